/*
 * A FrameLayout that inflates its own content and switches it among four states. Each public state
 * method goes through show(), which makes the view visible and sets the spinner, the text and the
 * retry button, while hideLoading simply hides the whole view.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;

/**
 * 请求状态提示：加载中、无数据、网络错误（可重试）、加载失败（可重试）；每种都会让本视图显示出来
 */
public class ErrorHintView extends FrameLayout {

    public interface OperateListener {
        void operate();
    }

    private ProgressBar pb_error_hint;
    private TextView tv_error_hint;
    private Button bt_error_hint_retry;

    public ErrorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views directly, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_error_hint, this);
        pb_error_hint = (ProgressBar) findViewById(R.id.pb_error_hint);
        tv_error_hint = (TextView) findViewById(R.id.tv_error_hint);
        bt_error_hint_retry = (Button) findViewById(R.id.bt_error_hint_retry);
    }

    public void hideLoading() {
        setVisibility(View.GONE);
    }

    public void loadingData() {
        // Only this state shows the progress bar.
        show(true, "正在加载…", null);
    }

    public void noData() {
        show(false, "暂无数据", null);
    }

    public void netError(OperateListener listener) {
        show(false, "网络连接失败，请检查网络设置", listener);
    }

    public void loadFailure(OperateListener listener) {
        show(false, "加载失败", listener);
    }

    private void show(boolean loading, String text, final OperateListener listener) {
        setVisibility(View.VISIBLE);
        pb_error_hint.setVisibility(loading ? View.VISIBLE : View.GONE);
        tv_error_hint.setText(text);
        // The retry button appears only when a listener is given, and each show() replaces its
        // click handler, so a retry always calls the listener of the latest state.
        bt_error_hint_retry.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        bt_error_hint_retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.operate();
            }
        });
    }
}
