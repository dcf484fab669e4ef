/*
 * Builds the sell screen: a title bar pushed below the status bar, an image carousel of four local
 * drawables, and three image buttons that open the sell form, the evaluation screen or a phone
 * dialog. doView fills the carousel's view, url and title lists through InitViewPager, then starts
 * MyImgScroll with them, and onDestroy stops its timer. No requests are sent here, so both
 * response handlers are empty.
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.EvaluateActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.SellCarActivity;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.BeanGunDongPic;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.views.myImgScroll.MyImgScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * description：卖车
 */
public class SellCarFragment extends GarreMexBaseFragment {

	private View fragView;
	private View view; // 头部baseheader
	private TextView title_sellcar_fragment; // title baseheader


	//header图片轮播
	private List<Fragment> fragments;
	/**
	 * Carousel slides; urlList and titleList are filled in step with it so index i in all three
	 * describes the same slide.
	 */
	private ArrayList<View> imageViews;
	private MyImgScroll myPager;
	private LinearLayout ovalLayout;
	private ArrayList<String> urlList;
	private ArrayList<String> titleList;


	private ImageView iv_sell_select_true;
	private ImageView iv_sell_consult_left;
	private ImageView iv_sell_evaluate_right;

	/**
	 * Slide images by position: InitViewPager uses index i for bean i, so at most four beans fit;
	 * a fifth would throw, and doView's catch would then skip starting the carousel.
	 */
	private int[] imageViewSrc = new int[]{R.drawable.sell_ad_pic_01, R.drawable.sell_ad_pic_02, R.drawable.sell_ad_pic_03, R.drawable.sell_ad_pic_04 };


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflated without a parent; initView must run before doView because doView uses the title
		// bar, pager and dot layout found there.
		fragView = inflater.inflate(R.layout.fragment_sellcar, null);
		initView();
		doView();

		return fragView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void initView() {
		view = fragView.findViewById(R.id.title_sellcar_fragment);
		title_sellcar_fragment = (TextView) view.findViewById(R.id.head_tv);
		myPager = (MyImgScroll) fragView.findViewById(R.id.myvp);
		ovalLayout = (LinearLayout) fragView.findViewById(R.id.vb);
		iv_sell_select_true = (ImageView) fragView.findViewById(R.id.iv_sell_select_true);
		iv_sell_consult_left = (ImageView) fragView.findViewById(R.id.iv_sell_consult_left);
		iv_sell_evaluate_right = (ImageView) fragView.findViewById(R.id.iv_sell_evaluate_right);
	}
	
	@Override
	public void doView() {
		// 设置全局父布局距离
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(getActivity()), 0, 0);
		view.setLayoutParams(lp);
		// title
		title_sellcar_fragment.setText(R.string.sellingcars_name);
		imageViews = new ArrayList<View>();
		urlList = new ArrayList<String>();
		titleList =new ArrayList<String>();

		try {
			ArrayList<BeanGunDongPic> beans = new ArrayList<BeanGunDongPic>();
			// 同一个空对象加四次，对应四张本地图片
			BeanGunDongPic beanGunDongPic = new BeanGunDongPic("", "", "", "");
			// The bean supplies only url and title strings; the picture each slide shows comes
			// from imageViewSrc, so four copies yield four slides.
			for (int i=0;i<4;i++){
				beans.add(beanGunDongPic);
			}
			InitViewPager(beans);
		// Views are cleared before start receives the prepared lists, the dot layout, and the
		// focused and normal dot drawables.
		myPager.removeAllViews();
		myPager.start(getActivity(), imageViews, urlList,titleList, 4000, ovalLayout, R.layout.ad_bottom_item, R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal, new MyImgScroll.ViewOnclickListener() {//图片轮播,
			/**
			 * 重写viewOnclick()点击每个imageview,会传入当前参数
			 * @param url
			 */
			@Override
			public void viewOnclick(String url,String title) {
				//点击每个图片获取到图片所携带的参数
				if(url != "null" & url != ""&url != null & url.length() >0){
				}
			}
		});
		} catch (Exception e) {
			
		}
		// 监听事件
		setOnClick(iv_sell_select_true,iv_sell_consult_left,iv_sell_evaluate_right);

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			// The consult button shows the base class phone dialog; the other two open activities
			// with the same slide-in animation pair.
			case R.id.iv_sell_consult_left:
				showPhoneDialog();
				break;
			case R.id.iv_sell_select_true:
					open(SellCarActivity.class, false);
				getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

				break;
			case R.id.iv_sell_evaluate_right:
					open(EvaluateActivity.class, false);
				getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);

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
	public void onStop() {
		super.onStop();


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// myPager is set in initView, so this relies on onCreateView having run; stopping here
		// keeps the carousel timer from outliving the fragment.
		myPager.stopTimer();
	}

	/**
	 * description：轮播滚动
	 */
	private void InitViewPager(ArrayList<BeanGunDongPic> beans) {
		// Stops any running timer before the slide lists change.
		myPager.stopTimer();
		for(int i=0;i<imageViews.size();i++){
			imageViews.remove(i);
		}
		urlList.clear();
		titleList.clear();
		// One ImageView per bean, with its image from imageViewSrc[i] and url and title from bean
		// i, appended to the three lists together.
		for (int i = 0; i < beans.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setAdjustViewBounds(true);
			imageView.setMaxHeight(1000);
			imageView.setMaxWidth(1000);
				imageView.setImageResource(imageViewSrc[i]);
				imageViews.add(imageView);
				urlList.add(beans.get(i).getUrl());
				titleList.add(beans.get(i).getTitle());

		}
	}
	



}
