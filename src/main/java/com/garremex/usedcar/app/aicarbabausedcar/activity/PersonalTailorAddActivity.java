/*
 * Collects one car customization request (brand and model, price range and planned purchase time)
 * and submits it, replacing an existing entry when the server reports too many. Brand and model
 * are picked in two stacked right-side dialogs. The codes chosen there are kept in
 * SharedpreferensUitls rather than in fields, and onCustomMadeCarHttp reads them back from there.
 * Price and time come from two grids whose single-selection flags live in int arrays shared with
 * their adapters. On submit, the "000" login state leads to doSeekCount. A count under 3 adds a
 * new entry with an empty seekId. Otherwise a replace dialog lists the existing entries, and the
 * picked entry's id goes out with the same submit request.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarBrandListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.TailorPriceIntervalAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.TailorSelectDialogAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.TailorTimeIntervalAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.TailorBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.InputTools;
import com.garremex.usedcar.app.aicarbabausedcar.utils.IsTellPhone;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.MyGrid;
import com.garremex.usedcar.app.aicarbabausedcar.views.SideBar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 添加爱车定制：选择品牌车型、价格区间和计划购买时间，已有定制达到上限时可替换其中一个。
 */
public class PersonalTailorAddActivity extends GarreMexBaseActivity {
    /**
     * Alias of the activity itself, so the anonymous listeners and dialogs below can reach it
     * without writing PersonalTailorAddActivity.this.
     */
    private PersonalTailorAddActivity context = this;
    private View view;
    private TextView title_custom_made;
    private LinearLayout title_lift_linear;
    private RelativeLayout relative_tailor_brand;
    /**
     * The brand dialog, the model dialog stacked over it, and the replace dialog; each one is
     * built afresh every time it opens, so these fields point at the most recent instance.
     */
    private Dialog selectDialog, selectDialog2, replaceDialog;
    private EditText et_tailor_remark;
    private Button bt_addtailor_true, bt_replace_tailor;
    private ListView lv_choose_car_list, lv_replace_tailor;
    private SideBar sidrbar;
    private TextView tv_abc;
    /**
     * An empty string means nothing is chosen yet; the submit check treats minMoney and maxMoney
     * both empty as no price range picked.
     */
    private String maxMoney = "";
    private String minMoney = "";
    private String buyTime = "";
    private TextView tv_tailor_brand_name;
    private String[] list_tailor_price, list_tailor_time;
    private EditText et_tailor_phone_interval;
    private RelativeLayout relative_tailor_phone;
    /**
     * Only filled when the user is sent to LoginActivity, where it travels as the "tailotPhone"
     * extra.
     */
    private String tailotPhone = "";
    /**
     * Empty for a new entry; holds the id of the entry to replace once the replace list loads or
     * an item is tapped; after a successful add it holds the id the server returned.
     */
    private String seekId = "";
    private TailorPriceIntervalAdapter tailorPriceIntervalAdapter;
    private TailorTimeIntervalAdapter tailorTimeIntervalAdapter;
    private TailorSelectDialogAdapter tailorSelectDialogAdapter;
    private ImageView iv_top_close;
    private String brandname;
    /**
     * One flag per price grid cell, 1 marking the selected cell; the adapter gets this same array,
     * so changing it and calling notifyDataSetChanged redraws the selection.
     */
    int[] tailor_price_interval = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Selection flags for the four purchase-time cells, shared with the time adapter in the same
     * way.
     */
    int[] tailor_time_interval = {0, 0, 0, 0};
    /**
     * Selection flags for the replace list, with the first row selected by default so a submit
     * with no tap replaces the first listed entry.
     */
    int[] tailor_item_select = {1, 0, 0};
    private View view_below_tailor_phone, view_below_tailor_phone1;
    private MyGrid gv_tailor_price_interval, gv_tailor_month_interval;

    @Override
    public void retry() {

    }

    @Override
    public void netError() {

    }

    /**
     * The submit button is disabled while the count/add requests run; coming back to this screen
     * (for example from the details or login screen) makes it usable again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        bt_addtailor_true.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the status bar is made translucent and tinted with the app color; the
        // title bar is pushed down by the status bar height in doView to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);//通知栏所需颜色
        }
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_personal_tailor_add);
        // doView uses the views found by initView, so the two calls must stay in this order.
        initView();
        doView();
    }

    @Override
    public void initView() {
        view = findViewById(R.id.title_custom_made); //头
        title_custom_made = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        relative_tailor_brand = (RelativeLayout) findViewById(R.id.relative_tailor_brand);
        tv_tailor_brand_name = (TextView) findViewById(R.id.tv_tailor_brand_name);
        relative_tailor_phone = (RelativeLayout) findViewById(R.id.relative_tailor_phone);
        view_below_tailor_phone = findViewById(R.id.view_below_tailor_phone);
        view_below_tailor_phone1 = findViewById(R.id.view_below_tailor_phone1);
        et_tailor_remark = (EditText) findViewById(R.id.et_tailor_remark);
        bt_addtailor_true = (Button) findViewById(R.id.bt_addtailor_true);
        et_tailor_phone_interval = (EditText) findViewById(R.id.et_tailor_phone_interval);
        //价格区间和购买时间选择
        gv_tailor_price_interval = (MyGrid) findViewById(R.id.gv_tailor_price_interval);
        gv_tailor_month_interval = (MyGrid) findViewById(R.id.gv_tailor_month_interval);
    }

    @Override
    public void doView() {
        //价格区间
        list_tailor_price = getResources().getStringArray(R.array.list_tailor_price);
        list_tailor_time = getResources().getStringArray(R.array.list_tailor_time);
        // Clears any brand and model codes left in preferences, so an earlier selection is not
        // sent with this request when the user picks no brand.
        SharedpreferensUitls.saveCustomMadeB(context, "");
        SharedpreferensUitls.saveCustomMadeType(context, "");
        // Registered with AppManager because the back button closes the screen through
        // AppManager.finishActivity.
        AppManager.getAppManager().addActivity(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the title from sitting under the
        // translucent status bar.
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);
        title_custom_made.setText("爱车定制");
        title_lift_linear.setVisibility(View.VISIBLE);
        setOnClick(title_lift_linear, relative_tailor_brand, bt_addtailor_true, relative_tailor_phone);
        // In the "000" login state the phone row and its dividers are hidden, and the submit
        // branch below skips the phone check.
        if (SharedpreferensUitls.getLoginState(context).equals("000")) {
            relative_tailor_phone.setVisibility(View.GONE);
            view_below_tailor_phone.setVisibility(View.GONE);
            view_below_tailor_phone1.setVisibility(View.GONE);
        } else {
            relative_tailor_phone.setVisibility(View.VISIBLE);
            view_below_tailor_phone.setVisibility(View.VISIBLE);
            view_below_tailor_phone1.setVisibility(View.VISIBLE);
        }
        //价格区间
        for (int y = 0; y < tailor_price_interval.length; y++) {
            tailor_price_interval[y] = 0;
        }
        tailorPriceIntervalAdapter = new TailorPriceIntervalAdapter(context, list_tailor_price, tailor_price_interval);
        gv_tailor_price_interval.setAdapter(tailorPriceIntervalAdapter);
        gv_tailor_price_interval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped cell to a range, e.g. position 4 gives min "20" and max "30";
                // the last cell, position 7, gives min "50" with an empty max, which still passes
                // the submit check because min is set.
                if (position == 0) {
                    minMoney = "0";
                    maxMoney = "5";
                } else if (position == 1) {
                    minMoney = "5";
                    maxMoney = "10";
                } else if (position == 2) {
                    minMoney = "10";
                    maxMoney = "15";
                } else if (position == 3) {
                    minMoney = "15";
                    maxMoney = "20";
                } else if (position == 4) {
                    minMoney = "20";
                    maxMoney = "30";
                } else if (position == 5) {
                    minMoney = "30";
                    maxMoney = "40";
                } else if (position == 6) {
                    minMoney = "40";
                    maxMoney = "50";
                } else if (position == 7) {
                    minMoney = "50";
                    maxMoney = "";
                }
                // Single selection: every flag is cleared and only the tapped cell is marked
                // before the grid is redrawn.
                for (int y = 0; y < tailor_price_interval.length; y++) {
                    tailor_price_interval[y] = 0;
                }
                tailor_price_interval[position] = 1;
                tailorPriceIntervalAdapter.notifyDataSetChanged();
            }
        });
        //时间区间
        for (int y = 0; y < list_tailor_time.length; y++) {
            tailor_time_interval[y] = 0;
        }
        tailorTimeIntervalAdapter = new TailorTimeIntervalAdapter(context, list_tailor_time, tailor_time_interval);
        gv_tailor_month_interval.setAdapter(tailorTimeIntervalAdapter);
        gv_tailor_month_interval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each time cell maps to a fixed code, B1 to B4 in grid order, sent as buyTime.
                if (position == 0) {
                    buyTime = "B1";
                } else if (position == 1) {
                    buyTime = "B2";
                } else if (position == 2) {
                    buyTime = "B3";
                } else if (position == 3) {
                    buyTime = "B4";
                }
                for (int y = 0; y < tailor_time_interval.length; y++) {
                    tailor_time_interval[y] = 0;
                }
                tailor_time_interval[position] = 1;
                tailorTimeIntervalAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The dialog is created before the request, so lv_choose_car_list and sidrbar already
            // point at its views when the brand response reaches handleSuccess.
            case R.id.relative_tailor_brand: //品牌车型选择
                doPopWin();
                doBrandHttp();
                break;
            case R.id.relative_tailor_phone: //输入联系手机号
                // Focus has to be on the field before the keyboard is shown, so an unfocused field
                // gets focus first.
                if (et_tailor_phone_interval.isFocused()) {
                    InputTools.ShowKeyboard(et_tailor_phone_interval);
                } else {
                    et_tailor_phone_interval.requestFocus();
                    InputTools.ShowKeyboard(et_tailor_phone_interval);
                }
                break;
            case R.id.bt_addtailor_true: //添加定制提交
                // Checks run in order: price range, then purchase time, then the login branch; the
                // first failing check shows its toast and stops.
                if (minMoney.equals("") && maxMoney.equals("")) {
                    Toast.makeText(context, "请选择价格区间", Toast.LENGTH_SHORT).show();
                } else if (buyTime.equals("")) {
                    Toast.makeText(context, "请选择计划购买时间", Toast.LENGTH_SHORT).show();
                } else if (SharedpreferensUitls.getLoginState(context).equals("000")) {
                    // Disabled so repeated taps cannot send more count requests; closing the
                    // replace dialog or returning via onRestart enables it again.
                    bt_addtailor_true.setEnabled(false);
                    doSeekCount(); //代表已经登录了
                } else {
                    // Rejects an empty field as well as text that IsTellPhone.isMobileNO does not
                    // accept.
                    if (et_tailor_phone_interval.getText().toString().equals("") || !IsTellPhone.isMobileNO(et_tailor_phone_interval.getText().toString())) {
                        Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        tailotPhone = et_tailor_phone_interval.getText().toString(); //代表没有登录，跳转到登录界面
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("tailotPhone", tailotPhone);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                    }
                }
                break;
            // Closing the replace dialog also fires its dismiss listener, which enables the submit
            // button again.
            case R.id.iv_top_close: //关闭切换定制框
                replaceDialog.dismiss();
                break;
            // Submits with the seekId of the entry chosen in the replace list, then closes the
            // dialog.
            case R.id.bt_replace_tailor: //切换定制请求
                onCustomMadeCarHttp();
                replaceDialog.dismiss();
                break;
            // Hides the keyboard before leaving so it does not stay open over the previous screen.
            case R.id.title_lift_linear:
                InputTools.HideKeyboard(view);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * 品牌列表
     */
    public void doBrandHttp() {
        // The brand list needs no parameters; the response comes back to handleSuccess under
        // TAG_BRAND_API1.
        VolleyParams params = new VolleyParams();
        getData(ConstantTag.TAG_BRAND_API1, ConstantUrl.BUY_BRANDS_RESULT, "POST", params);
    }

    /**
     * 查询已有定制数量
     */
    public void doSeekCount() {
        // The count of existing entries for this user decides in handleSuccess whether to add
        // directly or offer a replacement.
        VolleyParams params = new VolleyParams();
        params.add("buyerId", SharedpreferensUitls.getUserId(context));
        getData(ConstantTag.TAG_SEEK_COUNT, ConstantUrl.SEEK_COUNT_RESULT, "POST", params);
    }


    /**
     * 车型列表
     */
    public void doCarTypeHttp() {
        VolleyParams params = new VolleyParams();
        // Uses the brand code that the brand list click stored just before calling this, so models
        // are loaded for the brand the user tapped.
        String code = SharedpreferensUitls.getCustomMadeB(context);
        params.add("code", code);
        getData(ConstantTag.TAG_CARTYPE_API1, ConstantUrl.BUY_CARTYPE_RESULT, "POST", params);
    }

    /**
     * 提交定制信息
     */
    public void onCustomMadeCarHttp() {
        // An empty id asks for a new entry and a filled one names the entry to replace; brand and
        // model codes come from preferences and are empty when "不限" was chosen.
        VolleyParams params = new VolleyParams();
        params.add("id", seekId);
        params.add("buyerId", SharedpreferensUitls.getUserId(context));
        params.add("brandCode", SharedpreferensUitls.getCustomMadeB(context));
        params.add("typeCode", SharedpreferensUitls.getCustomMadeType(context));
        params.add("maxMoney", maxMoney);
        params.add("minMoney", minMoney);
        params.add("buyTime", buyTime);
        params.add("remark", et_tailor_remark.getText().toString());
        getData(ConstantTag.TAG_ADD_SEEK, ConstantUrl.ADD_SEEK, "POST", params);
    }

    /**
     * 获取定制信息
     */
    public void doSeekDetailsHttp() {
        // The response, under TAG_TAILOR_DETAILS, refills the stored brand/model codes, the brand
        // label and the remark field.
        VolleyParams params = new VolleyParams();
        params.add("id", seekId);
        getData(ConstantTag.TAG_TAILOR_DETAILS, ConstantUrl.SEEKL_DETAILS, "POST", params);
    }

    /**
     * 获取定制信息集合
     */
    public void doTailorListHttp() {
        // The response, under TAG_TAILOR_LIST, fills the list in the replace dialog, which must
        // already exist by then.
        VolleyParams params = new VolleyParams();
        params.add("buyerId", SharedpreferensUitls.getUserId(context));
        getData(ConstantTag.TAG_TAILOR_LIST, ConstantUrl.SEEKL_LIST, "POST", params);
    }

    /**
     * 按TAG处理各请求的返回结果
     */
    @Override
    public void handleSuccess(Message msg) {
        // Dispatches on msg.what to the request that produced the response; each branch reads the
        // body from the "json" entry of the message data.
        if (msg.what == ConstantTag.TAG_BRAND_API1) {
            String json = msg.getData().getString("json");
            final ArrayList<CarBrandBean> beans = JsonUtil.parseCarBrands(context, json);
            CarBrandBean carBrandBean = new CarBrandBean("不限", "0", "");
            // The "不限" entry, with pinyin "0" and an empty code, is appended after the parsed
            // brands; the adapter's pinyin sort puts it first.
            beans.add(carBrandBean);
            final CarBrandListAdapter carBrandListAdapter = new CarBrandListAdapter(context, beans);
            lv_choose_car_list.setAdapter(carBrandListAdapter);
            //初始化右侧字母索引
            sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // The side bar letter is turned into the first list position of that section;
                    // -1 means no item starts with the letter, so the list stays where it is.
                    int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        lv_choose_car_list.setSelection(position);
                    }
                }
            });
            //点击品牌列表的条目监听
            lv_choose_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped item's code is stored first; for position 0, the "不限" entry, it
                    // is then replaced by empty brand and model codes and the dialog closes with
                    // no model step.
                    String brandCode = carBrandListAdapter.getItem(position).getCode(); //获取当前选项的编码
                    SharedpreferensUitls.saveCustomMadeB(context, brandCode);
                    if (position == 0) {
                        SharedpreferensUitls.saveCustomMadeB(context, "");
                        SharedpreferensUitls.saveCustomMadeType(context, "");
                        tv_tailor_brand_name.setText("不限");
                        selectDialog.dismiss();
                    } else {
                        // doPop1Win points lv_choose_car_list and sidrbar at the new model dialog,
                        // so the model response that doCarTypeHttp triggers fills the narrower
                        // dialog on top rather than the brand list.
                        doPop1Win();
                        doCarTypeHttp();
                        brandname = "";
                        // The brand name is kept so the model click can show "brand  model" in the
                        // label.
                        brandname = carBrandListAdapter.getItem(position).getCarname();
                    }
                }
            });
        } else if (msg.what == ConstantTag.TAG_CARTYPE_API1) {
            // Models use the same parser and adapter as brands but get no "不限" entry, so every
            // position is a real model.
            String json = msg.getData().getString("json");
            final ArrayList<CarBrandBean> beans = JsonUtil.parseCarBrands(context, json);
            final CarBrandListAdapter carBrandListAdapter = new CarBrandListAdapter(context, beans);
            lv_choose_car_list.setAdapter(carBrandListAdapter);
            //初始化右侧字母索引
            sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        lv_choose_car_list.setSelection(position);
                    }
                }
            });
            //点击车型列表的条目监听
            lv_choose_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the model code, closes both stacked dialogs and shows the brand and
                    // model names separated by two spaces.
                    String brandCode = carBrandListAdapter.getItem(position).getCode(); //获取当前选项的编码
                    SharedpreferensUitls.saveCustomMadeType(context, brandCode);
                    selectDialog.dismiss();
                    selectDialog2.dismiss();
                    tv_tailor_brand_name.setText(brandname + "  " + carBrandListAdapter.getItem(position).getCarname());
                }
            });
        } else if (msg.what == ConstantTag.TAG_ADD_SEEK) { //返回定制ID
            String json = msg.getData().getString("json");
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only a "success" code moves on to the details screen with the returned id; other
                // codes and parse errors are ignored without a message.
                if (jsonObject.getString("code").equals("success")) {
                    seekId = jsonObject.getString("data");
                    Intent intent = new Intent(context, PersonalTailorDetailsActivity.class);
                    intent.putExtra("seekId", seekId);
                    intent.putExtra("Vname", "定制成功！");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                }
            } catch (Exception e) {

            }
        } else if (msg.what == ConstantTag.TAG_TAILOR_DETAILS) { //获取定制信息
            String json = msg.getData().getString("json");
            TailorBean tailorBean = JsonUtil.parseTailor(context, json);
            // Fills the same preference keys the picker uses, so a later submit sends the loaded
            // brand and model unless the user picks again.
            SharedpreferensUitls.saveCustomMadeB(context, tailorBean.getBrandCode());
            SharedpreferensUitls.saveCustomMadeType(context, tailorBean.getTypeCode());
            tv_tailor_brand_name.setText(tailorBean.getBrandName() + "  " + tailorBean.getTypeName());
            et_tailor_remark.setText(tailorBean.getRemark());
        } else if (msg.what == ConstantTag.TAG_TAILOR_LIST) { //获取定制信息集合
            String json = msg.getData().getString("json");
            final ArrayList<TailorBean> tailors = JsonUtil.parseTailorItem(context, json);
            // The first entry is preselected both in seekId and in the flag array, keeping what is
            // highlighted and what will be sent the same.
            seekId = tailors.get(0).getId();
            tailor_item_select[0] = 1;
            tailor_item_select[1] = 0;
            tailor_item_select[2] = 0;
            tailorSelectDialogAdapter = new TailorSelectDialogAdapter(context, tailors, tailor_item_select);
            lv_replace_tailor.setAdapter(tailorSelectDialogAdapter);
            lv_replace_tailor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap moves the single selection to that row and makes its id the one
                    // submitted when the replace button is pressed.
                    TailorBean tailorBean = (TailorBean) tailorSelectDialogAdapter.getItem(position);
                    seekId = tailorBean.getId();
                    for (int y = 0; y < tailor_item_select.length; y++) {
                        tailor_item_select[y] = 0;
                    }
                    tailor_item_select[position] = 1;
                    tailorSelectDialogAdapter.notifyDataSetChanged();
                }
            });
        } else if (msg.what == ConstantTag.TAG_SEEK_COUNT) { //已有定制数量
            try {
                String json = msg.getData().getString("json");
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getString("code").equals("success")) {
                    int data = jsonObject.getInt("data");
                    // Fewer than 3 entries, e.g. 2, adds a new one with an empty id; 3 or more
                    // opens the replace dialog, built before the list request so lv_replace_tailor
                    // exists when the list arrives.
                    if (data < 3) { //可添加定制
                        seekId = "";
                        onCustomMadeCarHttp(); //添加定制
                    } else if (data >= 3) {
                        doReplaceDialog(); //弹出替换定制对话框
                        doTailorListHttp(); //获取定制集合
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void handleFailure(Message msg) {

    }


    /**
     * 品牌选择对话框
     */
    public void doPopWin() {
        // The default display size is used to size the dialog relative to the screen.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        selectDialog = new Dialog(context,R.style.ProgressDialog);
        selectDialog.setContentView(R.layout.pop_filtrate_brand);
        lv_choose_car_list = (ListView) selectDialog.findViewById(R.id.lv_choose_car_list);
        tv_abc = (TextView) selectDialog.findViewById(R.id.tv_abc);
        // These fields now point at this dialog's views; the brand response in handleSuccess fills
        // whichever dialog they point at.
        sidrbar = (SideBar) selectDialog.findViewById(R.id.sidrbar);
        sidrbar.setTextView(tv_abc);
        Window window = selectDialog.getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The dialog takes 90% of the screen width, e.g. 972 px on a 1080 px wide screen,
        // right-aligned and full height.
        lp.width = (int) (d.getWidth() * 0.9);    //设置宽度
        lp.height = d.getHeight();    //设置高度
        window.setAttributes(lp);
        selectDialog.show();
    }

    /**
     * 车型选择对话框
     */
    public void doPop1Win() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        // Same layout as the brand dialog but a new instance shown over it, so the brand list
        // stays underneath until a model is chosen.
        selectDialog2 = new Dialog(context,R.style.ProgressDialog);
        selectDialog2.setContentView(R.layout.pop_filtrate_brand);
        lv_choose_car_list = (ListView) selectDialog2.findViewById(R.id.lv_choose_car_list);
        tv_abc = (TextView) selectDialog2.findViewById(R.id.tv_abc);
        sidrbar = (SideBar) selectDialog2.findViewById(R.id.sidrbar);
        sidrbar.setTextView(tv_abc);
        Window window = selectDialog2.getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Half the screen width, e.g. 540 px on a 1080 px screen, right-aligned, so part of the
        // brand dialog stays visible beside it.
        lp.width = (int) (d.getWidth() * 0.5);    //设置宽度
        lp.height = d.getHeight();    //设置高度
        window.setAttributes(lp);
        selectDialog2.show();
    }

    /**
     * 切换定制对话框
     */
    public void doReplaceDialog(){
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        // Centered dialog of 90% width and height whose close and replace buttons go through this
        // activity's onClick.
        replaceDialog = new Dialog(context,R.style.ProgressDialog);
        replaceDialog.setContentView(R.layout.dialog_replace_tailor);
        lv_replace_tailor = (ListView)replaceDialog.findViewById(R.id.lv_replace_tailor);
        iv_top_close = (ImageView)replaceDialog.findViewById(R.id.iv_top_close);
        bt_replace_tailor = (Button)replaceDialog.findViewById(R.id.bt_replace_tailor);
        Window window = replaceDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogAnimationstyle2);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int)(d.getWidth() * 0.9);    //设置宽度
        lp.height = (int)(d.getHeight() * 0.9);   //设置高度
        window.setAttributes(lp);
        replaceDialog.show();
        setOnClick(iv_top_close, bt_replace_tailor);
        // Any dismissal, by the close icon, the replace button or other means, re-enables the
        // submit button disabled before doSeekCount.
        replaceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bt_addtailor_true.setEnabled(true);
            }
        });
    }

}
