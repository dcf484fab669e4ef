/*
 * Sell-car subscription screen: the user builds an order from a brand, then a series, then a
 * style, a first registration date, a city, a mileage and a phone number, then submits it. The
 * three-step car choice runs as a chain: each pick stores its code in sellCarOrder and in shared
 * preferences, opens the next right-aligned dialog and posts the next request, and handleSuccess
 * fills whichever dialog list was created last. The date comes back through shared preferences in
 * onRestart and the city through onActivityResult. Submitting checks that every field is filled,
 * the phone format, the stored login state and that the phone matches, then posts the order and
 * shows a success dialog on a "success" reply.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarBrandListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.SellCarOrder;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.DateUtils;
import com.garremex.usedcar.app.aicarbabausedcar.utils.InputTools;
import com.garremex.usedcar.app.aicarbabausedcar.utils.IsTellPhone;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.NumberLimit;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.SideBar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 卖车界面,订阅界面
 */
public class SellCarActivity extends GarreMexBaseActivity {

    /**
     * Held as a field so the activity can be passed both as the Context and as the click listener,
     * for example to the popup address options.
     */
    private SellCarActivity context = this;
    private View view, fragView;
    /**
     * These three views always point into the most recently created selection dialog, because each
     * doSelectDialog method rebinds them; handleSuccess therefore fills the newest dialog.
     */
    private ListView lv_choose_car_list;
    private SideBar sidrbar;
    private TextView tv_abc;
    /**
     * Created only by popWindow; the two address option clicks in onClick dismiss it.
     */
    private PopupWindow mPopupWindow;
    private RelativeLayout relative_sell_brand_select, relative_sell_firstlicensedate_select,
            relative_sell_car_milesage_select, relative_sell_sellcar_phone_select;
    /**
     * Views inside the success dialog, bound only in doSuccessDialog, so they stay null until that
     * dialog has been built.
     */
    TextView tv_know_me_sell, tv_user_sell_phone, tv_user_sell_brand,
            tv_user_sell_time, tv_user_sell_address;
    private TextView tv_sell_ubscribe;
    private LinearLayout title_lift_linear,
            relative_sell_car_address_select;
    private TextView title_sellingcars_fragment, tv_brand_select, tv_firstlicensedate_select,
            tv_sell_car_address;
    private EditText et_sell_car_milesage;
    private EditText tv_sellcar_phone;
    private WindowManager windowManager;
    private Display display;
    /**
     * The three selection dialogs stay open on top of each other while the user drills down; the
     * style pick dismisses all three at once.
     */
    private Dialog successDialog, selectDialog1, selectDialog2, selectDialog3;
    private Dialog dialog;
    /**
     * Starts with eight empty strings in doView; the brand, series and style clicks, the city
     * choices and submission each fill their own part of it.
     */
    private SellCarOrder sellCarOrder = null;
    /**
     * Built by concatenating the chosen brand, series and style names, for example "A" + "B" + "C"
     * gives "ABC"; it is shown in tv_brand_select and then reset to "".
     */
    public String brandType = "";


    @Override
    protected void onRestart() {
        super.onRestart();
        // The first registration date is picked in YearActivity, which is started without a result
        // request, so the value is read back from shared preferences when this screen returns; the
        // phone is also refreshed, for example after LoginActivity.
        tv_firstlicensedate_select.setText(SharedpreferensUitls.getFirstDateSell(context));
        tv_sellcar_phone.setText(SharedpreferensUitls.getUserPhone(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent and tinted with the app colour;
        // doView then pushes the header down by the status bar height so it is not drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        // Keeps the soft keyboard closed when the screen opens, even though the form contains edit
        // texts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 设置contentview
        setContentView(R.layout.activity_sellcar);
        // initView must run before doView, because doView sets text, margins and listeners on the
        // views found here.
        initView();
        doView();
    }

    @Override
    public void retry() {

    }

    @Override
    public void netError() {

    }

    @Override
    public void initView() {
        // The header is an included layout, so its title and back button are looked up inside that
        // view rather than in the whole activity.
        view = findViewById(R.id.title_sellingcars_fragment);
        title_sellingcars_fragment = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        tv_brand_select = (TextView) findViewById(R.id.tv_brand_select);
        tv_firstlicensedate_select = (TextView) findViewById(R.id.tv_firstlicensedate_select);
        tv_sellcar_phone = (EditText) findViewById(R.id.tv_sellcar_phone);
        tv_sell_car_address = (TextView) findViewById(R.id.tv_sell_car_address);
        et_sell_car_milesage = (EditText) findViewById(R.id.et_sell_car_milesage);
        tv_sell_ubscribe = (TextView) findViewById(R.id.tv_sell_ubscribe);
        relative_sell_brand_select = (RelativeLayout) findViewById(R.id.relative_sell_brand_select);
        relative_sell_firstlicensedate_select = (RelativeLayout) findViewById(R.id.relative_sell_firstlicensedate_select);
        relative_sell_car_address_select = (LinearLayout) findViewById(R.id.relative_sell_car_address_select);
        relative_sell_car_milesage_select = (RelativeLayout) findViewById(R.id.relative_sell_car_milesage_select);
        relative_sell_sellcar_phone_select = (RelativeLayout) findViewById(R.id.relative_sell_sellcar_phone_select);
    }

    @Override
    public void doView() {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the stored status bar height, which offsets the header below the
        // translucent status bar set in onCreate.
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        this.view.setLayoutParams(lp);
        title_sellingcars_fragment.setText(R.string.sellingcars_name);
        tv_sellcar_phone.setText(SharedpreferensUitls.getUserPhone(context));
        // 设置小数点
        NumberLimit.setPricePoint(et_sell_car_milesage);
        title_lift_linear.setVisibility(LinearLayout.VISIBLE);
        windowManager = getWindowManager();
        // The display is kept so the dialogs can later be sized as fractions of the screen width
        // and height.
        display = windowManager.getDefaultDisplay(); //获取屏幕的宽和高
        // 设置监听
        setOnClick(relative_sell_brand_select,
                relative_sell_firstlicensedate_select,
                relative_sell_car_address_select, tv_sell_ubscribe, title_lift_linear,relative_sell_car_milesage_select,relative_sell_sellcar_phone_select);
        // A fresh order with every field empty; codes are filled in as the user makes choices.
        sellCarOrder = new SellCarOrder("", "", "", "", "", "", "", "");
    }

    @Override
    public void onClick(View view) { // 点击事件
        switch (view.getId()) {
            // 返回
            case R.id.title_lift_linear:
                // The back button closes this activity through the app-wide activity manager.
                AppManager.getAppManager().finishActivity(context);
                break;
            // 品牌选择
            case R.id.relative_sell_brand_select:
                // The dialog is created before the request so that lv_choose_car_list and sidrbar
                // already point at its list when the brand response reaches handleSuccess.
                doSelectDialog1();
                doBrandHttp();
                break;
            // 首次上牌
            case R.id.relative_sell_firstlicensedate_select:
                // Started without a request code; the chosen date is picked up from shared
                // preferences in onRestart.
                Intent intentyear = new Intent(context, YearActivity.class);
                startActivity(intentyear);
                overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                break;
            //选取城市
            case R.id.relative_sell_car_address_select:
                Intent intent=new Intent(context, CityActivity.class);
                // Request code 1012 is matched in onActivityResult to receive the chosen city name
                // and code.
                startActivityForResult(intent, 1012);
                break;
            case R.id.relative_sell_car_milesage_select:
                // Tapping anywhere on the mileage row focuses its edit text if needed and opens
                // the keyboard; the phone row below works the same way.
                if(et_sell_car_milesage.isFocused()) {
                    InputTools.ShowKeyboard(et_sell_car_milesage);
                }else {
                    et_sell_car_milesage.requestFocus();
                    InputTools.ShowKeyboard(et_sell_car_milesage);
                }
                break;
            case R.id.relative_sell_sellcar_phone_select:
                if(tv_sellcar_phone.isFocused()) {
                    InputTools.ShowKeyboard(tv_sellcar_phone);
                }else {
                    tv_sellcar_phone.requestFocus();
                    InputTools.ShowKeyboard(tv_sellcar_phone);
                }
                break;
            case R.id.tv_sell_ubscribe: // 卖车订阅
                // The keyboard is hidden before validation so the toast or the next screen is not
                // covered.
                InputTools.HideKeyboard(view);
                // 判断不为空
                if (TextUtils.isEmpty(tv_brand_select.getText().toString())
                        || TextUtils.isEmpty(tv_firstlicensedate_select.getText().toString())
                        || TextUtils.isEmpty(tv_sell_car_address.getText().toString())
                        || TextUtils.isEmpty(et_sell_car_milesage.getText().toString())
                        || TextUtils.isEmpty(tv_sellcar_phone.getText().toString())) {
                    // Shown when any of the five visible fields is empty; the brand text is only
                    // set after all three choice steps finish, so an unfinished choice also lands
                    // here.
                    Toast.makeText(context, "请输入完整预约信息", Toast.LENGTH_SHORT).show();
                } else {
                    // 进入订阅
                    doSellCarOrderHttp();
                }
                break;
            // Confirm button of the success dialog: it closes the dialog and leaves the screen.
            case R.id.tv_know_me_sell: // 成功之后，点击知道了，关闭dialog并退出界面
                successDialog.dismiss();
                AppManager.getAppManager().finishActivity(context);
                break;
            // Each popup address option sets both the visible city name and the code that is later
            // sent as the "city" parameter.
            case R.id.pop_hangzhou: //选择杭州
                mPopupWindow.dismiss();
                tv_sell_car_address.setText("杭州");
                sellCarOrder.setLocationAttr("395");
                break;
            case R.id.pop_tv_shaoxin: // 选择绍兴
                mPopupWindow.dismiss();
                tv_sell_car_address.setText("绍兴");
                sellCarOrder.setLocationAttr("404");
                break;
            default:
                break;
        }
    }

    /**
     * 品牌列表
     */
    public void doBrandHttp() {
        // No parameters are needed for the brand list; the reply arrives in handleSuccess under
        // TAG_BRAND_API1.
        VolleyParams params = new VolleyParams();
        try {
            // Any exception thrown while issuing the request is turned into a network error toast.
            getData(ConstantTag.TAG_BRAND_API1, ConstantUrl.BUY_BRANDS_RESULT, "POST", params);
        } catch (Exception e) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 车型系列
     */
    public void doCarTypeHttp() {
        VolleyParams params = new VolleyParams();
        // Reads the brand code that the brand click handler saved just before calling this method,
        // so the save must come first.
        String code = SharedpreferensUitls.getCarBsell(context); // 读取已选品牌
        params.add("code", code);
        try {
            getData(ConstantTag.TAG_CARTYPE_API1, ConstantUrl.BUY_CARTYPE_RESULT, "POST", params);
        } catch (Exception e) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 车系车款
     */
    public void doCarStyleHttp() {
        VolleyParams params = new VolleyParams();
        // Reads the series code saved by the series click handler just before this call.
        String code = SharedpreferensUitls.getCartypeSell(context);
        params.add("code", code);
        try {
            getData(ConstantTag.TAG_CARSTYLE_API1, ConstantUrl.BUY_CARSTYLE_RESULT, "POST", params);
        } catch (Exception e) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 卖车订阅
     */
    public void doSellCarOrderHttp() {
        // Submission first requires a valid mobile number according to IsTellPhone; otherwise only
        // a toast is shown and nothing is sent.
        if (IsTellPhone.isMobileNO(tv_sellcar_phone.getText().toString())) {
            // 判断是否登录和手机号是否一致
            if (SharedpreferensUitls.getLoginState(context).equals("000")) {
                if (tv_sellcar_phone.getText().toString().equals(SharedpreferensUitls.getUserPhone(context)))
                // 进入订阅
                {
                    sellCarOrder.setName(tv_brand_select.getText().toString());
                    // Appends "01日" to the selected date text, fixing the day to the first, before
                    // DateUtils.formatDate converts it to the value sent as firstRegTime.
                    String firstRegTime = DateUtils.formatDate(tv_firstlicensedate_select.getText()
                            .toString() + "01日");
                    sellCarOrder.setFirstRegTime(firstRegTime);
                    sellCarOrder.setMiles(et_sell_car_milesage.getText().toString());
                    sellCarOrder.setPhone(tv_sellcar_phone.getText().toString());
                    VolleyParams params = new VolleyParams();
                    // The brand, series and style codes were stored by the dialog clicks, and the
                    // city code by the address choice, before this request is built.
                    params.add("brandCode", sellCarOrder.getBrandCode());
                    params.add("typeCode", sellCarOrder.getTypeCode());
                    params.add("styleCode", sellCarOrder.getStyleCode());
                    params.add("firstRegTime", sellCarOrder.getFirstRegTime());
                    params.add("miles", sellCarOrder.getMiles());
                    params.add("city", sellCarOrder.getLocationAttr());
                    params.add("phone", sellCarOrder.getPhone());
                    // The reply is handled in handleSuccess under TAG_SELL_CAR_ORDER.
                    getData(ConstantTag.TAG_SELL_CAR_ORDER, ConstantUrl.SELL_CAR_ORDER, "POST", params);
                } else {
                    //清除本地存储信息
                    SharedpreferensUitls.saveUserPhone(context,"");
                    SharedpreferensUitls.saveLoginState(context,"");
                    SharedpreferensUitls.saveUserId(context,"");
                    // 弹出登录框
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The typed phone is passed to the login screen under the "tailotPhone" extra.
                    intent.putExtra("tailotPhone", tv_sellcar_phone.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                }
            } else {
                // 弹出登录框
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("tailotPhone", tv_sellcar_phone.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
            }
        } else {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * 对返回数据的处理
     */
    @Override
    public void handleSuccess(Message msg) {
        // Dispatches on the message tag; every reply carries its raw response body under the
        // "json" key of the message data.
        try {
            if (msg.what == ConstantTag.TAG_BRAND_API1) { // 品牌列表
                String json = msg.getData().getString("json");
                // All three list levels are parsed by the same parser and shown with the same
                // adapter type, so brand, series and style items each expose a code and a name.
                final ArrayList<CarBrandBean> beans = JsonUtil.parseCarBrands(context, json);
                final CarBrandListAdapter carBrandListAdapter = new CarBrandListAdapter(context,
                        beans);
                lv_choose_car_list.setAdapter(carBrandListAdapter);
                sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // The side bar letter is mapped to the first list position in that
                        // section; -1 means no item starts with that letter, and the list is left
                        // where it is.
                        int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) { // 滑动到首字母开头
                            lv_choose_car_list.setSelection(position);
                        }
                    }
                });
                lv_choose_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The brand code goes both into the order and into shared preferences,
                        // where doCarTypeHttp reads it; the brand name starts brandType.
                        String brandCode = carBrandListAdapter.getItem(i).getCode();
                        sellCarOrder.setBrandCode(brandCode);
                        SharedpreferensUitls.saveCarBsell(context, brandCode);//保存
                        brandType = carBrandListAdapter.getItem(i).getCarname();
                        // The series dialog is opened before its request so the reply fills this
                        // new dialog's list.
                        doSelectDialog2();
                        doCarTypeHttp();
                    }
                });
            } else if (msg.what == ConstantTag.TAG_CARTYPE_API1) { // 车型系列
                String json = msg.getData().getString("json");
                final ArrayList<CarBrandBean> beans = JsonUtil.parseCarBrands(context, json);
                final CarBrandListAdapter carBrandListAdapter = new CarBrandListAdapter(context,
                        beans);
                lv_choose_car_list.setAdapter(carBrandListAdapter);
                sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) { // 滑动到首字母开头
                            lv_choose_car_list.setSelection(position);
                        }
                    }
                });
                lv_choose_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String typeCode = carBrandListAdapter.getItem(i).getCode();
                        sellCarOrder.setTypeCode(typeCode);
                        // Appends the series name to the brand name already held in brandType.
                        brandType += carBrandListAdapter.getItem(i).getCarname();
                        // Saved for doCarStyleHttp, which reads this code as its request
                        // parameter.
                        SharedpreferensUitls.saveCartypeSell(context, typeCode);
                        doSelectDialog3();
                        doCarStyleHttp();
                    }
                });
            } else if (msg.what == ConstantTag.TAG_CARSTYLE_API1) { // 车系车款
                String json = msg.getData().getString("json");
                final ArrayList<CarBrandBean> beans = JsonUtil.parseCarBrands(context, json);
                final CarBrandListAdapter carBrandListAdapter = new CarBrandListAdapter(context,
                        beans);
                lv_choose_car_list.setAdapter(carBrandListAdapter);
                sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) { // 滑动到首字母开头
                            lv_choose_car_list.setSelection(position);
                        }
                    }
                });
                lv_choose_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The style is the last step: its code completes the order's car codes and
                        // its name completes brandType.
                        String styleCode = carBrandListAdapter.getItem(i).getCode();
                        sellCarOrder.setStyleCode(styleCode);
                        brandType += carBrandListAdapter.getItem(i).getCarname();
                        // 消除dialog
                        selectDialog1.dismiss();
                        selectDialog3.dismiss();
                        selectDialog2.dismiss();
                        tv_brand_select.setText(brandType);
                        brandType = "";
                    }
                });
            } else if (msg.what == ConstantTag.TAG_SELL_CAR_ORDER) {// 卖车订阅
                String json = msg.getData().getString("json");
                JSONObject jsonObject = new JSONObject(json);
                // On "success" the dialog is built first, because doSuccessDialog is what binds
                // the text views filled below; any other code shows the server's "message" text.
                if (jsonObject.getString("code").equals("success")) {
                    // 显示订阅成功界面
                    doSuccessDialog();
                    // The "data" field is read as a string and parsed again as its own JSON object
                    // to get the phone and creation time.
                    String data = jsonObject.getString("data");
                    JSONObject jsondata = new JSONObject(data);
                    String phone = jsondata.getString("phone");
                    String createTime = jsondata.getString("created");
                    tv_user_sell_phone.setText(phone);
                    // The brand and address shown in the success dialog come from local state, not
                    // from the reply.
                    tv_user_sell_brand.setText(sellCarOrder.getName());
                    tv_user_sell_time.setText(createTime);
                    tv_user_sell_address.setText(tv_sell_car_address.getText());
                } else {
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleFailure(Message msg) {

    }

    /**
     * 地址选择
     */
    private void popWindow() {
        // 找到布局文件
        View popView = getLayoutInflater().inflate(R.layout.pop_address, null);
        // 找到布局中的View，并设置监听
        popView.findViewById(R.id.pop_hangzhou).setOnClickListener(context);
        popView.findViewById(R.id.pop_tv_shaoxin).setOnClickListener(context);
        // 产生一个PopupWindow
        mPopupWindow = new PopupWindow(popView, relative_sell_car_address_select.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a tap outside the popup
        // dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(relative_sell_car_address_select);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 把首次上牌的状态置空
        SharedpreferensUitls.saveFirstDateSell(context,"");
    }

    /**
     * 选择品牌Dialog
     */
    public void doSelectDialog1() {
        // All three selection dialogs use the same layout and rebind the shared list, letter and
        // side bar fields to their own views.
        selectDialog1 = new Dialog(context, R.style.ProgressDialog);
        selectDialog1.setContentView(R.layout.pop_filtrate_brand);
        lv_choose_car_list = (ListView) selectDialog1.findViewById(R.id.lv_choose_car_list);
        tv_abc = (TextView) selectDialog1.findViewById(R.id.tv_abc);
        sidrbar = (SideBar) selectDialog1.findViewById(R.id.sidrbar);
        // The side bar shows the touched letter in tv_abc.
        sidrbar.setTextView(tv_abc);
        Window window = selectDialog1.getWindow();
        // 靠右显示
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Widths are 0.9, 0.8 and 0.6 of the screen for the brand, series and style dialogs, so
        // each later dialog sits narrower on the right over the earlier ones; on a 1080 pixel wide
        // screen that is 972, 864 and 648 pixels.
        lp.width = (int) (display.getWidth() * 0.9);
        // Each selection dialog uses the full screen height.
        lp.height = display.getHeight();
        window.setAttributes(lp);
        selectDialog1.show();
    }

    /**
     * 选择车型
     */
    public void doSelectDialog2() {
        selectDialog2 = new Dialog(context, R.style.ProgressDialog);
        selectDialog2.setContentView(R.layout.pop_filtrate_brand);
        lv_choose_car_list = (ListView) selectDialog2.findViewById(R.id.lv_choose_car_list);
        tv_abc = (TextView) selectDialog2.findViewById(R.id.tv_abc);
        sidrbar = (SideBar) selectDialog2.findViewById(R.id.sidrbar);
        sidrbar.setTextView(tv_abc);
        Window window = selectDialog2.getWindow();
        // 靠右显示
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = display.getHeight();
        window.setAttributes(lp);
        selectDialog2.show();
    }

    /**
     * 选择车款
     */
    public void doSelectDialog3() {
        selectDialog3 = new Dialog(context, R.style.ProgressDialog);
        selectDialog3.setContentView(R.layout.pop_filtrate_brand);
        lv_choose_car_list = (ListView) selectDialog3.findViewById(R.id.lv_choose_car_list);
        tv_abc = (TextView) selectDialog3.findViewById(R.id.tv_abc);
        sidrbar = (SideBar) selectDialog3.findViewById(R.id.sidrbar);
        sidrbar.setTextView(tv_abc);
        Window window = selectDialog3.getWindow();
        // 靠右显示
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) (display.getWidth() * 0.6);
        lp.height = display.getHeight();
        window.setAttributes(lp);
        selectDialog3.show();
    }

    /**
     * 卖车订阅成功
     */
    public void doSuccessDialog() {
        // Shown centred with its own animation, at 0.9 of the screen width and 0.6 of its height.
        successDialog = new Dialog(context, R.style.ProgressDialog);
        successDialog.setContentView(R.layout.dialog_subscribe_sell_success);
        tv_user_sell_phone = (TextView) successDialog.findViewById(R.id.tv_user_sell_phone);
        tv_user_sell_brand = (TextView) successDialog.findViewById(R.id.tv_user_sell_brand);
        tv_user_sell_time = (TextView) successDialog.findViewById(R.id.tv_user_sell_time);
        tv_user_sell_address = (TextView) successDialog.findViewById(R.id.tv_user_sell_address);
        tv_know_me_sell = (TextView) successDialog.findViewById(R.id.tv_know_me_sell);
        Window window = successDialog.getWindow();
        // 居中显示并设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogAnimationstyle2);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) (display.getWidth() * 0.9);
        lp.height = (int) (display.getHeight() * 0.6);
        window.setAttributes(lp);
        successDialog.show();// 打开模态窗口
        // The confirm button is routed to this activity's onClick, which handles tv_know_me_sell
        // by closing the dialog and the screen.
        setOnClick(tv_know_me_sell);
    }

    /**
     * 城市选择的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city request 1012 with RESULT_OK is used; the city name fills the address label
        // and the "code" extra becomes the order's city code.
        if (requestCode == 1012) {
            if (resultCode == RESULT_OK) {
                tv_sell_car_address.setText(data.getStringExtra("city"));
                sellCarOrder.setLocationAttr(data.getStringExtra("code"));
            }
        }
    }
}
