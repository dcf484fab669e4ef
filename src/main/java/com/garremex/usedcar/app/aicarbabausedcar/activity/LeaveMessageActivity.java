/*
 * Sends a question for an expert and closes the screen on success. The expert id and the optional
 * message id arrive as intent extras and are forwarded unchanged, together with the phone number
 * saved in shared preferences. The server's JSON reply is shown as a toast. Only a code of success
 * records a state flag in shared preferences and finishes the screen.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.InputTools;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

import org.json.JSONObject;

/**
 * 给专家留言，或修改一条未回复的留言（msgId 不为空时）
 */
public class LeaveMessageActivity extends GarreMexBaseActivity {

    private LeaveMessageActivity context = this;
    private View view;
    private TextView head_tv;
    private LinearLayout title_lift_linear;
    private EditText et_leave_message;
    private Button bt_leave_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent and tinted, and doView offsets
        // the title by the status-bar height to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        setContentView(R.layout.activity_leave_message);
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
        view = findViewById(R.id.title_leave_message);
        head_tv = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        et_leave_message = (EditText) findViewById(R.id.et_leave_message);
        bt_leave_message = (Button) findViewById(R.id.bt_leave_message);
    }

    @Override
    public void doView() {
        // Registered with AppManager so the back button can finish this activity through it.
        AppManager.getAppManager().addActivity(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);
        head_tv.setText("留言");
        title_lift_linear.setVisibility(View.VISIBLE);
        setOnClick(title_lift_linear, bt_leave_message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_lift_linear:
                AppManager.getAppManager().finishActivity(context);
                break;
            case R.id.bt_leave_message:
                // The keyboard is hidden before validation, so it closes even when the empty-input
                // toast appears.
                InputTools.HideKeyboard(view);
                String question = et_leave_message.getText().toString();
                // Only an empty string is rejected; text made only of spaces is sent.
                if (TextUtils.isEmpty(question)) {
                    Toast.makeText(context, "请输入留言内容", Toast.LENGTH_SHORT).show();
                } else {
                    VolleyParams params = new VolleyParams();
                    // getStringExtra returns null when msgId was not supplied, which is the
                    // new-message case. When msgId is present, the same request edits that
                    // message.
                    params.add("id", getIntent().getStringExtra("msgId"));
                    params.add("expertId", getIntent().getStringExtra("expertId"));
                    params.add("userCode", SharedpreferensUitls.getUserPhone(context));
                    params.add("question", question);
                    getData(ConstantTag.TAG_LEAVE_MESSAGE, ConstantUrl.LEAVE_MESSAGE, "POST", params);
                }
                break;
        }
    }

    @Override
    public void handleSuccess(Message msg) {
        try {
            if (msg.what == ConstantTag.TAG_LEAVE_MESSAGE) {
                JSONObject jsonObject = new JSONObject(msg.getData().getString("json"));
                // The server's message is toasted whatever the code, so failures are reported in
                // the server's own words.
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                // A reply that cannot be parsed, or that lacks message or code, throws into the
                // catch below. No further step runs, and the screen stays open.
                if (jsonObject.getString("code").equals("success")) {
                    // 返回后留言页显示未回复列表
                    SharedpreferensUitls.saveLeaveMessageState(context, "1");
                    // The flag is saved before finishing so it is already stored when the screen
                    // underneath resumes.
                    AppManager.getAppManager().finishActivity(context);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleFailure(Message msg) {
    }
}
