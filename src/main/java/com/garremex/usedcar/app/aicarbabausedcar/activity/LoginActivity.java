/*
 * Runs a phone-number and SMS-code login screen. initView binds the views, and doView fills in the
 * title bar, pre-fills the phone from the launching intent and routes clicks to onClick. The
 * get-code button calls doSendCodeHttp and the login button calls doLoginHttp; both post to the
 * server through getData with a tag, and handleSuccess picks the reply branch by that tag. A good
 * code-send reply starts the TimeCountD countdown, which locks the button until it finishes. A
 * good login reply stores phone, login state and user id in shared preferences and closes the
 * screen.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.InputTools;
import com.garremex.usedcar.app.aicarbabausedcar.utils.IsTellPhone;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

import org.json.JSONObject;

public class LoginActivity extends GarreMexBaseActivity {

    /**
     * Holds the activity itself so the inner TimeCountD class and the click branches can use it as
     * a Context.
     */
    private LoginActivity context = this;

    private LinearLayout title_lift_linear;
    private TextView title_login;
    private EditText et_user_phonenumble;
    private EditText find_pwd_code_et;
    private Button find_pwd_getcode;
    private Button bt_login_ture;
    private TextView tv_login_agreement;
    /**
     * Built once in doView and started only from a good code-send reply, so the resend lock begins
     * only after the server accepts the request.
     */
    private TimeCountD time;

    /**
     * The included title-bar layout; the back link and title text are looked up inside it, and
     * doView gives it a top margin.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent and tinted; doView's top margin
        // on the title bar works with this setting.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);// 通知栏所需颜色
        }
        // Must run before initView, because findViewById returns nothing until the layout is set.
        setContentView(R.layout.activity_login);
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
        view = findViewById(R.id.title_login);
        title_login = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        et_user_phonenumble = (EditText) findViewById(R.id.et_user_phonenumble);
        find_pwd_code_et = (EditText) findViewById(R.id.find_pwd_code_et);
        find_pwd_getcode = (Button) findViewById(R.id.find_pwd_getcode);
        bt_login_ture = (Button) findViewById(R.id.bt_login_ture);
        tv_login_agreement = (TextView) findViewById(R.id.tv_login_agreement);
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the title bar down by the height from getStatusBarHeigh so it sits below the
        // translucent status bar.
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);

        title_login.setText("登录");
        // 60000 ms total with a tick every 1000 ms; onTick shows whole seconds left by integer
        // division, e.g. 59500 ms shows 59.
        time = new TimeCountD(60000, 1000);
        title_lift_linear.setVisibility(View.VISIBLE);


        Intent intent = getIntent();
        // The extra may be absent; the returned null then leaves the phone field empty.
        String tailotPhone = intent.getStringExtra("tailotPhone");
        et_user_phonenumble.setText(tailotPhone);
        // Clicks on these four views arrive in onClick, which tells them apart by view id.
        setOnClick(find_pwd_getcode, bt_login_ture,
                title_lift_linear, tv_login_agreement);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_pwd_getcode:
                // Only emptiness is checked here; the mobile-number format check happens in
                // doSendCodeHttp.
                if (et_user_phonenumble.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    doSendCodeHttp();
                }
                break;
            case R.id.bt_login_ture:
                // 隐藏系统小键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before validation, so it closes even when a toast reports
                // a missing field.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
                // Phone is checked before code, so only the first missing field is reported; the
                // phone format is not re-checked on login.
                if (et_user_phonenumble.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (find_pwd_code_et.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    doLoginHttp();
                }
                break;
            case R.id.tv_login_agreement:
                Intent configurationIntent = new Intent(context, WebViewActivity.class);
                configurationIntent.putExtra("name", "用户协议");
                configurationIntent.putExtra("url", ConstantUrl.LOGIN_AGREEMENT_RESULT);
                startActivity(configurationIntent);
                overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                break;
            case R.id.title_lift_linear:
                // Closes through AppManager so its activity list stays in step, then hides the
                // keyboard using the clicked view.
                AppManager.getAppManager().finishActivity(context);
                InputTools.HideKeyboard(view);
                break;
        }
    }

    /**
     * Sends only when IsTellPhone.isMobileNO accepts the text; the reply comes back to
     * handleSuccess under TAG_LOGIN_SENDCODE_API1.
     */
    public void doSendCodeHttp() {
        if (IsTellPhone.isMobileNO(et_user_phonenumble.getText().toString())) {
            VolleyParams params = new VolleyParams();
            String phone = et_user_phonenumble.getText().toString();
            params.add("phone", phone);// 手机号
            getData(ConstantTag.TAG_LOGIN_SENDCODE_API1, ConstantUrl.LOGIN_SENDCODE_RESULT, "POST", params);
        } else {
            Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the phone and code as typed; the reply is handled in handleSuccess under
     * TAG_LOGIN_TURE_API1.
     */
    public void doLoginHttp() {
        String phone = et_user_phonenumble.getText().toString();
        String code = find_pwd_code_et.getText().toString();
        VolleyParams params = new VolleyParams();
        params.add("phone", phone);
        params.add("code", code);
        getData(ConstantTag.TAG_LOGIN_TURE_API1, ConstantUrl.LOGIN_TURE_RESULT, "POST", params);
    }

    /**
     * Reads the reply body from the message bundle key "json" and treats a "code" field equal to
     * "success" as success. Bad JSON or a missing field throws into the empty catch, so nothing is
     * shown.
     */
    @Override
    public void handleSuccess(Message msg) {
        try {
            if (msg.what == ConstantTag.TAG_LOGIN_SENDCODE_API1) {
                String json = msg.getData().getString("json");
                JSONObject jsonObject = new JSONObject(json);
                String code = jsonObject.getString("code");
                if (code.equals("success")) {
                    // The first onTick makes the button unclickable right away, so repeat sends
                    // are blocked for the 60 seconds.
                    time.start();
                } else {
                    Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == ConstantTag.TAG_LOGIN_TURE_API1) {
                String json = msg.getData().getString("json");
                JSONObject jsonObject = new JSONObject(json);
                String code = jsonObject.getString("code");
                if (code.equals("success")) {
                    String data = jsonObject.getString("data");
                    JSONObject jsonData = new JSONObject(data);
                    // The numeric id is turned into a string for storage, e.g. 42 becomes "42".
                    String id = "" + jsonData.getInt("id");
                    SharedpreferensUitls.saveUserPhone(context, et_user_phonenumble.getText().toString());
                    // Stores the fixed marker "000" as the login state, beside the phone and id.
                    SharedpreferensUitls.saveLoginState(context, "000");
                    SharedpreferensUitls.saveUserId(context, id);
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // Closes the screen only after all three values are saved.
                    AppManager.getAppManager().finishActivity(context);
                } else {
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleFailure(Message msg) {
        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Inner, not static, so it can change find_pwd_getcode and reach the activity's resources.
     */
    class TimeCountD extends CountDownTimer {
        public TimeCountD(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Makes the button clickable again and restores its idle background once the 60
            // seconds end.
            find_pwd_getcode.setText("重新发送");
            find_pwd_getcode.setClickable(true);
            find_pwd_getcode.setTextColor(context.getResources().getColor(R.color.white));
            find_pwd_getcode.setBackgroundResource(R.drawable.bt_find_pwd_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Turns clickability off on every tick and shows the seconds left with the
            // running-state background.
            find_pwd_getcode.setClickable(false);
            find_pwd_getcode.setText("    " + millisUntilFinished / 1000 + "秒后可重发   ");
            find_pwd_getcode.setTextColor(context.getResources().getColor(R.color.white));
            find_pwd_getcode.setBackgroundResource(R.drawable.bt_find_pwd_code_run);
        }
    }
}
