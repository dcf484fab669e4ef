/*
 * Shows one saved car search (a "seek") and the cars that match it. onCreate reads seekId from the
 * intent, then sends two requests: one for the search's own criteria, which fill the list header,
 * and one for the page of matching cars. Every response comes back through handleSuccess and is
 * routed by its msg.what tag. When the server reports zero matches, the screen switches to a
 * recommended-cars request that pages through the same page field and carsListAdapter. The title
 * bar's right button offers deletion, and a successful delete closes the screen.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarsListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.TailorBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.ActionSheetDialog;
import com.garremex.usedcar.app.aicarbabausedcar.views.RefreshDownUpView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制的单个定制详情页面
 */
public class PersonalTailorDetailsActivity extends GarreMexBaseActivity {
	private TextView titile_personal_tailor_details,
			tv_tailor_condition_name, tv_tailor_price_interval_name,
			tv_tailor_remark_interval_name, tv_tailor_result_retails_num,
			title_right_tv, tv_feedback_name;

	private LinearLayout title_lift_linear, linear_feedback_top;

	/**
	 * Holds this activity so the anonymous listeners and dialogs below can use it as their
	 * Context.
	 */
	private PersonalTailorDetailsActivity context = this;
	private View view;
	/**
	 * Filled in doView from the "seekId" intent extra, and sent with the details, matches and
	 * delete requests.
	 */
	private String seekId; // 从定制列表传过来的id

	private ListView lv_personal_tailor_details;

	private RefreshDownUpView swipeRefreshLayout_personal_tailor_details;
	private ArrayList<CarsBean> carbeans;
	private CarsListAdapter carsListAdapter;
	/**
	 * 1-based page number shared by the matched and recommended requests; page 1 builds a new
	 * adapter and later pages append to it.
	 */
	private int page = 1;
	/**
	 * Optional "Vname" intent extra; when it is non-empty, doView shows it in the header's
	 * feedback row.
	 */
	private String Vname;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides the feedback row when the user comes back to this screen, so the Vname label is
		// seen only on the first display.
		tv_feedback_name.setVisibility(View.GONE);
		linear_feedback_top.setVisibility(View.GONE);
	}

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
		setContentView(R.layout.activity_personal_tailor_details);
		initView();
		// doView must run before the requests because it reads seekId from the intent; otherwise
		// both requests would send a null id.
		doView();
		// 定制 的详情 请求
		doSeekDetailsHttp();
		// 上下拉刷新的 定制相关车源
		doMySeeksHttp();

	}

	@Override
	public void initView() {
		view = findViewById(R.id.titile_personal_tailor_details);
		titile_personal_tailor_details = (TextView) view
				.findViewById(R.id.head_tv);

		title_lift_linear = (LinearLayout) view
				.findViewById(R.id.title_lift_linear);
		title_right_tv = (TextView) view.findViewById(R.id.title_right_tv);
		swipeRefreshLayout_personal_tailor_details = (RefreshDownUpView) findViewById(R.id.swipeRefreshLayout_personal_tailor_details);

		lv_personal_tailor_details = (ListView) findViewById(R.id.lv_personal_tailor_details);

	}

	@Override
	public void doView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Pushes the title bar down by the status bar height so it is not hidden under the
		// translucent status bar set above.
		lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
		view.setLayoutParams(lp);

		titile_personal_tailor_details.setText("定制详情");
		title_lift_linear.setVisibility(View.VISIBLE);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText("管理");
		// 下拉刷新的
		swipeRefreshLayout_personal_tailor_details
				.setColorSchemeResources(android.R.color.holo_blue_bright,
						android.R.color.holo_orange_light,
						android.R.color.holo_green_light);
		// 设置下拉刷新监听
		swipeRefreshLayout_personal_tailor_details
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						longTimeOperation();
					}
				});
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.header_tailor_details, null);
		linear_feedback_top = (LinearLayout) header
				.findViewById(R.id.linear_feedback_top);
		tv_feedback_name = (TextView) header.findViewById(R.id.tv_feedback_name);
		tv_tailor_condition_name = (TextView) header
				.findViewById(R.id.tv_tailor_condition_name);
		tv_tailor_price_interval_name = (TextView) header
				.findViewById(R.id.tv_tailor_price_interval_name);
		tv_tailor_result_retails_num = (TextView) header
				.findViewById(R.id.tv_tailor_result_retails_num);
		tv_tailor_remark_interval_name = (TextView) header
				.findViewById(R.id.tv_tailor_remark_interval_name);

		// The header becomes list position 0, which is why the item click handlers skip position 0
		// and subtract one to get the adapter index.
		lv_personal_tailor_details.addHeaderView(header);

		setOnClick(title_lift_linear,title_right_tv);// 头部工具条

		// 获取 seekId
		Intent intent = getIntent();
		seekId = intent.getStringExtra("seekId");

		Vname = intent.getStringExtra("Vname");
		// Both a null and an empty extra leave the feedback row at its layout default.
		if (Vname != null && !Vname.equals("")) {
			linear_feedback_top.setVisibility(View.VISIBLE);
			tv_feedback_name.setVisibility(View.VISIBLE);
			tv_feedback_name.setText(Vname);
		}
	}

	// 定义耗时的后台操作
	private void longTimeOperation() {
		// 发送请求数据到服务端
		swipeRefreshLayout_personal_tailor_details.setRefreshing(true);// 数据加载中
		// Resetting to page 1 makes the next matched-cars response rebuild the adapter instead of
		// appending to it. A pull refresh always requests matched cars, even while the list shows
		// recommendations.
		page = 1;
		doMySeeksHttp();
		// The spinner is cleared here right after the request is issued, and the matched-cars
		// branch of handleSuccess clears it again.
		swipeRefreshLayout_personal_tailor_details.setRefreshing(false);// 取消显示刷新
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_lift_linear:
			AppManager.getAppManager().finishActivity(context);
			break;
		case R.id.title_right_tv:
			//管理 删除
			doSelected();
			break;
	
		}
	}

	public void doSelected() {

		// The dialog is built as non-cancelable and shown, then switched to cancelable, so after
		// showing it can be dismissed by back or by an outside touch; choosing 删除 sends the delete
		// request.
		ActionSheetDialog actionSheet = new ActionSheetDialog(context);
		actionSheet
				.builder().setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								doDeleteSeeksHttp();
							}
						}).show();

		actionSheet.setCancelable(true);
		actionSheet.setCanceledOnTouchOutside(true);

	}

	public void doMySeeksHttp() {
		VolleyParams params = new VolleyParams();
		// userCode is added only when the stored login state equals "000"; otherwise the request
		// carries no user.
		if (SharedpreferensUitls.getLoginState(context).equals("000")) {
			params.add("userCode",
					SharedpreferensUitls.getUserPhone(context));
		}
		// The page number is sent as curNo, so a page value of 3 sends "3".
		params.add("curNo", page + "");
		params.add("seekId", seekId);
		params.add("dis", "1");// distance
		params.add("maxCount", "0");
		getData(ConstantTag.TAG_MYINFO_MYSEEKS_API1,
				ConstantUrl.MYINFO_MYSEEK, "POST", params);// 我的定制
	}

	/*
	 * 定制的接口
	 */
	public void doSeekDetailsHttp() {
		VolleyParams params = new VolleyParams();
		// The details request sends only the seek id; the response is handled in the
		// TAG_TAILOR_DETAILS branch.
		params.add("id", seekId);

		getData(ConstantTag.TAG_TAILOR_DETAILS,
				ConstantUrl.SEEKL_DETAILS, "POST", params);// 定制明细

	}

	/*
	 * 没有匹配车辆的时候，请求推荐车辆接口
	 */
	public void doNewCarsHttp() {

		VolleyParams params = new VolleyParams();

		params.add("curNo", page + "");
		// A page size of 10 matches the "fewer than 10 means last page" checks in handleSuccess.
		params.add("perSize", "10");

		getData(ConstantTag.TAG_NEW_CAR, ConstantUrl.HOME_NEWCAR_RESULT, "POST",
				params);

	}

	public void doDeleteSeeksHttp() {
		VolleyParams params = new VolleyParams();
		params.add("id", seekId);
		getData(ConstantTag.TAG_SEEKL_DELETE, ConstantUrl.SEEKL_DELETE,
				"POST", params);// 删除定制
	}

	@Override
	public void netError() {

	}

	@Override
	public void retry() {

	}

	@Override
	public void handleSuccess(Message msg) {
		if (msg.what == ConstantTag.TAG_MYINFO_MYSEEKS_API1) {
			String json = msg.getData().getString("json");

			swipeRefreshLayout_personal_tailor_details.setRefreshing(false);// 数据加载完毕，或者直接取消显示刷新

			// The car list is parsed before the try block, and the same JSON is parsed again below
			// to read code and carCount.
			final ArrayList<CarsBean> carsBeans = JsonUtil.parseSeekItem(
					context, json);

			try {
				JSONObject jsonObject = new JSONObject(json);
				String code = jsonObject.getString("code");
				if (code.equals("success")) {
					String data = jsonObject.getString("data");
					JSONObject jsonContent = new JSONObject(data);

					// carCount is compared as a string: "0" switches to recommendations and
					// returns before any adapter is built here; for example, "12" shows "12辆匹配车辆"
					// and continues.
					if (jsonContent.getString("carCount").equals("0")) {
						tv_tailor_result_retails_num.setText("0辆匹配车辆，我们为你推荐");
				        // 请求接口
						doNewCarsHttp();
						return;
					} else {
						tv_tailor_result_retails_num.setText(jsonContent
								.getString("carCount") + "辆匹配车辆");
					}
				}
				// A response with a code other than "success" skips the count text but still fills
				// the list from the earlier parse.
				if (page == 1) {
					carsListAdapter = new CarsListAdapter(context, carsBeans, false);
					lv_personal_tailor_details.setAdapter(carsListAdapter);
				
				} else {
					carsListAdapter.addAll(carsBeans);
					swipeRefreshLayout_personal_tailor_details.setLoading(false);
				}

				// A page of fewer than 10 cars is taken as the last one, so pull-up loading is
				// turned off; for example, 7 cars removes the listener, while 10 keeps it.
				if (carsBeans.size() < 10) {

					swipeRefreshLayout_personal_tailor_details
							.setOnLoadListener(null);
				} else {
					// 上拉加载数据事件
					swipeRefreshLayout_personal_tailor_details
							.setOnLoadListener(new RefreshDownUpView.OnLoadListener() {
								@Override
								public void onLoad() {
									// After a 1.5 s delay the size of this response's captured
									// list is checked again; at 10 or more, page is advanced and
									// the next page is requested.
									swipeRefreshLayout_personal_tailor_details
											.postDelayed(new Runnable() {

												@Override
												public void run() {
													if (carsBeans.size() < 10) {
														swipeRefreshLayout_personal_tailor_details
																.setLoading(false);

													} else {
														page++;
														doMySeeksHttp();

													}
												}
											}, 1500);
								}
							});
				}

				carsListAdapter.notifyDataSetChanged();
				lv_personal_tailor_details
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// Position 0 is the header; for example, a tap at position 3 opens
								// adapter item 2. The car id is also stored in shared preferences
								// before CarDetailsActivity opens.
								if (position != 0) {
									// 传递车的Id 到车系详情页面
									CarsBean carsBean = (CarsBean) carsListAdapter
											.getItem(position - 1);
									String carId = carsBean.getId();
									// 记录车辆id 到共享参数
									SharedpreferensUitls.saveBuyCarId(context,
											carId);
									// 1，第一步跳转Activity。宣告一个意图
									Intent intent = new Intent(context,
											CarDetailsActivity.class);
									intent.putExtra("id", carsBean.getId());
									intent.putExtra("price",carsBean.getSellPrice());
									startActivity(intent);
									context.overridePendingTransition(
											R.anim.in_form_left,
											R.anim.out_of_right);

								}
							}

						});

			} catch (Exception e) {

			}
		} else if (msg.what == ConstantTag.TAG_TAILOR_DETAILS) {
			String json = msg.getData().getString("json");

			// The header text is built from the parsed search criteria: brand and model, the price
			// range, and the remark.
			TailorBean tailorBean = JsonUtil.parseTailor(context, json);

			// A brand of the literal string "null" is shown as no brand and model limit;
			// otherwise, for example, brand A and model B give "A  B".
			if (tailorBean.getBrandName().equals("null")) {
				tv_tailor_condition_name.setText("不限品牌  不限车型");
			} else {
				tv_tailor_condition_name.setText(tailorBean.getBrandName()
						+ "  " + tailorBean.getTypeName());
			}

			// Both bounds "0" means no price limit, a minimum of "50" shows "50万以上", and any other
			// pair such as 10 and 20 shows "10-20万".
			if (tailorBean.getMinMoney().equals("0")
					&& tailorBean.getMaxMoney().equals("0")) {
				tv_tailor_price_interval_name.setText("不限价格");
			} else if (tailorBean.getMinMoney().equals("50")) {

				tv_tailor_price_interval_name.setText("50万以上");
			} else {
				tv_tailor_price_interval_name.setText(tailorBean.getMinMoney()
						+ "-" + tailorBean.getMaxMoney() + "万");
			}
			tv_tailor_remark_interval_name.setText(tailorBean.getRemark());

		} else if (msg.what == ConstantTag.TAG_SEEKL_DELETE) {
			String json = msg.getData().getString("json");
			try {
				JSONObject jsonObject = new JSONObject(json);
				String code = jsonObject.getString("code");
				// Only a "success" code shows the server's message and closes the screen; any
				// other code leaves the screen open with no feedback.
				if (code.equals("success")) {
					String message = jsonObject.getString("message");
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					AppManager.getAppManager().finishActivity(context);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (msg.what == ConstantTag.TAG_NEW_CAR) {
			String json = msg.getData().getString("json");
			// The list is stored in a field, so the load runnable below reads the most recently
			// parsed recommendation page.
			carbeans = JsonUtil.parseCarsItem(context, json);

			if (page == 1) {
				carsListAdapter = new CarsListAdapter(context, carbeans, false);
				lv_personal_tailor_details.setAdapter(carsListAdapter);
			} else {

				carsListAdapter.addAll(carbeans);
				swipeRefreshLayout_personal_tailor_details.setLoading(false);
			}

			// The same rule as for matched cars applies: fewer than 10 recommendations ends
			// paging, and 10 or more keeps the load listener.
			if (carbeans.size() < 10) {

				swipeRefreshLayout_personal_tailor_details
						.setOnLoadListener(null);
			} else {

				// 上拉加载数据事件
				swipeRefreshLayout_personal_tailor_details
						.setOnLoadListener(new RefreshDownUpView.OnLoadListener() {
							@Override
							public void onLoad() {

								swipeRefreshLayout_personal_tailor_details
										.postDelayed(new Runnable() {

											@Override
											public void run() {
												if (carbeans.size() < 10) {
													swipeRefreshLayout_personal_tailor_details
															.setLoading(false);
												} else {

													page++;
													// The next recommended page is requested with the
													// shared page counter, which the matched-cars branch
													// also uses.
													doNewCarsHttp();

												}

											}
										}, 1500);

							}
						});
			}

			carsListAdapter.notifyDataSetChanged();
			lv_personal_tailor_details
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Besides the header at position 0, the position one past the last car
							// is ignored; every other position maps to adapter index position
							// minus one.
							if (position != 0
									&& position != carsListAdapter.getCount() + 1) {
								// 传递车的Id 到车系详情页面
								CarsBean carsBean = (CarsBean) carsListAdapter
										.getItem(position - 1);
								String carId = carsBean.getId();
								// 记录车辆id 到共享参数
								SharedpreferensUitls.saveBuyCarId(context, carId);
								// 1，第一步跳转Activity。宣告一个意图
								Intent intent = new Intent(context,
										CarDetailsActivity.class);
								intent.putExtra("id", carsBean.getId());
								intent.putExtra("price",carsBean.getSellPrice());
								startActivity(intent);
								overridePendingTransition(R.anim.in_form_left,
										R.anim.out_of_right);

							}
						}

					});
		}
	}

	@Override
	public void handleFailure(Message msg) {

	}

}
