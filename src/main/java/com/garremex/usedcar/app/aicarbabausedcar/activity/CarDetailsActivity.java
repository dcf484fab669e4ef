/*
 * Shows one car's details as two fragment pages stacked in a DragLayout, with bottom actions to
 * follow or unfollow the car, book a viewing, or open the phone dialog. On create it asks the
 * server whether the current buyer already follows the car, and handleSuccess routes each reply by
 * its message tag to update the follow icon, text and colour. The mode field holds the value sent
 * with the next toggle request and flips after each successful toggle, so the first query's reply
 * decides what the first tap does. A successful booking reply opens a sized success dialog, whose
 * close button is wired only when that dialog is built. Each request is sent only when the stored
 * login state is "000".
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.CarDetailsPage1Fragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.CarDetailsPage2Fragment;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.InputTools;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.AlertDialog;
import com.garremex.usedcar.app.aicarbabausedcar.views.DragLayout;

import org.json.JSONObject;

public class CarDetailsActivity extends GarreMexBaseActivity{

	private CarDetailsActivity context = this;
	private TextView title_car_details;
	private LinearLayout title_lift_linear;
	private DragLayout draglayout;
	private View view;
	private TextView tv_cardetails_follow;
	private ImageView image_cardetails_follow;
	private TextView tv_cardetails_subscribe;
	private TextView tv_cardetails_phone;
	private Dialog successDialog;
	private ImageView iv_top_subscibe_close;
	private String price;
	private CarDetailsPage1Fragment carDetailsPage1Fragment;
	private CarDetailsPage2Fragment carDetailsPage2Fragment;
	/**
	 * Page counter passed to the second fragment on each drag to the next page; starts at 1 and
	 * rises by one per drag.
	 */
	private int num = 1;
	private LinearLayout linear_cardetails_follow;
	/**
	 * Value sent as "mode" in the toggle request: "1" while the car shows as not followed, "0"
	 * while it shows as followed. It starts at "1", so a toggle before the first query reply
	 * arrives is sent with "1".
	 */
	private String mode = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(context);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.app_color);
		}
		setContentView(R.layout.activity_car_details);
		initView();
		doView();

		// Runs after initView because the logged-out branch writes to tv_cardetails_follow, which
		// initView assigns.
		doFollowHttp();

	}

	// 首先是接口一，请求是否关注过这辆车
	public void doFollowHttp(){

		String buyerId = SharedpreferensUitls.getUserId(context);
		String loginState = SharedpreferensUitls.getLoginState(context);
		String carId = SharedpreferensUitls.getBuyCarId(context);

		// Any login state other than "000" skips the request and only resets the label, leaving
		// mode at its current value.
		if(!loginState.equals("000")){
			tv_cardetails_follow.setText("关注");
		}else{
			VolleyParams params = new VolleyParams();
			params.add("buyerId",buyerId);
			params.add("carId",carId);
			getData(ConstantTag.TAG_BUYCARDETAIL_FOLLOW_API1,ConstantUrl.BUY_DETAILS_FOLLOW_RESULT,"POST",params);
		}
	}

	// 首先是接口二，对车进行关注或者取消关注
	public void doFollowHttp2(){

		String buyerId = SharedpreferensUitls.getUserId(context);
		String loginState = SharedpreferensUitls.getLoginState(context);
		String carId = SharedpreferensUitls.getBuyCarId(context);

		// When logged out, the follow controls are reset to the not-followed look before
		// LoginActivity opens, so a stale followed state is not left on screen.
		if(!loginState.equals("000")){

			image_cardetails_follow.setImageResource(R.drawable.attention_no);
			tv_cardetails_follow.setText("关注");
			tv_cardetails_follow.setTextColor(getResources().getColor(R.color.c999));

			this.open(LoginActivity.class,false);
			this.overridePendingTransition(R.anim.in_form_left,R.anim.out_of_right);
		}else{
			VolleyParams params = new VolleyParams();
			params.add("buyerId",buyerId);
			params.add("carId",carId);
			params.add("mode",mode);
			getData(ConstantTag.TAG_BUYCARDETAIL_FOLLOW2_API1,ConstantUrl.BUY_DETAILS_FOLLOW2_RESULT,"POST",params);
		}
	}

	// 首先是接口三，请求预约看车
	public void doSubscribeHttp(){
		String buyerId = SharedpreferensUitls.getUserId(context);
		String loginState = SharedpreferensUitls.getLoginState(context);
		String carId = SharedpreferensUitls.getBuyCarId(context);

		// Unlike the toggle, this branch opens LoginActivity without the custom slide animation.
		if(!loginState.equals("000")){
			this.open(LoginActivity.class,false);
		}else{
			VolleyParams params = new VolleyParams();
			params.add("buyerId",buyerId);
			params.add("carId",carId);
			getData(ConstantTag.TAG_BUYCARDETAIL_SUBSCRIBE_API1,ConstantUrl.BUY_DETAILS_SUBSCRIBE_RESULT,"POST",params);
		}
	}

	@Override
	public void retry(){

	}

	@Override
	public void netError(){

	}

	@Override
	public void initView(){
		view = findViewById(R.id.title_car_details);
		title_car_details = (TextView) view.findViewById(R.id.head_tv);
		title_lift_linear =(LinearLayout) view.findViewById(R.id.title_lift_linear);
		draglayout =(DragLayout) findViewById(R.id.draglayout);
		tv_cardetails_follow = (TextView) findViewById(R.id.tv_cardetails_follow);
		image_cardetails_follow = (ImageView) findViewById(R.id.image_cardetails_follow);
		tv_cardetails_subscribe =(TextView) findViewById(R.id.tv_cardetails_subscribe);
		tv_cardetails_phone =(TextView) findViewById(R.id.tv_cardetails_phone);
		linear_cardetails_follow = (LinearLayout) findViewById(R.id.linear_cardetails_follow);
	}

	@Override
	public void doView(){

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
		view.setLayoutParams(lp);


		// The shown id is the stored car id plus 1000000; for a stored id "25" the title reads
		// 1000025. A stored id that is not a whole number makes parseInt throw here.
		title_car_details.setText("车源ID:" + (Integer.parseInt(SharedpreferensUitls.getBuyCarId(context)) + 1000000));
		title_lift_linear.setVisibility(View.VISIBLE);

		// The price arrives as an Intent extra and is handed on to the second page through its
		// argument Bundle, which must be set before the transaction below commits.
		price = getIntent().getStringExtra("price");

		carDetailsPage1Fragment = new CarDetailsPage1Fragment();
		carDetailsPage2Fragment = new CarDetailsPage2Fragment();

		Bundle args2 = new Bundle();
		args2.putString("price", price);
		carDetailsPage2Fragment.setArguments(args2);

		getSupportFragmentManager().beginTransaction().replace(R.id.first, carDetailsPage1Fragment)
				.replace(R.id.second, carDetailsPage2Fragment).commit();

		// Each drag to the next page calls doProgress on the second fragment with the current num
		// before incrementing it, so the first drag passes 1, the second 2, and so on.
		DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {

			@Override
			public void onDragNext(){
				carDetailsPage2Fragment.doProgress(num);
				num++;
			}
		};
		draglayout.setNextPageListener(nextIntf);

		// The close button of the success dialog is not registered here; doSuccessDialog registers
		// it when it builds the dialog.
		setOnClick(tv_cardetails_subscribe,tv_cardetails_phone,linear_cardetails_follow,title_lift_linear);

	}

	@Override
	public void onClick(View view){

		switch (view.getId()){
			case R.id.title_lift_linear:
				AppManager.getAppManager().finishActivity(context);
				break;
			case R.id.linear_cardetails_follow:
				doFollowHttp2();
				break;
			case R.id.tv_cardetails_subscribe:
				InputTools.HideKeyboard(view);
			    // Booking needs a confirmation: only the positive button sends the booking
			    // request, and the negative button just closes the dialog.
			    AlertDialog alt = new AlertDialog(context).builder();
			    alt.setTitle("提示");
			    alt.setMsg("亲，是否需要预约看车？");
			    alt.setCancelable(false);
			    alt.setNegativeButton("取消", new View.OnClickListener() {
				 @Override
				  public void onClick(View v){
					
				  }
			    }).setPositiveButton("预约", new View.OnClickListener() {
				 @Override
				  public void onClick(View v){
					 doSubscribeHttp();
				  }
			    }).show();
				break;
			case R.id.tv_cardetails_phone:
				showPhoneDialog();
				break;
			// This id is only clickable after doSuccessDialog has run and assigned successDialog.
			case R.id.iv_top_subscibe_close:
				successDialog.dismiss();
				break;
		}
	}

	@Override
	public void handleSuccess(Message msg){

		try{
		// Query reply: a boolean "data" of true sets the followed look and mode "0", false sets
		// the not-followed look and mode "1". Replies whose code is not "success" leave the UI
		// unchanged.
		if(msg.what == ConstantTag.TAG_BUYCARDETAIL_FOLLOW_API1){
			String json = msg.getData().getString("json");
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.getString("code").equals("success")){
				Boolean data = jsonObject.getBoolean("data");

				if(data){
					tv_cardetails_follow.setText("取消");
					tv_cardetails_follow.setTextColor(getResources().getColor(R.color.orange));
					image_cardetails_follow.setImageResource(R.drawable.attention_yes);
					mode = "0";
				}else{
					tv_cardetails_follow.setText("关注");
					tv_cardetails_follow.setTextColor(getResources().getColor(R.color.c999));
					image_cardetails_follow.setImageResource(R.drawable.attention_no);
					mode = "1";
				}
			}
		}else if(msg.what == ConstantTag.TAG_BUYCARDETAIL_FOLLOW2_API1){
			String json = msg.getData().getString("json");
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.getString("code").equals("success")){
				if(mode.equals("1")){
					mode = "0";
					tv_cardetails_follow.setText("取消");
					tv_cardetails_follow.setTextColor(getResources().getColor(R.color.orange));
					image_cardetails_follow.setImageResource(R.drawable.attention_yes);
				}else if(mode.equals("0")){
					mode = "1";
					tv_cardetails_follow.setText("关注");
					tv_cardetails_follow.setTextColor(getResources().getColor(R.color.c999));
					image_cardetails_follow.setImageResource(R.drawable.attention_no);
				}
			}
		}else if(msg.what == ConstantTag.TAG_BUYCARDETAIL_SUBSCRIBE_API1){
			String json = msg.getData().getString("json");
			JSONObject jsonObject = new JSONObject(json);
			String code =jsonObject.getString("code");
			String message =jsonObject.getString("message");
			if(code.equals("success")){
				doSuccessDialog();
			}else{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
		}catch (Exception e) {
		}
	}

	@Override
	public void handleFailure(Message msg){

	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	/**
	 * Builds a new dialog on each call and replaces successDialog, so the close button always
	 * dismisses the most recent one.
	 */
	public void doSuccessDialog(){
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		successDialog = new Dialog(context,R.style.ProgressDialog); 
		successDialog.setContentView(R.layout.dialog_subscribe_success);

		iv_top_subscibe_close = (ImageView)successDialog.findViewById(R.id.iv_top_subscibe_close);

		Window window = successDialog.getWindow();  
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.DialogAnimationstyle2);  //添加动画
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标  
		lp.y = 0; // 新位置Y坐标  
		// The window is sized from the display: on a 1080 by 1920 screen it becomes 756 wide (70%)
		// and 1152 high (60%), centred with a zero offset.
		lp.width = (int) (d.getWidth() * 0.7); // 宽度  
		lp.height = (int) (d.getHeight() * 0.6); // 高度
		window.setAttributes(lp);
		successDialog.show();
		// The close view exists only after setContentView above, so the click listener can only be
		// attached at this point.
		setOnClick(iv_top_subscibe_close);
	}
}
