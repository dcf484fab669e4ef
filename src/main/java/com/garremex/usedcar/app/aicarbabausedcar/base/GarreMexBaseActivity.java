/*
 * Base activity in which subclasses find their views in initView, act on them in doView, and
 * request data through getData with an integer tag. VolleyRequest reports back through onComplete
 * or onException. Both wrap the text under the key "json" in a Message and send it to mHandler,
 * which runs on the thread that created the activity. The handler calls handleSuccess, with
 * msg.what equal to the tag, or handleFailure for the failure code. The class also provides click
 * wiring, activity launching, a call dialog and status-bar helpers.
 */
package com.garremex.usedcar.app.aicarbabausedcar.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.listener.RetryNetwork;
import com.garremex.usedcar.app.aicarbabausedcar.listener.VolleyListener;
import com.garremex.usedcar.app.aicarbabausedcar.net.NetWorkUtil;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyRequest;
import com.garremex.usedcar.app.aicarbabausedcar.views.AlertDialog;

/**
 * Activity twin of GarreMexBaseFragment: network results arrive through VolleyListener and are
 * re-posted to mHandler, which calls handleSuccess or handleFailure on the main thread.
 */
public abstract class GarreMexBaseActivity extends FragmentActivity implements View.OnClickListener, VolleyListener, RetryNetwork {
    /**
     * 系统回应发送过来的handler
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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

    public abstract void handleSuccess(Message msg);

    public abstract void handleFailure(Message msg);

    /**
     * Sends the request only when NetWorkUtil reports a connection. Otherwise it shows a toast and
     * no callback follows, so neither handleSuccess nor handleFailure runs. An exception thrown
     * while starting the request also ends in a toast.
     */
    public void getData(int tag, String url, String method, VolleyParams params) {
        try {
            if (NetWorkUtil.isNetworkConnected(this)) {
                VolleyRequest.request(tag, this, method, url, params, this);
            } else {
                Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete(int tag, String json) {
        Message msg = mHandler.obtainMessage();
        // The caller's tag becomes msg.what, which lets handleSuccess tell requests apart. A
        // request tagged with the failure code would be routed to handleFailure instead.
        msg.what = tag;
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onException(int tag, String error) {
        Message msg = mHandler.obtainMessage();
        // The request tag is not carried over: handleFailure sees only the failure code and the
        // error text under "json", so it cannot tell which request failed.
        msg.what = 1010100;
        Bundle bundle = new Bundle();
        bundle.putString("json", error);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 给控件设置监听
     */
    public void setOnClick(View... view) {
        // Every view passed in sends its clicks to this activity's onClick, which subclasses
        // implement.
        for (View v : view) {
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
        intent.setClass(this, mClass);
        startActivity(intent);
        // Finishing after startActivity drops the current activity from the back stack, so
        // pressing back in the new activity does not return here.
        if (isFinished) {
            finish();
        }
    }

    public void open(Class<? extends Activity> mClass) {
        open(mClass, false);
    }

    public void showPhoneDialog() {
        final AlertDialog alt = new AlertDialog(this).builder();
        alt.setMsg("4000-12-3456");
        alt.setCancelable(false);
        alt.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveButton("呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly rather than opening the dialer, and it
                // requires the CALL_PHONE permission.
                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
                startActivity(mIntent);
            }
        }).show();
    }

    /**
     * 透明状态栏
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they are. The change takes effect once the attributes are passed back through
            // setAttributes.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
    }

    /**
     * 状态栏高度（像素）
     */
    public int getStatusHeight(Context context) {
        // Looks up the platform dimen by name. If it is not found, the id is 0 and the method
        // returns a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
