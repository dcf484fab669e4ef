/*
 * Collects a free-text car search and hands it to SearchCarResultActivity. onCreate tints the
 * status bar and keeps the soft keyboard hidden when the window appears. It runs initView before
 * doView so the looked-up fields exist when listeners are attached. Pressing search hides the
 * keyboard, sends the trimmed text under "searchContext", starts the result screen and passes this
 * activity to AppManager.finishActivity. The title-bar back area hides the keyboard and calls
 * AppManager.finishActivity with no argument.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

/**
 * 车辆搜索
 */
public class SearchCarActivity extends GarreMexBaseActivity {
    private SearchCarActivity context = this;
    private LinearLayout title_lift_linear;
    private TextView title_search_car;
    private View view;
    private Button bt_search_start;
    private EditText et_search_cars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        // Set before setContentView so the keyboard does not pop up over the search box when the
        // screen opens; the user has to tap the field to type.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search_car);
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
    public void handleSuccess(Message msg) {

    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public void initView() {
        view = findViewById(R.id.title_search_car);
        title_search_car = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        bt_search_start = (Button) findViewById(R.id.bt_search_start);
        et_search_cars = (EditText) findViewById(R.id.et_search_cars);
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        //标题栏顶部留出状态栏的高度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);
        title_search_car.setText("车辆搜索");
        title_lift_linear.setVisibility(View.VISIBLE);
        // Both views route to onClick below, which tells them apart by view id.
        setOnClick(bt_search_start, title_lift_linear);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search_start:
                // Hides the keyboard with the decor view's window token, which works whichever
                // view holds focus. The null check skips hiding when the service is unavailable.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                Intent intent = new Intent(context, SearchCarResultActivity.class);
                // Only surrounding whitespace is removed. An empty field still starts the search
                // and passes an empty string as the search term.
                intent.putExtra("searchContext", et_search_cars.getText().toString().trim());
                startActivity(intent);
                overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                AppManager.getAppManager().finishActivity(context);
                overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                break;
            case R.id.title_lift_linear:
                // Hides the keyboard before leaving as well, so it does not stay open after this
                // screen closes.
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm2 != null) {
                    imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }
}
