/*
 * Entry screen that shows either a fading splash or a four-page guide, chosen by
 * SharedpreferensUitls.getGuided. On the splash path, doView stores defaults and waits for a
 * three-second fade. When the fade ends it opens MainActivity if a network is connected; otherwise
 * it shows a dialog that sends the user to wireless settings and finishes. On the guide path,
 * initView2 builds a ViewPager of four fragments, and MyPagerChangeListener checks the matching
 * dot and blends the background colour while swiping. saveDefaults writes the screen width, the
 * status-bar height read by the other screens, the reset car-filter values and, when none is
 * stored, a seed browsing-history list.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.welcome.Fragment1;
import com.garremex.usedcar.app.aicarbabausedcar.activity.welcome.Fragment2;
import com.garremex.usedcar.app.aicarbabausedcar.activity.welcome.Fragment3;
import com.garremex.usedcar.app.aicarbabausedcar.activity.welcome.Fragment4;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.ViewPagerAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.FootPrintBean;
import com.garremex.usedcar.app.aicarbabausedcar.net.NetWorkUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonG;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次进入APP的Activity
 */

public class WelcomeActivity extends GarreMexBaseActivity {

	private WelcomeActivity context = this;
	private RelativeLayout relative;
	private String version;
	private int width;
	private ViewPager viewPage;
	private Fragment1 mFragment1;
	private Fragment2 mFragment2;
	private Fragment3 mFragment3;
	private Fragment4 mFragment4;
	/**
	 * The order of the fragments here is the page order, and onPageScrolled uses it to index the
	 * dots, so it must match the buttons in advertise_point_group.
	 */
	private List<Fragment> mListFragment = new ArrayList<Fragment>();
	private PagerAdapter mPgAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 判断是否需要引导页
		super.onCreate(savedInstanceState);
		// A true result takes the splash path through doView, and a false result builds the guide.
		if (SharedpreferensUitls.getGuided(context)) {
			// 引导页以前
			setContentView(R.layout.activity_welcome);
			initView();
			doView();
		} else {
			// 引导页
			setContentView(R.layout.activity_guide);
			// initView2 assigns viewPage, so it has to run before the page listener is set on the
			// next line.
			initView2();
			// saveDefaults runs on both branches, so screen width, status-bar height and the car-filter
			// defaults are stored on every launch.
			viewPage.setOnPageChangeListener(new MyPagerChangeListener());
			saveDefaults();
		}

	}

	@Override
	public void initView() {
		// Only the splash root is needed, because doView animates it.
		relative = (RelativeLayout) findViewById(R.id.relative);
	}

	private RadioGroup dotLayout;
	private FrameLayout frame_guide;

	private void initView2() {
		dotLayout = (RadioGroup) findViewById(R.id.advertise_point_group);
		viewPage = (ViewPager) findViewById(R.id.viewpager);
		// 获得FrameLayout的布局
		frame_guide = (FrameLayout) findViewById(R.id.frame_guide);
		mFragment1 = new Fragment1();
		mFragment2 = new Fragment2();
		mFragment3 = new Fragment3();
		mFragment4 = new Fragment4();
		mListFragment.add(mFragment1);
		mListFragment.add(mFragment2);
		mListFragment.add(mFragment3);
		mListFragment.add(mFragment4);
		// 设置viewpager的adapter
		mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
				mListFragment);
		viewPage.setAdapter(mPgAdapter);
	}

	@Override
	public void doView() {
		// The defaults are stored before the animation starts, so they are in place before any
		// later screen is opened.
		saveDefaults();
		// The alpha goes from 0.3 to 1.0 over 3000 ms, and navigation happens only in
		// onAnimationEnd, so the splash stays up for the full fade.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(3000);
		relative.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				/******************** 启动 *********************/
				if (!NetWorkUtil.isNetworkConnected(WelcomeActivity.this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							WelcomeActivity.this);
					builder.setTitle("请检查您的网络设置");
					// The dialog cannot be cancelled, so its one button is the only way forward.
					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent;
									// API levels above GINGERBREAD_MR1 (10) open settings by
									// action string; older ones target the WirelessSettings
									// component explicitly.
									if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
										// 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
										intent = new Intent(
												"android.settings.WIRELESS_SETTINGS");
									} else {
										intent = new Intent();
										ComponentName component = new ComponentName(
												"com.android.settings",
												"com.android.settings.WirelessSettings");
										intent.setComponent(component);
										intent.setAction("android.intent.action.VIEW");
									}
									startActivity(intent);
									// The activity finishes after opening settings, so coming back
									// from settings does not resume this splash.
									finish();
									overridePendingTransition(
											R.anim.out_of_right,
											R.anim.in_form_left);
								}

							});
					builder.create()
							.show();
				} else {
					Intent it = new Intent(
							WelcomeActivity.this,
							MainActivity.class);
					startActivity(it);
					overridePendingTransition(
							R.anim.in_form_left,
							R.anim.out_of_right);
					finish();
				}

				/******************** 启动 *********************/
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	/* 获得版本号 */
	private String getVersionName() {
		// If the package lookup throws, the previous value of version is returned, which is null
		// on the first call.
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Records display metrics and default filter values in SharedpreferensUitls, and seeds the
	 * footprint history when none is stored. Both launch paths call this method, so it runs once
	 * for each onCreate.
	 */
	public void saveDefaults() {
		AppManager.getAppManager().addActivity(context);
		getVersionName();
		WindowManager wm = this.getWindowManager();
		// The width is the default display's width in pixels, read from the WindowManager.
		width = wm.getDefaultDisplay().getWidth();
		SharedpreferensUitls.saveWidth(context, width);
		int statusBarHeight = getStatusHeight(context);
		SharedpreferensUitls.saveStatusBarHeigh(context, statusBarHeight);
		// 设置车辆信息里的默认值
		SharedpreferensUitls.saveCartype(context, 0);
		SharedpreferensUitls.saveCarlicence(context, 0);
		SharedpreferensUitls.saveCarwemission_standard(context, 0);
		SharedpreferensUitls.saveCarcc(context, 0);
		SharedpreferensUitls.saveCarage(context, 0);
		SharedpreferensUitls.saveCargears(context, 0);
		SharedpreferensUitls.saveCarmileage(context, 0);
		SharedpreferensUitls.saveCarPrice(context, 0);
		SharedpreferensUitls.saveBrandCode(context, "");
		SharedpreferensUitls.saveZXC(context, "");
		SharedpreferensUitls.saveTypeCode(context, "");

		// 存储初始化的足迹浏览的数据
		if (SharedpreferensUitls.getFootPointjson(context).equals("")) {
			ArrayList<FootPrintBean> fbs = new ArrayList<FootPrintBean>();
			FootPrintBean fb1 = new FootPrintBean("奥迪", "38", "A4", "39");
			FootPrintBean fb2 = new FootPrintBean("大众", "49", "速腾", "1451");
			FootPrintBean fb3 = new FootPrintBean("丰田", "23", "卡罗拉", "2439");
			fbs.add(fb1);
			fbs.add(fb2);
			fbs.add(fb3);
			// The whole list is serialized by JsonG into a single string under one preference.
			String stringjson = JsonG.toJson(fbs);
			SharedpreferensUitls.saveFootPointjson(context, stringjson);
		}
	}

	@Override
	public void onClick(View view) {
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

	/**
	 * Keeps the guide's dot indicator and background colour in step with the pager's scroll
	 * position.
	 */
	public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// 设置点的状态
			((RadioButton) dotLayout.getChildAt(position)).setChecked(true);
			// ArgbEvaluator returns the start colour at positionOffset 0 and the end colour at 1,
			// and values in between are blended.
			ArgbEvaluator evaluator = new ArgbEvaluator();
			// Each page's end colour is the next page's start colour, so the background changes
			// without a jump at page boundaries. Page 3 blends toward 0xFFFFFFFF.
			if (position == 0) {
				frame_guide.setBackgroundColor(0x88FF0000);
				int evaluate = (int) evaluator.evaluate(positionOffset,
						0x88FF0000, 0x8898FB98);
				frame_guide.setBackgroundColor(evaluate);
			} else if (position == 1) {
				frame_guide.setBackgroundColor(0x8898FB98);
				int evaluate = (int) evaluator.evaluate(positionOffset,
						0x8898FB98, 0x886495ED);
				frame_guide.setBackgroundColor(evaluate);
			} else if (position == 2) {
				frame_guide.setBackgroundColor(0x886495ED);
				int evaluate = (int) evaluator.evaluate(positionOffset,
						0x886495ED, 0x88EEB422);
				frame_guide.setBackgroundColor(evaluate);
			} else if (position == 3) {
				frame_guide.setBackgroundColor(0x88EEB422);
				int evaluate = (int) evaluator.evaluate(positionOffset,
						0x88EEB422, 0xFFFFFFFF);
				frame_guide.setBackgroundColor(evaluate);
			}

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int position) {
		}
	}

}
