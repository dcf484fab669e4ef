/*
 * Shows the account screen: a title bar, a list header with the user's phone, avatar and three
 * counts, and a car list below it. On each start it posts two requests through the base fragment's
 * getData, one for the counts and one for the first page of the user's seek list, and
 * handleSuccess routes each reply by its tag. A seek reply with zero cars triggers a third request
 * for new cars. Whichever list reply with cars arrives first creates the shared adapter and click
 * listener. The stored login state decides, with the string "000" meaning logged in, whether
 * header entries open their screens or the login screen.
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.CarDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.LoginActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MyBuysListActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MyFollowsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MySellsListActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PersonalTailorListActivity;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarsListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.views.RoundView.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * description：我的
 *
 */
public class MyInfoFragment extends GarreMexBaseFragment {

	/**
	 * Root inflated in onCreateView; initView and doView find every other view from it, so they
	 * can only run after inflation.
	 */
	private View fragView;
	/**
	 * Title bar container; doView gives it a top margin equal to the status bar height so the
	 * title sits below the status bar.
	 */
	private View view; // 头部baseheader
	TextView title_myinfo_fragment; // title
	TextView title_right_tv;
	private LinearLayout linear_myinfo_attention;
	private LinearLayout linear_myinfo_buyorder;
	private LinearLayout linear_myinfo_sellorder;
	private TextView tv_myinfo_attention;//我的关注
	private TextView tv_myinfo_buyorder;//我的买车订单
	private TextView tv_myinfo_sellorder;//我的卖车订单
	private TextView tv_myinfo_attention_num;//我的关注数量
	private TextView tv_myinfo_buyorder_num;//我的买车订单数量
	private TextView tv_myinfo_sellorder_num;//我的卖车订单数量
	private RoundedImageView rounded_head_uesr_image; // 头像
	/**
	 * Lives in the list header, not in fragView, so it is only set once doView has inflated that
	 * header; onStart relies on this having happened first.
	 */
	TextView tv_myinfo_userphone; // 用户电话
	private RelativeLayout relative_myinfo_personal_tailor;//我的私家定制
	private ListView lv_myinfo;

	/**
	 * Backing rows for the list, shared by seek and new-car replies; once the adapter exists, this
	 * same list is cleared and refilled rather than replaced.
	 */
	private ArrayList<CarsBean> carsBeans;
	/**
	 * Null until the first seek or new-car reply that builds the list; that null check decides
	 * whether a reply creates the adapter or refreshes it.
	 */
	private CarsListAdapter carsListAdapter;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflated without a parent, then initView and doView run in that order because doView
		// uses views found by initView.
		fragView = inflater.inflate(R.layout.fragment_myinfo, null);
		initView();
		doView();
		return fragView;
	}

	@Override
	public void initView() {

		view = fragView.findViewById(R.id.title_myinfo_fragment);
		title_myinfo_fragment = (TextView) view.findViewById(R.id.head_tv);
		title_right_tv = (TextView) view.findViewById(R.id.title_right_tv);
		lv_myinfo = (ListView)fragView.findViewById(R.id.lv_myinfo);


	}


	@Override
	public void onStart() {
		super.onStart();

		// Both requests go out on every start, so counts and list refresh whenever the fragment
		// starts again, such as after returning from login.
		doMyInfoHttp();
		doMySeeksHttp();
		//判断，画面显示：
		if (SharedpreferensUitls.getLoginState(getActivity()).equals("000")){
			// Reached only when the stored state equals "000"; any other value, including empty,
			// takes the else branch, and here the avatar listener is removed so it does nothing
			// while logged in.
			title_right_tv.setText("\u767b\u51fa");
			tv_myinfo_userphone.setText(SharedpreferensUitls.getUserPhone(getActivity()));
			rounded_head_uesr_image.setOnClickListener(null);
		}else {
			title_right_tv.setText("");
			tv_myinfo_userphone.setText("\u70b9\u51fb\u5934\u50cf\u767b\u5f55");
			rounded_head_uesr_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears login state, phone and user id before opening login, so a later
					// doMyInfoHttp sends an empty buyerId until login stores new values.
					SharedpreferensUitls.saveLoginState(getActivity(),"");
					SharedpreferensUitls.saveUserPhone(getActivity(),"");
					// 设置重新登录的时候 userID为空
					SharedpreferensUitls.saveUserId(getActivity(),"");
					open(LoginActivity.class, false);
					getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
				}
			});
		}
	}

	@Override
	public void doView() {
		// 设置全局父布局距离
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(getActivity()), 0, 0) ;
		view.setLayoutParams(lp);
		// title
		title_myinfo_fragment.setText(R.string.myinfo_name);
		title_right_tv.setVisibility(View.VISIBLE);
		//listview的头
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated separately and added to the ListView before any adapter is set,
		// since setAdapter only happens later in handleSuccess; the header then takes position 0,
		// which both item click listeners account for.
		View headerView = layoutInflater.inflate(R.layout.header_myinfo, null);
		tv_myinfo_userphone = (TextView) headerView.findViewById(R.id.tv_myinfo_userphone);
		linear_myinfo_attention = (LinearLayout) headerView.findViewById(R.id.linear_myinfo_attention);
		linear_myinfo_buyorder = (LinearLayout) headerView.findViewById(R.id.linear_myinfo_buyorder);
		linear_myinfo_sellorder = (LinearLayout) headerView.findViewById(R.id.linear_myinfo_sellorder);
		tv_myinfo_attention = (TextView) headerView.findViewById(R.id.tv_myinfo_attention);
		tv_myinfo_buyorder = (TextView) headerView.findViewById(R.id.tv_myinfo_buyorder);
		tv_myinfo_sellorder = (TextView) headerView.findViewById(R.id.tv_myinfo_sellorder);
		rounded_head_uesr_image = (RoundedImageView) headerView.findViewById(R.id.rounded_head_uesr_image);
		tv_myinfo_attention_num = (TextView) headerView.findViewById(R.id.tv_myinfo_attention_num);
		tv_myinfo_buyorder_num = (TextView) headerView.findViewById(R.id.tv_myinfo_buyorder_num);
		tv_myinfo_sellorder_num = (TextView) headerView.findViewById(R.id.tv_myinfo_sellorder_num);
		relative_myinfo_personal_tailor = (RelativeLayout) headerView.findViewById(R.id.relative_myinfo_personal_tailor);
		lv_myinfo.addHeaderView(headerView);
		// title_right_tv is registered alongside the four header entries; onClick tells them apart
		// by view id.
		setOnClick(title_right_tv,linear_myinfo_attention,
				linear_myinfo_buyorder,linear_myinfo_sellorder,relative_myinfo_personal_tailor);


	}



	@Override
	public void onClick(View v) {

		// Each header entry checks login state at click time, not at start, so a logout through
		// title_right_tv takes effect on the next tap.
		switch (v.getId()) {
		case R.id.title_right_tv://用户登出
				// Logout clears login state and phone, resets header text and gives the avatar a
				// listener that opens login, then re-requests counts and seeks; with the state no
				// longer "000", the counts request sends an empty buyerId and the seek request
				// leaves it out.
				SharedpreferensUitls.saveLoginState(getActivity(),"");
				SharedpreferensUitls.saveUserPhone(getActivity(), "");
				title_right_tv.setText("");
				tv_myinfo_userphone.setText("\u70b9\u51fb\u5934\u50cf\u767b\u5f55");
			rounded_head_uesr_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedpreferensUitls.saveLoginState(getActivity(),"");
					SharedpreferensUitls.saveUserPhone(getActivity(),"");
					open(LoginActivity.class, false);
					getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
				}
			});
			doMyInfoHttp();
			doMySeeksHttp();
			break;
		case R.id.linear_myinfo_attention:
			// Logged-in users reach their follow list, others go to login; the three cases below
			// follow the same pattern for buys, sells and the personal tailor list.
			if (SharedpreferensUitls.getLoginState(getActivity()).equals("000")){
			open(MyFollowsActivity.class, false);
				getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);


			}else {
				open(LoginActivity.class, false);
				getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

			}

			break;
		case R.id.linear_myinfo_buyorder:
			if (SharedpreferensUitls.getLoginState(getActivity()).equals("000")){
				open(MyBuysListActivity.class, false);
				getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

			}else {
				open(LoginActivity.class, false);
				getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

			}

			break;
		case R.id.linear_myinfo_sellorder:
			if (SharedpreferensUitls.getLoginState(getActivity()).equals("000")){
				open(MySellsListActivity.class, false);
				getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

			}else {
				open(LoginActivity.class, false);
				getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

			}

			break;
			case R.id.relative_myinfo_personal_tailor:
				if (SharedpreferensUitls.getLoginState(getActivity()).equals("000")){
					open(PersonalTailorListActivity.class, false);
					getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

				}else {
					open(LoginActivity.class, false);
					getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

				}

				break;

		}

	}
	/**
	 * description：http请求我的信息
	 */
	public void doMyInfoHttp() {

		// buyerId is always present in this request, empty when logged out, unlike doMySeeksHttp,
		// which leaves the key out entirely.
		VolleyParams params = new VolleyParams();
		// 是否已登录 未登录 传空
		if (SharedpreferensUitls.getLoginState(getActivity()).equals("000")){
			params.add("buyerId", SharedpreferensUitls.getUserId(getActivity()));

		}else {
			params.add("buyerId", "");

		}

		// 访问类型
		int type = ConstantTag.TAG_MYINFO_MAIN_API1;
		// 全路径
		String url = ConstantUrl.MYINFO_MAIN;
		// 请求方式
		String methed = "POST";
		// The reply reaches handleSuccess with msg.what equal to this tag.
		getData(type, url, methed, params);

	}
	/**
	 * description：http请求我的求购车源
	 */
	public void doMySeeksHttp() {
		VolleyParams params = new VolleyParams();
		// 是否已登录 未登录 不传
		if (SharedpreferensUitls.getLoginState(getActivity()).equals("000")){
			params.add("buyerId", SharedpreferensUitls.getUserId(getActivity()));
		}

		// Always asks for page 1 with up to 10 entries; nothing here requests later pages.
		params.add("curNo", "1");
		params.add("maxCount", "10");
		// 访问类型
		int type = ConstantTag.TAG_MYINFO_MYSEEKS_API1;
		// 全路径
		String url = ConstantUrl.MYINFO_MYSEEK;
		// 请求方式
		String methed = "POST";
		getData(type, url, methed, params);
	}
	/**
	 * Fallback list request, sent only from handleSuccess when the seek reply reports zero cars;
	 * asks for 10 new cars with an empty cityId.
	 */
	public void doNewCarsHttp() {

		VolleyParams params = new VolleyParams();
		// 每页10条
		params.add("perSize", "10");
		params.add("cityId", "");
		// 访问类型
		int type = ConstantTag.TAG_NEW_CAR;
		// 全路径
		String url = ConstantUrl.HOME_NEWCAR_RESULT;
		// 请求方式
		String methed = "POST";
		getData(type, url, methed, params);

	}
	/**
	 * description：http回调成功
	 */
	@Override
	public void handleSuccess(Message msg) {
		try {
			// Each branch parses the json string stored in the message bundle; any exception, such
			// as a missing key or malformed JSON, jumps to the empty catch and leaves the views as
			// they were.
			if (msg.what == ConstantTag.TAG_MYINFO_MAIN_API1) {
				String json = msg.getData().getString("json");

				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("code").equals("success")) {
					// The data field is read as a string and parsed again as its own JSON object,
					// then its three counts are copied into the header as text.
					String data = jsonObject.getString("data");
					JSONObject jsonData = new JSONObject(data);
					tv_myinfo_attention_num.setText(jsonData.getString("myFollow"));
					tv_myinfo_buyorder_num.setText(jsonData.getString("myBuys"));
					tv_myinfo_sellorder_num.setText(jsonData.getString("mySells"));


				}
			} else
			if (msg.what == ConstantTag.TAG_MYINFO_MYSEEKS_API1) {
				String json = msg.getData().getString("json");
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("code").equals("success")) {
					String data = jsonObject.getString("data");
					JSONObject jsonDataCar = new JSONObject(data);
					// carCount chooses between showing seeks and falling back to new cars;
					// carCount 0 sends doNewCarsHttp and leaves the list untouched until that
					// reply arrives.
					int carCount = jsonDataCar.getInt("carCount");
					if (carCount == 0){
						doNewCarsHttp();
					}else {

					if (carsListAdapter == null) {
						// parseSeekItem is given the whole reply string, not just the data object.
						carsBeans = JsonUtil.parseSeekItem(getActivity(),json);
						carsListAdapter = new CarsListAdapter(getActivity(), carsBeans,false);
						lv_myinfo.setAdapter(carsListAdapter);
						lv_myinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
                                                    View view, int i, long id) {
								//i=0头部 item各个数量
								if (i != 0) {
									// Position 0 is the header, so list position i maps to adapter
									// index i-1; tapping position 3 opens the car at index 2.
									CarsBean carsBean = (CarsBean) carsListAdapter.getItem(i-1);
									String carId = carsBean.getId();
									// The car id is saved before opening details, and the id and
									// sell price are also passed as extras.
									SharedpreferensUitls.saveBuyCarId(getActivity(), carId);
									Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
									intent.putExtra("id", carsBean.getId());
									intent.putExtra("price",carsBean.getSellPrice());
									startActivity(intent);
									getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
								}

							}
						});
					} else {

						ArrayList<CarsBean> carsBean = JsonUtil.parseSeekItem(getActivity(),json);
						// Refilling the existing list keeps the instance handed to the adapter,
						// then notifyDataSetChanged redraws the rows.
						carsBeans.clear();
						carsBeans.addAll(carsBean);
						carsListAdapter.notifyDataSetChanged();

					}

					}

				}
			}else
			if (msg.what == ConstantTag.TAG_NEW_CAR) {
				String json = msg.getData().getString("json");

				// Shares the adapter field with the seek branch: if seek results built it first,
				// these cars refill the same list and the seek click listener stays in place.
				if (carsListAdapter == null) {
					carsBeans = JsonUtil.parseCarsItem(getActivity(),json);
					carsListAdapter = new CarsListAdapter(getActivity(), carsBeans,false);
					lv_myinfo.setAdapter(carsListAdapter);
					lv_myinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
                                                View view, int i, long id) {
							//i=0头部 item各个数量
							if (i != 0 && i != carsListAdapter.getCount()+1) {
								// Besides the header at 0, position count+1 is also ignored; with
								// 10 cars, positions 1 to 10 open details and 11 does nothing.
								CarsBean carsBean = (CarsBean) carsListAdapter.getItem(i-1);
								String carId = carsBean.getId();
								SharedpreferensUitls.saveBuyCarId(getActivity(), carId);
								Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
								intent.putExtra("id", carsBean.getId());
								intent.putExtra("price",carsBean.getSellPrice());
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
							}

						}
					});
				} else {

					// Uses parseCarsItem rather than parseSeekItem, matching the new-car tag of
					// this reply.
					ArrayList<CarsBean> carsBean = JsonUtil.parseCarsItem(getActivity(), json);
					carsBeans.clear();
					carsBeans.addAll(carsBean);
					carsListAdapter.notifyDataSetChanged();


				}

			}
		} catch (Exception e) {

		}

		}
	/**
	 * Failed requests leave the header counts and list unchanged.
	 */
	@Override
	public void handleFailure(Message msg) {

	}



}
