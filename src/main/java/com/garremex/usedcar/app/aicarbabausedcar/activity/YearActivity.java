/*
 * Lets the user pick a first-registration year from the list_year string array. The chosen year is
 * passed as the "year" extra to MonthActivity. onCreate tints the status bar, inflates the shared
 * list layout and then calls initView and doView. doView fills the list and attaches an item
 * listener that starts MonthActivity and then finishes this screen through AppManager.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.ListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

/**
 * 
 * 显示年
 *
 */
public class YearActivity extends GarreMexBaseActivity {

	private YearActivity context = this;
	private ListAdapter listAdapter;
	private String[] list_year;
	private LinearLayout title_lift_linear;
	private TextView title_lv;
	private View view;
	private ListView lv_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(context);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.app_color);
		}
		setContentView(R.layout.activity_list);
		initView();
		doView();
	}

	@Override
	public void initView() {
		view = findViewById(R.id.title_lv);
		// Both lookups are scoped to the included title bar, because head_tv and title_lift_linear
		// belong to it.
		title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
		title_lv = (TextView) view.findViewById(R.id.head_tv);
		lv_all = (ListView) findViewById(R.id.lv_all);
	}

	@Override
	public void doView() {
		AppManager.getAppManager().addActivity(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The margin uses the status-bar height stored by WelcomeActivity.saveDefaults, so the
		// title bar clears the translucent status bar.
		lp.setMargins(0,SharedpreferensUitls.getStatusBarHeigh(context),0,0);
		view.setLayoutParams(lp);
		title_lv.setText("首次上牌时间");
		title_lift_linear.setVisibility(View.VISIBLE);
		// Must be loaded before the adapter is built, because the adapter is created from this
		// array.
		list_year = getResources().getStringArray(R.array.list_year);
		setOnClick(title_lift_linear);
		listAdapter = new ListAdapter(context, list_year);
		lv_all.setAdapter(listAdapter);
		lv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// position indexes list_year through the adapter; for example, the first row
				// yields the array's first string.
				String year = listAdapter.getItem(position);
				Intent intent = new Intent(context, MonthActivity.class);
				intent.putExtra("year", year);
				startActivity(intent);
				overridePendingTransition(R.anim.in_form_left,R.anim.out_of_right);
				// Passes this activity to AppManager. The same transition is requested both before
				// and after the finish call.
				AppManager.getAppManager().finishActivity(context);
				overridePendingTransition(R.anim.in_form_left,R.anim.out_of_right);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_lift_linear:
			// Passes itself to finishActivity, unlike the no-argument call used in
			// SupportListActivity and WebViewActivity.
			AppManager.getAppManager().finishActivity(context);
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
