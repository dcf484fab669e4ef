/*
 * Shows a list of support-service entries fetched from the server. onCreate tints the status bar
 * on KitKat and later, inflates the layout, binds views in initView, sets up the title bar in
 * doView, and then starts the request in doSupportServeHttp. The reply comes back through the
 * handleSuccess or handleFailure overrides. The progressDialog field is shared state:
 * doSupportServeHttp creates and shows it before calling getData, and those callbacks dismiss it,
 * so the request must not be issued before the dialog exists.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.SupportServeAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.SupportServeBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

import java.util.ArrayList;

public class SupportListActivity extends GarreMexBaseActivity {

	private SupportListActivity context = this;
	private View view;
	private TextView title_support;
	private LinearLayout title_lift_linear;
	private ListView lv_support;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(context);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.app_color);
		}
		setContentView(R.layout.activity_support);
		initView();
		doView();
		doSupportServeHttp();
	}

	@Override
	public void initView() {
		// The title bar is an included view, so head_tv and title_lift_linear are looked up inside
		// it rather than in the whole layout.
		view = findViewById(R.id.title_support);
		title_support = (TextView) view.findViewById(R.id.head_tv);
		title_lift_linear = (LinearLayout) view
				.findViewById(R.id.title_lift_linear);
		lv_support = (ListView) findViewById(R.id.lv_support);
	}

	@Override
	public void doView() {
		AppManager.getAppManager().addActivity(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The top margin equals the status-bar height stored by WelcomeActivity.saveDefaults,
		// which pushes the title bar below the translucent status bar set in onCreate.
		lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
		view.setLayoutParams(lp);
		title_support.setText("服务保障");
		title_lift_linear.setVisibility(View.VISIBLE);
		// Taps on the back area are handled by the title_lift_linear case in onClick.
		setOnClick(title_lift_linear);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_lift_linear:
			// Unlike YearActivity, which passes itself, this calls the no-argument finishActivity.
			AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}
	}

	/* 查询服务保障 */
	public void doSupportServeHttp() {
		// The back key can cancel the dialog, but an outside touch cannot; no cancel listener is
		// set.
		progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在加载数据...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.show();

		// An empty VolleyParams means the POST carries no parameters.
		VolleyParams params = new VolleyParams();
		getData(ConstantTag.TAG_SUPPORT_SERVE,
				ConstantUrl.SUPPORT_SERVE, "POST",
				params);
	}

	@Override
	public void handleSuccess(Message msg) {
		// Only replies tagged TAG_SUPPORT_SERVE are handled; any other tag leaves the list and the
		// dialog as they are.
		if (msg.what == ConstantTag.TAG_SUPPORT_SERVE) {
			// The response body is read from the "json" key of the message's data bundle.
			String json = msg.getData().getString("json");
			ArrayList<SupportServeBean> supportServeBeans = JsonUtil
					.parseSupportServe(context, json);
			SupportServeAdapter supportServeAdapter = new SupportServeAdapter(
					context, supportServeBeans);
			// Each successful reply builds a new adapter, which replaces whatever list was shown
			// before.
			lv_support.setAdapter(supportServeAdapter);
			// The dialog is dismissed on this success path and in handleFailure; netError leaves
			// it showing.
			progressDialog.dismiss();
		}

	}

	@Override
	public void handleFailure(Message msg) {
		// Dismisses the dialog and shows the toast whatever the message tag is.
		progressDialog.dismiss();
		Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void retry() {

	}

	@Override
	public void netError() {

	}

}
