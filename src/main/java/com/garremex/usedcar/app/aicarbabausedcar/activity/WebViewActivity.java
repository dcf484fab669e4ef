/*
 * Shows a web page whose address and title arrive as the "url" and "name" extras of the starting
 * Intent. onCreate tints the status bar on KitKat and later, inflates the layout, then calls
 * initView to find the title bar and the WebView held inside WebViewWithProgress. doView then sets
 * the title and loads the page. This screen makes no request through the base activity, so its
 * network callbacks are left empty.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.WebViewWithProgress;

public class WebViewActivity extends GarreMexBaseActivity {

	private WebViewActivity context = this;
	private View view;
	private TextView title_webview;
	LinearLayout title_lift_linear;
	private WebViewWithProgress wv_content;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(context);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.app_color);
		}
		setContentView(R.layout.activity_webview);
		initView();
		doView();
	}

	@Override
	public void initView() {
		view = findViewById(R.id.title_webview);
		title_webview = (TextView) view.findViewById(R.id.head_tv);
		title_lift_linear = (LinearLayout) view
				.findViewById(R.id.title_lift_linear);
		wv_content = (WebViewWithProgress) findViewById(R.id.wv_content);
		// All loading and settings calls below go to this inner WebView, not to the wrapper.
		mWebView = wv_content.getWebView();
	}

	@Override
	public void doView() {
		AppManager.getAppManager().addActivity(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
		view.setLayoutParams(lp);
		// 抓取传递的值
		Intent intent = getIntent();
		// getStringExtra returns null when an extra is absent, so callers should supply both "url"
		// and "name".
		String url = intent.getStringExtra("url");
		String name = intent.getStringExtra("name");
		// 显示传递的值
		title_webview.setText(name);

		// The load starts before zoom and JavaScript are switched on in the same settings object
		// below.
		mWebView.loadUrl(url);
		// 设置支持手势缩放
		mWebView.getSettings().setBuiltInZoomControls(true);
		// 设置支持JS
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 隐藏滚动条
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);

		// The back area is made visible here, and taps on it reach the title_lift_linear case in
		// onClick.
		title_lift_linear.setVisibility(View.VISIBLE);
		setOnClick(title_lift_linear);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_lift_linear:
			// Calls the no-argument finishActivity, as SupportListActivity does.
			AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void handleSuccess(Message msg) {

	}

	@Override
	public void handleFailure(Message msg) {

	}

	@Override
	public void retry() {

	}

	@Override
	public void netError() {

	}

}
