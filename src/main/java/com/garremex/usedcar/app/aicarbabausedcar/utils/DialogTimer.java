/*
 * Runs a ten-second countdown, ticking once a second, that watches a progress dialog. On a tick
 * with no network connection, it dismisses the dialog, shows a notice and cancels itself. When the
 * countdown ends with the dialog still showing, it dismisses the dialog and shows a slow-network
 * or no-network notice. stop() cancels the countdown so neither path runs.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.garremex.usedcar.app.aicarbabausedcar.net.NetWorkUtil;
import com.garremex.usedcar.app.aicarbabausedcar.views.progressdialog.ProgressDialog;

/**
 * 弹出对话框计数器
 */
public class DialogTimer {
    int millisInFuture = 10000;
    int countDownInterval = 1000;
    private CountDownTimer timer;

    /**
     * The timer starts inside the constructor, so building a DialogTimer begins the countdown at
     * once.
     */
    public DialogTimer(final Context context, final ProgressDialog progressDialog) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The network is checked every second, so a lost connection is reported within
                // about one second rather than at the end.
                if (!NetWorkUtil.isNetworkConnected(context)) {
                    progressDialog.dismiss();
                    // ProgressDialogShowDialog shows nothing while an earlier notice is still
                    // open, so repeated ticks do not stack notices.
                    DialogUtil.ProgressDialogShowDialog(context, "请打开网络后重试");
                    timer.cancel();
                } else {
                    if (!progressDialog.isShowing()){
                        millisInFuture = 10000;
                    }
                    if (millisUntilFinished == 70000) {
                        progressDialog.setCanceledOnTouchOutside(true);
                    }
                }
            }

            @Override
            public void onFinish() {
                // A dialog that was already closed gets no notice, so the timeout message only
                // appears over a dialog that is still waiting.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (NetWorkUtil.isNetworkConnected(context)) {
                        DialogUtil.ProgressDialogShowDialog(context, "您的网络较慢,请在WIFI下重试");
                    } else {
                        DialogUtil.ProgressDialogShowDialog(context, "请打开网络后重试");
                    }
                }
                timer.cancel();
            }
        };
        timer.start();
    }

    public void stop() {
        timer.cancel();
    }
}
