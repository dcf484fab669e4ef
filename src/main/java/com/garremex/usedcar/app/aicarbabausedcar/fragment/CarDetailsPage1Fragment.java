/*
 * Shows the first page of a used car's details: photo carousel, prices, inspector card,
 * certification state, basic configuration and supported services. onCreateView inflates the
 * layout, binds the views, reads the current car id from shared preferences, sets up click
 * handling and then posts a page-1 request. The reply arrives in handleSuccess, which parses it
 * into carDetailsPage1Bean and fills the sections. It then appends the car's brand and type to a
 * short browsing history kept in shared preferences. The three clickable rows each open
 * WebViewActivity with a URL built from the stored car id.
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.WebViewActivity;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarMessageAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.ServeAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarInfoBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.FootPrintBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.HeadImageBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ServeBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.YCSBean;
import com.garremex.usedcar.app.aicarbabausedcar.beans.CarDetailsPage1Bean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonG;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.views.CustScrollView;
import com.garremex.usedcar.app.aicarbabausedcar.views.MyGrid;
import com.garremex.usedcar.app.aicarbabausedcar.views.RoundView.RoundedImageView;
import com.garremex.usedcar.app.aicarbabausedcar.views.myImgScroll.MyImgScroll;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情第一页
 */
public class CarDetailsPage1Fragment extends GarreMexBaseFragment {

	/**
	 * Root view inflated in onCreateView; initView finds all of its children through it, so it
	 * must be set first.
	 */
	private View fragView;
	/**
	 * Carousel pages, one ImageView per head image. The list is created in doView before the
	 * request is sent, then filled in handleSuccess before being handed to the carousel.
	 */
	private ArrayList<View> imageViews;
	private MyImgScroll viewPager;
	private TextView lunbo_tv;
	private MyGrid grid_details_serve,grid_details_cardetails_message;
	private TextView tv_cardetails_title,tv_cardetails_firstLicenseDate,tv_cardetails_miles,
			tv_cardetails_gearBox,tv_cardetails_sellPrice,
			tv_cardetails_newPrice;
	private RoundedImageView image_yancheshi;
	private TextView tv_yancheshi_name,tv_yancheshi_grade,tv_yancheshi_report,tv_car_details_payMoney;
	private RelativeLayout relative_cardetails_report,relative_cardetails_configuration,relative_loan_see;
	/**
	 * Car id read once in initView and sent with the page-1 request; onClick reads the preference
	 * again instead of using this field.
	 */
	private String id;
	private ImageView iv_yancheshi_grade;
	private RelativeLayout relative_support_see;
	/**
	 * Parsed reply, set in handleSuccess and read by SaveFootPrint, which therefore must run only
	 * after a successful parse.
	 */
	private CarDetailsPage1Bean carDetailsPage1Bean;
	private ImageView image_verified_aichebaba;
	private TextView tv_aichebaba_verified_view1;
	private View relative_aichebaba_verified_view2;
	private RelativeLayout relative_aichebaba_verified_view3;
	private View relative_aichebaba_verified_view4;
	private TextView tv_cardetails_describe;
	private CustScrollView custscrollview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.fragment_cardetails_page1, null);
		// initView must run before the request because it reads the car id. doView must also run
		// first because it creates the list that the reply fills.
		initView();
		doView();
		doCarDetailsPage1Http();
		// Jump to the bottom and back to the top so the page opens at its start.
		custscrollview.fullScroll(View.FOCUS_DOWN);
		custscrollview.fullScroll(View.FOCUS_UP);
		return fragView;
	}

	/**
	 * Posts id and page "1" to the details endpoint under TAG_BUYCARDETAIL_page1_API1;
	 * handleSuccess compares msg.what with that tag to recognise this reply.
	 */
	public void doCarDetailsPage1Http() {
		VolleyParams params = new VolleyParams();
		params.add("id", id);
		params.add("page", "1");
		getData(ConstantTag.TAG_BUYCARDETAIL_page1_API1,
				ConstantUrl.BUY_DETAILS_RESULT, "POST", params);
	}

	@Override
	public void initView() {
		custscrollview = (CustScrollView) fragView.findViewById(R.id.custscrollview);
		viewPager = (MyImgScroll) fragView.findViewById(R.id.myvp_businessDetail);
		lunbo_tv = (TextView) fragView.findViewById(R.id.lunbo_tv);
		grid_details_serve = (MyGrid) fragView.findViewById(R.id.grid_details_serve);
		grid_details_cardetails_message = (MyGrid) fragView.findViewById(R.id.grid_details_cardetails_message);
		tv_cardetails_title = (TextView) fragView.findViewById(R.id.tv_cardetails_title);
		tv_cardetails_firstLicenseDate = (TextView) fragView.findViewById(R.id.tv_cardetails_firstLicenseDate);
		tv_cardetails_miles = (TextView) fragView.findViewById(R.id.tv_cardetails_miles);
		tv_cardetails_gearBox = (TextView) fragView.findViewById(R.id.tv_cardetails_gearBox);
		tv_cardetails_sellPrice = (TextView) fragView.findViewById(R.id.tv_cardetails_sellPrice);
		tv_cardetails_newPrice = (TextView) fragView.findViewById(R.id.tv_cardetails_newPrice);
		tv_car_details_payMoney = (TextView) fragView.findViewById(R.id.tv_car_details_payMoney);
		image_yancheshi = (RoundedImageView) fragView.findViewById(R.id.image_yancheshi);
		tv_yancheshi_name = (TextView) fragView.findViewById(R.id.tv_yancheshi_name);
		iv_yancheshi_grade = (ImageView) fragView.findViewById(R.id.iv_yancheshi_grade);
		tv_yancheshi_grade = (TextView) fragView.findViewById(R.id.tv_yancheshi_grade);
		tv_yancheshi_report = (TextView) fragView.findViewById(R.id.tv_yancheshi_report);
		relative_cardetails_report = (RelativeLayout) fragView.findViewById(R.id.relative_cardetails_report);
		relative_loan_see = (RelativeLayout) fragView.findViewById(R.id.relative_loan_see);
		relative_cardetails_configuration = (RelativeLayout) fragView.findViewById(R.id.relative_cardetails_configuration);
		relative_support_see = (RelativeLayout) fragView.findViewById(R.id.relative_support_see);
		//爱车巴巴认证
		image_verified_aichebaba = (ImageView) fragView.findViewById(R.id.image_verified_aichebaba);
		tv_aichebaba_verified_view1 = (TextView) fragView.findViewById(R.id.tv_aichebaba_verified_view1);
		relative_aichebaba_verified_view2 = (View) fragView.findViewById(R.id.relative_aichebaba_verified_view2);
		relative_aichebaba_verified_view3 = (RelativeLayout) fragView.findViewById(R.id.relative_aichebaba_verified_view3);
		relative_aichebaba_verified_view4 = (View) fragView.findViewById(R.id.relative_aichebaba_verified_view4);
		tv_cardetails_describe = (TextView) fragView.findViewById(R.id.tv_cardetails_describe);
		id = SharedpreferensUitls.getBuyCarId(getActivity());
	}

	@Override
	public void doView() {
		imageViews = new ArrayList<View>();
		lunbo_tv.setBackgroundResource(R.drawable.text_view_border);
		// These three rows are the ones onClick handles; relative_support_see is only shown or
		// hidden.
		setOnClick(relative_cardetails_report,relative_cardetails_configuration,relative_loan_see);
	}

	@Override
	public void onClick(View view) {
		// Each case reads the car id from shared preferences again, builds the URL as base URL
		// plus "?id=" plus that id, passes a page title under "name", and plays the same slide-in
		// transition.
		switch (view.getId()) {
		case R.id.relative_loan_see://车辆贷款
			Intent loanIntent=new Intent(getActivity(), WebViewActivity.class);
			loanIntent.putExtra("name", "车辆贷款");
			loanIntent.putExtra("url", ConstantUrl.LOAN_RESULT + "?id="+SharedpreferensUitls.getBuyCarId(getActivity()));
			startActivity(loanIntent);
			getActivity().overridePendingTransition(R.anim.in_form_left,R.anim.out_of_right);
			break;
		case R.id.relative_cardetails_report://车辆检测报告
			Intent reportIntent=new Intent(getActivity(), WebViewActivity.class);
			reportIntent.putExtra("name", "车辆检测报告");
			reportIntent.putExtra("url", ConstantUrl.CAR_REPORT_BASE + "?id="+SharedpreferensUitls.getBuyCarId(getActivity()));
			startActivity(reportIntent);
			getActivity().overridePendingTransition(R.anim.in_form_left,R.anim.out_of_right);
			break;
		case R.id.relative_cardetails_configuration://车辆配置参数
			Intent configurationIntent=new Intent(getActivity(), WebViewActivity.class);
			configurationIntent.putExtra("name", "车辆配置参数");
			configurationIntent.putExtra("url", ConstantUrl.CAR_DETAILS_BASE + "?id="+SharedpreferensUitls.getBuyCarId(getActivity()));
			startActivity(configurationIntent);
			getActivity().overridePendingTransition(R.anim.in_form_left,R.anim.out_of_right);
			break;
		default:
			break;
		}

	}

	@Override
	public void handleSuccess(Message msg) {
		if (msg.what == ConstantTag.TAG_BUYCARDETAIL_page1_API1) {

			// The reply body arrives under the "json" key of the message bundle. An exception at
			// any step below is caught at the end, which stops the update there and leaves the
			// later views unset.
			String json = msg.getData().getString("json");
			try {
				carDetailsPage1Bean = JsonUtil.parseCarDetailsPage1(getActivity(), json);
				ArrayList<HeadImageBean> headImageBeans=carDetailsPage1Bean.getHeadImageBeans();
				// Each head image gets its own ImageView, loaded from BASE_IMAGE_URL plus the
				// relative path and cropped to fill the page.
				for (int i = 0; i < headImageBeans.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL + headImageBeans.get(i).getUrl(),imageView);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageViews.add(imageView);
				}
				// The carousel rotates every 4000 ms with two or more images; with zero or one
				// image it only shows what there is and the counter text is hidden.
				viewPager.start(getActivity(),imageViews,null,4000,lunbo_tv);
				if(imageViews.size()<=1){
					lunbo_tv.setVisibility(View.GONE);
				}
				// Appending "E-4" makes BigDecimal read the raw number divided by 10,000, so
				// values show in units of 万. For example, miles "125000" becomes 12.5000, rounds
				// half-up to 12.50, and prints as "12.5" because doubleValue drops the trailing
				// zero. A value that is not a decimal number makes the constructor throw, ending
				// the update here.
				String jiachun1 = carDetailsPage1Bean.getMiles()+"E-4";
				BigDecimal db1 = new BigDecimal(jiachun1);
				String milesr = db1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";
				// Same scaling for the selling price: 86500 becomes 8.65 and shows as "¥ 8.65万";
				// 1234567 becomes 123.4567 and rounds to 123.46.
				String jiachun2 = carDetailsPage1Bean.getSellPrice()+"E-4";
				BigDecimal db2 = new BigDecimal(jiachun2);
				String selPricer = db2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";
				String jiachun3 = carDetailsPage1Bean.getNewPrice()+"E-4";
				BigDecimal db3 = new BigDecimal(jiachun3);
				String newsellPriceri = db3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";
				// The payment amount uses the same scaling, but its text view gets only the
				// number, with no currency sign or unit.
				String jiachun4 = carDetailsPage1Bean.getPayMoney()+"E-4";
				BigDecimal db4 = new BigDecimal(jiachun4);
				String paysellPriceri = db4.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";
				tv_cardetails_title.setText(carDetailsPage1Bean.getCarTypeName());
				tv_cardetails_firstLicenseDate.setText(carDetailsPage1Bean.getFirstLicenseDate()+"上牌");
				tv_cardetails_miles.setText(milesr+"万公里");
				tv_cardetails_gearBox.setText(carDetailsPage1Bean.getGearBox());
				tv_cardetails_sellPrice.setText("¥ "+selPricer+"万");
				tv_cardetails_newPrice.setText("新车价：¥ "+newsellPriceri+"万");
				tv_car_details_payMoney.setText(paysellPriceri);
				//粗配置
				ArrayList<CarInfoBean> carInfoBeans = carDetailsPage1Bean.getCarInfoBeans();
				CarMessageAdapter carMessageAdapter = new CarMessageAdapter(getActivity(),carInfoBeans);
				grid_details_cardetails_message.setAdapter(carMessageAdapter);
				//验车师
				YCSBean ycsBean = carDetailsPage1Bean.getYcsBean();
				//爱车巴巴认证车辆
				if(carDetailsPage1Bean.getCheckState().equals("30")){
					//如果该车已经爱车巴巴认证
					image_verified_aichebaba.setVisibility(View.VISIBLE);
					// Check state "30" shows the badge and the certification title and keeps the
					// free-text description hidden.
					tv_aichebaba_verified_view1.setText("爱车巴巴认证");
					tv_cardetails_describe.setVisibility(View.GONE);
				}else{
					// Any other state hides the badge, the certification rows and the
					// inspection-report entry. It then reuses the section as a plain description
					// holding the inspector's report text, which tv_yancheshi_report below also
					// shows.
					image_verified_aichebaba.setVisibility(View.GONE);
					relative_aichebaba_verified_view2.setVisibility(View.GONE);
					relative_aichebaba_verified_view3.setVisibility(View.GONE);
					relative_aichebaba_verified_view4.setVisibility(View.GONE);
					relative_cardetails_report.setVisibility(View.GONE);
					tv_cardetails_describe.setVisibility(View.VISIBLE);
					tv_aichebaba_verified_view1.setText("车辆描述");
					tv_cardetails_describe.setText(ycsBean.getReport());
				}
				// The inspector card is filled in both branches, with images loaded from
				// BASE_IMAGE_URL plus a relative path.
				ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL+ycsBean.getWorkerImg(),image_yancheshi);
				ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL+ycsBean.getWorkerGradeImage(),iv_yancheshi_grade);
				tv_yancheshi_name.setText(ycsBean.getWorkerName());
				tv_yancheshi_grade.setText(ycsBean.getWorkerGrade());
				tv_yancheshi_report.setText(ycsBean.getReport());
				//支持情况
				ArrayList<ServeBean> serveBeans = carDetailsPage1Bean.getServeBeans1();
				// With no services, the whole support section is hidden and the grid gets no
				// adapter.
				if(serveBeans.size()==0){
					relative_support_see.setVisibility(View.GONE);
				}else{
					ServeAdapter serveAdapter = new ServeAdapter(getActivity(),serveBeans);
					grid_details_serve.setAdapter(serveAdapter);
				}
				// Runs only after the bindings above succeed, so an earlier exception adds nothing
				// to the history.
				SaveFootPrint();
				// The loaded content changes the scroll height, so the view is sent back to the
				// top after binding, both at once and with a smooth scroll.
				custscrollview.fullScroll(View.FOCUS_DOWN);
				custscrollview.fullScroll(View.FOCUS_UP);
				custscrollview.scrollTo(0, 0);
				custscrollview.smoothScrollTo(0, 0);

			} catch (Exception e) {
			}
		}

	}

	/**
	 * A failed request changes nothing on this page.
	 */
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
		// Stops the carousel's timer and removes its page views. viewPager is set in initView, so
		// this relies on onCreateView having run.
		viewPager.stopTimer();
		viewPager.removeAllViews();
	}
	@SuppressWarnings("unchecked")
	public void SaveFootPrint(){
		if(!SharedpreferensUitls.getFootPointjson(getActivity()).equals("")){
			ArrayList<FootPrintBean> footPrintBeans= (ArrayList<FootPrintBean>) JsonG.fromJson(SharedpreferensUitls.getFootPointjson(getActivity()),
					new TypeToken<List<FootPrintBean>>() {}.getType());
			if(footPrintBeans.size()>2){
				footPrintBeans.remove(0);
			}
			FootPrintBean footPrintBean=new FootPrintBean(carDetailsPage1Bean.getBrandName(),
					carDetailsPage1Bean.getBrandCode(),carDetailsPage1Bean.getTypeName(),
					carDetailsPage1Bean.getTypeCode());
			footPrintBeans.add(footPrintBean);
			String jsonStr = JsonG.toJson(footPrintBeans);
			SharedpreferensUitls.saveFootPointjson(getActivity(),jsonStr);
		}else{
			ArrayList<FootPrintBean> footPrintBeans=new ArrayList<FootPrintBean>();
			FootPrintBean footPrintBean=new FootPrintBean(carDetailsPage1Bean.getBrandName(),
					carDetailsPage1Bean.getBrandCode(),carDetailsPage1Bean.getTypeName(),
					carDetailsPage1Bean.getTypeCode());
			footPrintBeans.add(footPrintBean);
			String jsonStr = JsonG.toJson(footPrintBeans);
			SharedpreferensUitls.saveFootPointjson(getActivity(),jsonStr);
		}
	}


}
