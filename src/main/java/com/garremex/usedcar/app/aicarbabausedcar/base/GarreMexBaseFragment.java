/*
 * Base for fragments that fetch data over the network and open other screens. getData starts a
 * request with the fragment as its listener, and onComplete and onException put the reply text in
 * a Message under the key "json" and post it to mHandler. mHandler then calls the subclass's
 * handleSuccess or handleFailure on the thread that created the fragment. Subclasses also supply
 * initView, doView and the onClick that setOnClick wires up.
 */
package com.garremex.usedcar.app.aicarbabausedcar.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.listener.VolleyListener;
import com.garremex.usedcar.app.aicarbabausedcar.net.NetWorkUtil;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyRequest;
import com.garremex.usedcar.app.aicarbabausedcar.views.AlertDialog;

public abstract class GarreMexBaseFragment extends Fragment implements View.OnClickListener, VolleyListener {
    /**
     * 系统回应发送过来的handler
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On success msg.what is the request tag, so no request may use 1010100 as its tag, or
            // its result would go to handleFailure.
            // A reply that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            // 1010100 表示网络请求失败
            if (msg.what == 1010100) {
                handleFailure(msg);
            } else {
                handleSuccess(msg);
            }
        }
    };

    /**
     * 初始化控件 ，一般是findViewById的事
     */
    public abstract void initView();

    /**
     * 对初始化好的控件进行操作，这个时候控件一般已经有数据或动作了
     */
    public abstract void doView();

    /**
     * The tag comes back to handleSuccess as msg.what. With no connection nothing is sent and only
     * a toast is shown, and any exception thrown here produces the other toast instead of reaching
     * the caller.
     */
    public void getData(int tag, String url, String method, VolleyParams params) {
        try {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                VolleyRequest.request(tag, getActivity(), method, url, params, this);
            } else {
                Toast.makeText(getActivity(), "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void handleSuccess(Message msg);

    public abstract void handleFailure(Message msg);

    @Override
    public void onComplete(int tag, String json) {
        // Subclasses read the reply with msg.getData().getString("json").
        Message msg = mHandler.obtainMessage();
        msg.what = tag;
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onException(int tag, String error) {
        Message msg = mHandler.obtainMessage();
        // The request's tag is not carried over, so handleFailure receives only the error text and
        // cannot tell which request failed.
        msg.what = 1010100;
        Bundle bundle = new Bundle();
        bundle.putString("json", error);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 给控件设置监听
     *
     * @param view
     */
    public void setOnClick(View... view) {
        for (View v : view) {
            // Every view reports to this fragment's onClick, which a concrete subclass must
            // implement.
            v.setOnClickListener(this);
        }
    }

    /**
     * 打开一个activity
     *
     * @param mClass     需要打开的Activity
     * @param isFinished 是否finish当前的Activity
     */
    public void open(Class<? extends Activity> mClass, boolean isFinished) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), mClass);
        startActivity(intent);
        // The new activity starts before the current one finishes; getActivity() must not be null
        // here, so call this only while the fragment is attached.
        if (isFinished) {
            getActivity().finish();
        }
    }

    /**
     * 打开一个activity
     *
     * @param mClass 需要打开的Activity
     */
    public void open(Class<? extends Activity> mClass) {
        open(mClass, false);
    }

    public void showPhoneDialog() {
        final AlertDialog alt = new AlertDialog(getActivity()).builder();
        alt.setMsg("4000-12-3456");
        alt.setCancelable(false);
        alt.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveButton("呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which needs
                // the CALL_PHONE permission; it dials the shown number without its dashes.
                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
                startActivity(mIntent);
            }
        }).show();
    }


}
