/*
 * Collects a car model, first-registration month, city and mileage, then requests a price estimate
 * and shows it. Choosing a model takes three chained requests. Each pick opens a narrower
 * right-aligned dialog through doSelectDialog and fetches the next level with getData.
 * handleSuccess, keyed by the tag given to getData, hands the parsed rows to showList, which fills
 * the newest dialog. The month is read back from shared preferences in onRestart, and the city
 * comes back through onActivityResult. The fields carName, initial, modelId and zone carry the
 * picks between these callbacks.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarBrandListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.EvaluateResultBean;
import com.garremex.usedcar.app.aicarbabausedcar.beanche300.EvaluateBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.beanche300.EvaluateModelBean;
import com.garremex.usedcar.app.aicarbabausedcar.beanche300.EvaluateSeriesBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.DateUtils;
import com.garremex.usedcar.app.aicarbabausedcar.utils.InputTools;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.NumberLimit;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.SideBar;

import java.util.ArrayList;

/**
 * 车辆估价：品牌、车系、车型，首次上牌，行驶里程和所在地，向评估服务查询价格
 */
public class EvaluateActivity extends GarreMexBaseActivity {

    /**
     * The activity itself, kept in a field so anonymous listeners and helper calls can pass it as
     * the Context.
     */
    private EvaluateActivity context = this;
    private View view;
    private TextView head_tv, tv_evaluate_model, tv_evaluate_date, tv_evaluate_city,
            tv_evaluate_title, tv_evaluate_eval_price, tv_evaluate_prices;
    private LinearLayout title_lift_linear, linear_evaluate_result;
    private RelativeLayout relative_evaluate_model, relative_evaluate_date, relative_evaluate_city;
    private EditText et_evaluate_mile;
    private Button bt_evaluate_start;
    private ListView lv_choose_car_list;
    private SideBar sidrbar;
    /**
     * Every selection dialog opened in the current brand-series-model pass, in opening order. It
     * is emptied only after a model is chosen, when all of them are dismissed together.
     */
    private ArrayList<Dialog> selectDialogs = new ArrayList<Dialog>();
    /**
     * Selection state shared between callbacks. carName grows as brand, series and model are
     * picked. initial holds the brand's pinyin initial, which series and model rows reuse. modelId
     * and zone stay empty until a model and a city are chosen, and while empty they block the
     * estimate request.
     */
    private String carName = "", initial = "", modelId = "", zone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent and tinted with the app colour.
        // doView then moves the title bar down by the status-bar height so it is not drawn
        // underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        setContentView(R.layout.activity_evaluate);
        initView();
        doView();
    }

    /**
     * Runs when the user comes back from the date screens, because this activity was stopped
     * behind them. This is the only place the date label is set.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // YearActivity 和 MonthActivity 把首次上牌时间存在 firstdate 里
        tv_evaluate_date.setText(SharedpreferensUitls.getFirstDateSell(context));
    }

    /**
     * Clearing the stored date when this screen is destroyed means the next visit starts with an
     * empty date rather than the previous one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedpreferensUitls.saveFirstDateSell(context, "");
    }

    @Override
    public void retry() {
    }

    @Override
    public void netError() {
    }

    @Override
    public void initView() {
        view = findViewById(R.id.title_evaluate);
        head_tv = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        relative_evaluate_model = (RelativeLayout) findViewById(R.id.relative_evaluate_model);
        relative_evaluate_date = (RelativeLayout) findViewById(R.id.relative_evaluate_date);
        relative_evaluate_city = (RelativeLayout) findViewById(R.id.relative_evaluate_city);
        tv_evaluate_model = (TextView) findViewById(R.id.tv_evaluate_model);
        tv_evaluate_date = (TextView) findViewById(R.id.tv_evaluate_date);
        tv_evaluate_city = (TextView) findViewById(R.id.tv_evaluate_city);
        et_evaluate_mile = (EditText) findViewById(R.id.et_evaluate_mile);
        bt_evaluate_start = (Button) findViewById(R.id.bt_evaluate_start);
        linear_evaluate_result = (LinearLayout) findViewById(R.id.linear_evaluate_result);
        tv_evaluate_title = (TextView) findViewById(R.id.tv_evaluate_title);
        tv_evaluate_eval_price = (TextView) findViewById(R.id.tv_evaluate_eval_price);
        tv_evaluate_prices = (TextView) findViewById(R.id.tv_evaluate_prices);
    }

    @Override
    public void doView() {
        // Registers with AppManager, which the back button later uses to finish this activity.
        AppManager.getAppManager().addActivity(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);
        head_tv.setText("车辆估价");
        title_lift_linear.setVisibility(View.VISIBLE);
        NumberLimit.setPricePoint(et_evaluate_mile);
        // One listener, onClick, serves all five clickable views and dispatches on the view id.
        setOnClick(title_lift_linear, relative_evaluate_model, relative_evaluate_date,
                relative_evaluate_city, bt_evaluate_start);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_lift_linear:
                AppManager.getAppManager().finishActivity(context);
                break;
            case R.id.relative_evaluate_model:
                // The dialog is opened before the request so that lv_choose_car_list and sidrbar
                // already point at it when handleSuccess calls showList.
                doSelectDialog(0.9);
                // The brand list needs no parameters, and its response reaches handleSuccess with
                // TAG_EVALUATE_BRAND as msg.what.
                getData(ConstantTag.TAG_EVALUATE_BRAND, ConstantUrl.EVALUATE_CARBRANDLIST_RESULT, "GET", new VolleyParams());
                break;
            case R.id.relative_evaluate_date:
                // The date is not returned as an activity result. It is read from shared
                // preferences in onRestart once the date screens close.
                startActivity(new Intent(context, YearActivity.class));
                overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                break;
            case R.id.relative_evaluate_city:
                // Request code 1013 must match the check in onActivityResult, which takes the city
                // name and code from the result.
                startActivityForResult(new Intent(context, CityEvaluateActivity.class), 1013);
                break;
            case R.id.bt_evaluate_start:
                InputTools.HideKeyboard(view);
                // All four inputs are required. modelId is set only by picking a model, zone only
                // by a city result and the date label only in onRestart; the mileage is typed.
                if (TextUtils.isEmpty(modelId)
                        || TextUtils.isEmpty(tv_evaluate_date.getText().toString())
                        || TextUtils.isEmpty(zone)
                        || TextUtils.isEmpty(et_evaluate_mile.getText().toString())) {
                    Toast.makeText(context, "请输入完整估价信息", Toast.LENGTH_SHORT).show();
                } else {
                    // A day suffix is added to the date label, the result goes through
                    // DateUtils.formatDate, and its first seven characters are sent as regDate.
                    // Mileage is sent as the raw typed text.
                    VolleyParams params = new VolleyParams();
                    params.add("modelId", modelId);
                    // "2015年03月" -> "2015-03"
                    params.add("regDate", DateUtils.formatDate(tv_evaluate_date.getText().toString() + "01日").substring(0, 7));
                    params.add("mile", et_evaluate_mile.getText().toString());
                    params.add("zone", zone);
                    getData(ConstantTag.TAG_EVALUATE_START, ConstantUrl.EVALUATE_CARPRICE_RESULT, "GET", params);
                }
                break;
        }
    }

    @Override
    public void handleSuccess(Message msg) {
        String json = msg.getData().getString("json");
        ArrayList<CarBrandBean> beans = new ArrayList<CarBrandBean>();
        if (msg.what == ConstantTag.TAG_EVALUATE_BRAND) {
            // Brand rows keep their own pinyin initial, so CarBrandListAdapter sorts them by it
            // and the side bar can jump between letters.
            for (EvaluateBrandBean bean : JsonUtil.parseEvaluateBrand(context, json)) {
                beans.add(new CarBrandBean(bean.getBrand_name(), bean.getInitial(), bean.getBrand_id()));
            }
            showList(beans, ConstantTag.TAG_EVALUATE_BRAND);
        } else if (msg.what == ConstantTag.TAG_EVALUATE_SERIES) {
            // 车系和车型没有首字母，沿用所选品牌的
            for (EvaluateSeriesBean bean : JsonUtil.parseEvaluateSeries(context, json)) {
                // Every series row shares one initial, so the adapter's sort sees equal keys.
                // Collections.sort is stable, so the server's order is kept, and the side bar
                // matches only that one letter.
                beans.add(new CarBrandBean(bean.getSeries_name(), initial, bean.getSeries_id()));
            }
            showList(beans, ConstantTag.TAG_EVALUATE_SERIES);
        } else if (msg.what == ConstantTag.TAG_EVALUATE_MODEL) {
            for (EvaluateModelBean bean : JsonUtil.parseEvaluateModel(context, json)) {
                beans.add(new CarBrandBean(bean.getModel_name(), initial, bean.getModel_id()));
            }
            showList(beans, ConstantTag.TAG_EVALUATE_MODEL);
        } else if (msg.what == ConstantTag.TAG_EVALUATE_START) {
            EvaluateResultBean result = JsonUtil.parseEvaluateResult(context, json);
            // A null parse result only shows a toast, and the result panel is left as it was.
            if (result == null) {
                Toast.makeText(context, "暂无估价结果", Toast.LENGTH_SHORT).show();
                return;
            }
            tv_evaluate_title.setText(result.getTitle());
            tv_evaluate_eval_price.setText("估价 " + result.getEval_price() + "万");
            // Each figure is printed as the bean returns it, followed by 万; no conversion or
            // rounding happens here.
            tv_evaluate_prices.setText("新车价：" + result.getPrice() + "万"
                    + "\n价格区间：" + result.getLow_price() + "-" + result.getHigh_price() + "万"
                    + "\n车况良好：" + result.getGood_price() + "万"
                    + "\n个人交易：" + result.getIndividual_price() + "万"
                    + "\n车商零售：" + result.getDealer_price() + "万"
                    + "\n车商收购：" + result.getDealer_buy_price() + "万"
                    + "\n排放标准：" + result.getDischarge_standard());
            // The panel is made visible only after all three text views are filled.
            linear_evaluate_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleFailure(Message msg) {
    }

    /**
     * 在最新打开的选择框里列出品牌、车系或车型；选中后打开下一级，选完车型关闭全部选择框
     */
    private void showList(ArrayList<CarBrandBean> beans, final int tag) {
        // The adapter sorts the beans list in place, so the list built in handleSuccess is
        // reordered before it is displayed.
        final CarBrandListAdapter carBrandListAdapter = new CarBrandListAdapter(context, beans);
        // The field is copied into a final local now, so these listeners stay bound to this
        // dialog's list even after a later doSelectDialog replaces the field.
        final ListView listView = lv_choose_car_list;
        listView.setAdapter(carBrandListAdapter);
        // This is the side bar of the newest dialog, and each showList call sets a new listener on
        // it.
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter absent from this list gives -1 and the scroll is skipped. In series and
                // model lists only the brand's letter matches.
                int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CarBrandBean bean = carBrandListAdapter.getItem(i);
                VolleyParams params = new VolleyParams();
                // tag is the level this list shows: a brand click loads series, a series click
                // loads models, and a model click ends the chain.
                if (tag == ConstantTag.TAG_EVALUATE_BRAND) {
                    // Plain assignment restarts carName, so a new pass drops any earlier brand and
                    // series text.
                    carName = bean.getCarname();
                    initial = bean.getPinyin();
                    params.add("brandId", bean.getCode());
                    // Each deeper dialog is narrower (0.9, then 0.8, then 0.6 of the screen width)
                    // and right-aligned, so the earlier levels stay visible to its left.
                    doSelectDialog(0.8);
                    getData(ConstantTag.TAG_EVALUATE_SERIES, ConstantUrl.EVALUATE_CARSERIESLIST_RESULT, "GET", params);
                } else if (tag == ConstantTag.TAG_EVALUATE_SERIES) {
                    // For example, brand "X" then series "Y" gives "X Y", and the model click
                    // below appends the model name to form the label.
                    carName += " " + bean.getCarname();
                    params.add("seriesId", bean.getCode());
                    doSelectDialog(0.6);
                    getData(ConstantTag.TAG_EVALUATE_MODEL, ConstantUrl.EVALUATE_CARMODELLIST_RESULT, "GET", params);
                } else {
                    // The model code becomes modelId, the last selection needed before the
                    // estimate request is allowed.
                    modelId = bean.getCode();
                    tv_evaluate_model.setText(carName + " " + bean.getCarname());
                    // Dismisses the brand, series and model dialogs of this pass, then empties the
                    // list so the next pass starts fresh.
                    for (Dialog dialog : selectDialogs) {
                        dialog.dismiss();
                    }
                    selectDialogs.clear();
                }
            }
        });
    }

    /**
     * 靠右、全屏高的选择框，宽度为屏幕宽度的 widthRate
     */
    private void doSelectDialog(double widthRate) {
        // Each call builds a new dialog instead of reusing one, and repoints lv_choose_car_list
        // and sidrbar at its views. showList therefore fills whichever dialog was opened last.
        Dialog selectDialog = new Dialog(context, R.style.ProgressDialog);
        selectDialog.setContentView(R.layout.pop_filtrate_brand);
        lv_choose_car_list = (ListView) selectDialog.findViewById(R.id.lv_choose_car_list);
        sidrbar = (SideBar) selectDialog.findViewById(R.id.sidrbar);
        sidrbar.setTextView((TextView) selectDialog.findViewById(R.id.tv_abc));
        Window window = selectDialog.getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width times widthRate, truncated to int; on a 1080-pixel-wide
        // screen, 0.9 gives 972, 0.8 gives 864 and 0.6 gives 648. Height is the full screen
        // height.
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * widthRate);
        lp.height = getWindowManager().getDefaultDisplay().getHeight();
        window.setAttributes(lp);
        selectDialog.show();
        // Tracked so the model click can dismiss it together with the others.
        selectDialogs.add(selectDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the previous city label and zone unchanged.
        if (requestCode == 1013 && resultCode == RESULT_OK) {
            tv_evaluate_city.setText(data.getStringExtra("city"));
            zone = data.getStringExtra("code");
        }
    }
}
