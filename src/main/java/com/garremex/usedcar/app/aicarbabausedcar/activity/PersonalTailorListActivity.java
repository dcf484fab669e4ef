/*
 * Shows the signed-in buyer's saved car searches and offers a plus button that opens the page for
 * adding one. The list is requested on every onResume, so it also reloads after returning from the
 * add page. The first response builds the adapter around a parsed list, and later responses refill
 * that same list in place. An empty result hides the list and shows a placeholder instead.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.PersonalTailorAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.TailorBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

import java.util.ArrayList;

/**
 * 定制列表页面
 */
public class PersonalTailorListActivity extends GarreMexBaseActivity {

	private TextView titile_personal_tailor_list;
	private LinearLayout title_lift_linear;
	// 定制
	private ImageView title_right_bt;
	private View view;
	private PersonalTailorListActivity context = this;

	private ListView lv_personal_tailor;
	private PersonalTailorAdapter personalTailorAdapter;
	private ArrayList<TailorBean> tailorBeans;
	private LinearLayout linear_tailor_no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置全屏效果 -------------
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(context);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.app_color);
		}
		// -----------
		setContentView(R.layout.activity_personal_tailor_list);
		initView();
		doView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate picks up searches added or deleted on other
		// screens when this one returns to the foreground.
		doTailorListHttp();
	}

	@Override
	public void initView() {

		view = findViewById(R.id.titile_personal_tailor_list);
		titile_personal_tailor_list = (TextView) view
				.findViewById(R.id.head_tv);

		title_lift_linear = (LinearLayout) view
				.findViewById(R.id.title_lift_linear);

		title_right_bt = (ImageView) view.findViewById(R.id.title_right_bt);

		lv_personal_tailor = (ListView) findViewById(R.id.lv_personal_tailor);
		linear_tailor_no_data = (LinearLayout) findViewById(R.id.linear_tailor_no_data);
	}

	@Override
	public void doView() {
		// Registers this activity with AppManager, which onClick later uses to finish it.
		AppManager.getAppManager().addActivity(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
		view.setLayoutParams(lp);

		titile_personal_tailor_list.setText("我的定制");
		title_lift_linear.setVisibility(View.VISIBLE);
		title_right_bt.setVisibility(View.VISIBLE);
		title_right_bt.setImageResource(R.drawable.title_add_selector);// 加号

		setOnClick(title_lift_linear, title_right_bt);// 头部工具条

		// Starts empty so the first response can be handled before any adapter exists.
		tailorBeans = new ArrayList<TailorBean>();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_lift_linear:
			AppManager.getAppManager().finishActivity(context);
			break;
		case R.id.title_right_bt:
			open(PersonalTailorAddActivity.class, false);
			overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
			break;

		}
	}

	/*
	 * 加载定制的列表
	 */
	public void doTailorListHttp() {
		VolleyParams params = new VolleyParams();

		// The list is requested by the stored user id sent as buyerId.
		params.add("buyerId", SharedpreferensUitls.getUserId(context));
		getData(ConstantTag.TAG_TAILOR_LIST, ConstantUrl.SEEKL_LIST,
				"POST", params);// 定制列表url

	}

	@Override
	public void netError() {

	}

	@Override
	public void retry() {

	}

	@Override
	public void handleSuccess(Message msg) {

		if (msg.what == ConstantTag.TAG_TAILOR_LIST) {

			String json = msg.getData().getString("json");

			// After the first load, the adapter still holds the list it was created with, so that
			// list is cleared and refilled and notifyDataSetChanged redraws from it.
			if (personalTailorAdapter != null) {
				ArrayList<TailorBean> tailors = JsonUtil.parseTailorItem(
						context, json);
				tailorBeans.clear();
				tailorBeans.addAll(tailors);
				personalTailorAdapter.notifyDataSetChanged();
			} else {
				// The first response's parsed list becomes both the field and the adapter's
				// backing list, which later refills depend on.
				tailorBeans = JsonUtil.parseTailorItem(context, json);
				personalTailorAdapter = new PersonalTailorAdapter(context,
						tailorBeans);

				lv_personal_tailor.setAdapter(personalTailorAdapter);

			}

			// The list view and the no-data placeholder are swapped on every response, so a list
			// that becomes empty shows the placeholder again.
			if (tailorBeans.size() == 0) {
				lv_personal_tailor.setVisibility(View.GONE);
				linear_tailor_no_data.setVisibility(View.VISIBLE);
			} else {
				lv_personal_tailor.setVisibility(View.VISIBLE);
				linear_tailor_no_data.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void handleFailure(Message msg) {

	}

}
