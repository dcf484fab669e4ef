/*
 * Builds a two-page tab screen: page one lists online experts, and page two lists the user's
 * messages, filtered to replied or not-yet-replied. onCreateView inflates the layout, wires the
 * tab labels, sizes the sliding underline and builds both pages, then fires the expert request and
 * the replied-messages request. Responses come back in handleSuccess, keyed by the tag passed to
 * getData. The replyYes flag remembers which message filter was requested last, so a late answer
 * for the other filter is dropped. onStart jumps to the unreplied list when a saved leave-message
 * state is "1", then resets it to "0".
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.ExpertListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.ReplyAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ExpertBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ReplyBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import java.util.ArrayList;
import java.util.List;

public class HelpBuyFragment extends GarreMexBaseFragment {

	private ViewPager viewPager;
	private TextView text_one;
	private TextView text_two;
	private ListView lv_expert_online;
	private ListView lv_myleave_message;
	private TextView tv_reply_yes;
	private TextView tv_reply_no;
	private View layout_nodata_set_response;
	private List<View> views;
	private View view1;
	private View view2;
	private View fragView;// 当前fragment的View

	private int currIndex = 0;// 当前页面的编号

	private ImageView img_bottom_line;// 横线图片
	/**
	 * A quarter of the screen width; the cursor image starts shifted by this much, and each page
	 * step moves it by twice this much.
	 */
	private int offset;// 移动条图片的偏移量

	private ArrayList<ReplyBean> replyYesBeans;
	private ArrayList<ReplyBean> replyNoBeans;
	/**
	 * Set just before each message request and checked in handleSuccess, so after tapping
	 * "replied" then "unreplied" quickly, the late replied response is ignored.
	 */
	private boolean replyYes;// 最后查询的是否为已回复

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initImageView must set offset before initViewPager builds the page
		// listener, and the list views must exist before any response reaches handleSuccess.
		fragView = inflater.inflate(R.layout.fragment_help_support, null);
		initView();
		doView();
		initImageView();
		initViewPager();
		doExpertHttp();
		doMessageQueryYesHttp();
		return fragView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// equals is called on the stored value itself, so the stored state must be non-null here.
		if (SharedpreferensUitls.getLeaveMessageState(getActivity())
				.equals("1")) {
			doLeaveMessage();
		}
		// Reset on every start, so one saved "1" causes only a single jump to the unreplied
		// messages.
		SharedpreferensUitls.saveLeaveMessageState(getActivity(), "0");
	}

	@Override
	public void initView() {
		text_one = (TextView) fragView.findViewById(
				R.id.help_support_viewpager_donghua).findViewById(R.id.text1);
		text_one.setText("在线专家");
		text_two = (TextView) fragView.findViewById(
				R.id.help_support_viewpager_donghua).findViewById(R.id.text2);
		text_two.setText("我的留言");
	}

	@Override
	public void doView() {
		setOnClick(text_one, text_two);
	}

	/**
	 * 初始化动画
	 */
	public void initImageView() {
		img_bottom_line = (ImageView) fragView.findViewById(
				R.id.help_support_viewpager_donghua).findViewById(R.id.cursor);
		int screenW = SharedpreferensUitls.getWidth(getActivity());// 获取分辨率宽度
		// Example: a 1080-pixel-wide screen gives offset 270, so the cursor is drawn 270 pixels
		// in, inside an indicator 540 wide.
		offset = screenW / 4;// 计算偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_bottom_line.setImageMatrix(matrix);// 设置动画初始位置

		ViewGroup.LayoutParams ps = img_bottom_line.getLayoutParams();
		// The indicator spans half the screen, matching one of the two tabs.
		ps.width = screenW / 2;
		img_bottom_line.setLayoutParams(ps);
	}

	/**
	 * 初始化Viewpage切换动画
	 */
	public void initViewPager() {
		viewPager = (ViewPager) fragView.findViewById(R.id.viewPager);
		views = new ArrayList<View>();

		LayoutInflater inflater = getActivity().getLayoutInflater();

		view1 = inflater.inflate(R.layout.view_expert_online, null);

		lv_expert_online = (ListView) view1.findViewById(R.id.lv_expert_online);

		view2 = inflater.inflate(R.layout.view_myleave_message, null);

		tv_reply_yes = (TextView) view2.findViewById(R.id.tv_reply_yes);

		tv_reply_no = (TextView) view2.findViewById(R.id.tv_reply_no);

		lv_myleave_message = (ListView) view2
				.findViewById(R.id.lv_myleave_message);

		// The filter buttons live inside page two but share this fragment's onClick with the tab
		// labels.
		setOnClick(tv_reply_yes, tv_reply_no);

		views.add(view1);
		views.add(view2);

		// Both pages are inflated once and kept in views; the adapter only adds and removes these
		// same instances.
		viewPager.setAdapter(new MyViewPageAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_reply_yes:
			tv_reply_yes.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			tv_reply_yes.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.app_color));

			tv_reply_no.setTextColor(getActivity().getResources().getColor(
					R.color.dazi));
			tv_reply_no.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.white));
			// Every tap starts a new request; the resulting list replaces the current adapter.
			doMessageQueryYesHttp();
			break;
		case R.id.tv_reply_no:
			tv_reply_yes.setTextColor(getActivity().getResources().getColor(
					R.color.dazi));
			tv_reply_yes.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.white));

			tv_reply_no.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			tv_reply_no.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.app_color));
			doMessageQueryNoHttp();
			break;
		case R.id.text1:
			viewPager.setCurrentItem(0);
			text_one.setTextColor(getResources().getColor(R.color.app_color));
			text_two.setTextColor(getResources().getColor(R.color.dazi));
			break;
		case R.id.text2:
			viewPager.setCurrentItem(1);
			text_one.setTextColor(getResources().getColor(R.color.dazi));
			text_two.setTextColor(getResources().getColor(R.color.app_color));
			break;
		default:
			break;
		}
	}

	public void doExpertHttp() {
		VolleyParams params = new VolleyParams();
		// Sent with no parameters; the result is handled under this tag in handleSuccess.
		getData(ConstantTag.TAG_EXPERT_HELP_BUY_LIST,
				ConstantUrl.EXPERT_HELP_BUY_LIST, "POST", params);
	}

	public void doMessageQueryYesHttp() {
		// 查询申请回复的
		replyYes = true;
		VolleyParams params = new VolleyParams();
		params.add("userCode", SharedpreferensUitls.getUserPhone(getActivity()));
		// "1" is sent with the replied tag and "0" with the unreplied tag, using the same URL and
		// user phone.
		params.add("flag", "1");
		getData(ConstantTag.TAG_QUERY_MESSAGE_YES,
				ConstantUrl.QUERY_MESSAGE, "POST", params);
	}

	public void doMessageQueryNoHttp() {
		// 查询申请没有回复的
		replyYes = false;
		VolleyParams params = new VolleyParams();
		params.add("userCode", SharedpreferensUitls.getUserPhone(getActivity()));
		params.add("flag", "0");
		getData(ConstantTag.TAG_QUERY_MESSAGE_NO,
				ConstantUrl.QUERY_MESSAGE, "POST", params);
	}

	@Override
	public void handleSuccess(Message msg) {
		// The JSON body is read from the message's data bundle under the key "json".
		if (msg.what == ConstantTag.TAG_EXPERT_HELP_BUY_LIST) {
			String json = msg.getData().getString("json");
			ArrayList<ExpertBean> expertBeans = JsonUtil.parseExpert(
					getActivity(), json);
			ExpertListAdapter expertListAdapter = new ExpertListAdapter(
					getActivity(), expertBeans);
			lv_expert_online.setAdapter(expertListAdapter);
		} else if (msg.what == ConstantTag.TAG_QUERY_MESSAGE_YES && replyYes) {
			String json = msg.getData().getString("json");
			replyYesBeans = JsonUtil.parseReply(getActivity(), json);
			ReplyAdapter replyAdapter = new ReplyAdapter(getActivity(),
					replyYesBeans, true);
			lv_myleave_message.setAdapter(replyAdapter);
		} else if (msg.what == ConstantTag.TAG_QUERY_MESSAGE_NO && !replyYes) {
			String json = msg.getData().getString("json");
			replyNoBeans = JsonUtil.parseReply(getActivity(), json);
			ReplyAdapter replyAdapter = new ReplyAdapter(getActivity(),
					replyNoBeans, false);
			lv_myleave_message.setAdapter(replyAdapter);
		}
	}

	/**
	 * Failures are ignored, so each list keeps whatever adapter it had, or stays empty.
	 */
	@Override
	public void handleFailure(Message msg) {

	}

	public void doLeaveMessage() {
		// Same result as tapping the second tab and then the unreplied filter.
		viewPager.setCurrentItem(1);
		text_one.setTextColor(getResources().getColor(R.color.dazi));
		text_two.setTextColor(getResources().getColor(R.color.app_color));

		tv_reply_yes.setTextColor(getActivity().getResources().getColor(
				R.color.dazi));
		tv_reply_yes.setBackgroundColor(getActivity().getResources().getColor(
				R.color.white));

		tv_reply_no.setTextColor(getActivity().getResources().getColor(
				R.color.white));
		tv_reply_no.setBackgroundColor(getActivity().getResources().getColor(
				R.color.app_color));

		doMessageQueryNoHttp();
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed when the listener is built, from offset at that moment; with offset 270, one is
		 * 540 pixels per page.
		 */
		int one = offset * 2;// 两个相邻页面的偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Slides from the old page's position to the new one; going from page 0 to page 1 with
			// one at 540 moves it from 0 to 540.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0, 0);// 平移动画
			// Updated only after building the animation, because the start position needs the
			// previous index.
			currIndex = arg0;
			// Without fill-after, the cursor would snap back to its starting offset after each
			// slide.
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			animation.setDuration(300);// 动画持续时间
			img_bottom_line.startAnimation(animation);// 每当页面切换的时候，让滚动条移到当前页面的位置
			if (arg0 == 0) {
				text_one.setTextColor(getResources()
						.getColor(R.color.app_color));
				text_two.setTextColor(getResources().getColor(R.color.dazi));
			} else {
				text_one.setTextColor(getResources().getColor(R.color.dazi));
				text_two.setTextColor(getResources()
						.getColor(R.color.app_color));
			}
		}
	}

	class MyViewPageAdapter extends PagerAdapter {

		private List<View> listViews;

		MyViewPageAdapter(List<View> listViews) {
			this.listViews = listViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view stays in listViews, so instantiateItem can add the same instance back
			// later.
			container.removeView(listViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {// 这个方法用来实例化页卡
			// Adds the kept page view to the container at index 0 and returns that view as the
			// page key.
			container.addView(listViews.get(position), 0);// 添加页卡
			return listViews.get(position);
		}

		@Override
		public int getCount() {
			return listViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so a page matches its key only by
			// identity.
			return arg0 == arg1;
		}
	}

}
