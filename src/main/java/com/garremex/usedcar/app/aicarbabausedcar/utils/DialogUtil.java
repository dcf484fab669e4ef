/*
 * Static helpers that build dialogs from the shared layout and the AlertDialog view class and show
 * them at once. showLoding keeps its dialog in a static field so dismiss() can close it later. The
 * other helpers build a titled alert with one or two buttons and differ in which button gets the
 * caller's listener.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.views.AlertDialog;

/**
 * 弹出对话框公共类
 */
public class DialogUtil {

    /**
     * Holds only the newest loading dialog: each showLoding call replaces it, so dismiss() reaches
     * that one alone, and calling dismiss() before any showLoding has nothing to close.
     */
    private static Dialog dialog;
    /**
     * Used only by ProgressDialogShowDialog as its open-notice marker; the other helpers declare a
     * local alt that shadows it.
     */
    private static AlertDialog alt;

    public static void showLoding(Context context,String message) {

        // The layout is inflated without a parent, and its dialog_view root becomes the dialog's
        // content below.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_view, null)
                .findViewById(R.id.dialog_view);
        TextView dialog_tv_message = (TextView) rootView
                .findViewById(R.id.dialog_tv_message);
        dialog_tv_message.setText(message);
        dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public static void showLoding(Context context,boolean flag,String message) {

        // Builds the same dialog as the two-argument overload; flag does not change the result.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_view, null)
                .findViewById(R.id.dialog_view);
        TextView dialog_tv_message = (TextView) rootView
                .findViewById(R.id.dialog_tv_message);
        dialog_tv_message.setText(message);
        dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    public static void dismiss() {
        dialog.dismiss();
    }

    @SuppressLint("NewApi")
    public static void showDialogTwo(GarreMexBaseActivity context, String msg,
                                     View.OnClickListener listen) {
        // This local alert is not stored in the static field, so it does not block later
        // ProgressDialogShowDialog notices.
        AlertDialog alt = new AlertDialog(context);
        alt.builder();
        alt.setTitle("提示");
        alt.setMsg(msg);
        alt.setCancelable(false);
        alt.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The caller's listener goes on the cancel button here, not on confirm, while confirm gets
        // an empty listener.
        alt.setNegativeButton("取消", listen);

        alt.show();
    }

    @SuppressLint("NewApi")
    public static void showDialog(Context context, String msg) {
        AlertDialog alt = new AlertDialog(context);
        alt.builder();
        alt.setTitle("提示");
        alt.setMsg(msg);
        alt.setCancelable(false);
        // With a null listener, the confirm button carries no caller action.
        alt.setPositiveButton("确定", null);
        alt.show();
    }

    /**
     * Later calls do nothing while the notice is open, so repeated DialogTimer ticks don't stack
     * notices; its button clears alt, so a later call shows a new one.
     */
    @SuppressLint("NewApi")
    public static void ProgressDialogShowDialog(Context context, String msg) {
        if (alt == null) {
            alt = new AlertDialog(context);
            alt.builder();
            alt.setTitle("提示");
            alt.setMsg(msg);
            alt.setCancelable(false);
            alt.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alt = null;
                }
            });
            alt.show();
        }
    }

    public static void showDialog(Context context, String msg,
                                  View.OnClickListener listen) {
        AlertDialog alt = new AlertDialog(context);
        alt.builder();
        alt.setTitle("提示");
        alt.setMsg(msg);
        alt.setCancelable(false);
        // The caller's listener runs on confirm; the dialog cannot be cancelled, so the button is
        // the way out.
        alt.setPositiveButton("确定", listen);
        alt.show();
    }

    public static void showDialog(Context context, String title, String msg,
                                  View.OnClickListener listen) {
        AlertDialog alt = new AlertDialog(context);
        alt.builder();
        alt.setTitle(title);
        alt.setMsg(msg);
        alt.setCancelable(false);
        // The two-button form adds cancel with no action and passes the title through instead of
        // the fixed prompt title.
        alt.setNegativeButton("取消", null);
        alt.setPositiveButton("确定", listen);
        alt.show();
    }
}
