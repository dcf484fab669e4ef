/*
 * Shows a screen with three bottom tabs, each of which swaps a different fragment into the
 * frame_main container and retitles the header. onCreate tints the status bar on KitKat and later,
 * inflates the layout, then calls initView before doView, because doView uses the views that
 * initView looks up. doView fills bottomNavigate in the order help-support, FAQ, help-buy, so list
 * positions 0 to 2 match the indexes onClick passes to switchTab, and it opens on tab 1 with
 * FAQFragment. The third tab opens only when the stored login state equals "000"; otherwise
 * LoginActivity is opened and the current tab stays.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.FAQFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.HelpAndSupportFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.HelpBuyFragment;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

import java.util.ArrayList;

public class CounselorActivity extends GarreMexBaseActivity {

    /**
     * Self reference, used both as the Context for helpers and as the click listener for the tab
     * views.
     */
    private CounselorActivity context = CounselorActivity.this;
    private LinearLayout title_lift_linear;
    private TextView title_counselor_activity;
    private LinearLayout mTabLayout;
    private View view;
    private FrameLayout frame_main;
    private ArrayList<TextView> bottomNavigate = null;
    /**
     * A value of -1 means no tab is selected yet, which tells switchTab to skip deselecting on its
     * first call.
     */
    private int currentTabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘直接顶起布局
        setContentView(R.layout.activity_counselor);
        initView();
        doView();
    }

    @Override
    public void initView() {
        // This is the included title bar; the back area and header text are looked up inside it
        // rather than in the whole window.
        view = findViewById(R.id.title_counselor_activity);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        title_counselor_activity = (TextView) view.findViewById(R.id.head_tv);
        mTabLayout = (LinearLayout) findViewById(R.id.bottom_counselor);
        frame_main = (FrameLayout) findViewById(R.id.frame_main);
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        //状态栏占位
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, which keeps the header from being drawn
        // under the translucent bar.
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);

        title_counselor_activity.setText("你问我答");
        title_lift_linear.setVisibility(View.VISIBLE);
        // The order of the adds below fixes each tab's index, so it must stay in step with the
        // index values in onClick.
        bottomNavigate = new ArrayList<TextView>();
        TextView tv_help_support_frag = (TextView) findViewById(R.id.tv_help_support_frag);
        bottomNavigate.add(tv_help_support_frag);
        TextView tv_qanda_frag = (TextView) findViewById(R.id.tv_qanda_frag);
        bottomNavigate.add(tv_qanda_frag);
        TextView tv_help_buy_frag = (TextView) findViewById(R.id.tv_help_buy_frag);
        bottomNavigate.add(tv_help_buy_frag);

        // Every tab routes to this activity's onClick, which tells the tabs apart by view id.
        for (TextView view : bottomNavigate) {
            view.setOnClickListener(context);
        }
        //默认选中你问我答标签
        switchTab(1);

        setOnClick(title_lift_linear);

        //默认显示FAQFragment布局
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FAQFragment faqFragment = new FAQFragment();
        // replace drops whatever fragment frame_main holds; tab 1 starts with FAQFragment so
        // screen and highlight agree.
        fragmentTransaction.replace(R.id.frame_main, faqFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        // The index stays -1 on the login redirect and back cases, where switchTab is never
        // called.
        int index = -1;
        FragmentManager fragmentManager = null;
        FragmentTransaction ft = null;
        switch (view.getId()) {
            case R.id.tv_help_support_frag:
                index = 0;
                fragmentManager = getSupportFragmentManager();
                // Each click builds a new fragment and replaces the old one, even when the same
                // tab is tapped again, so that tab's state starts over.
                ft = fragmentManager.beginTransaction();
                HelpAndSupportFragment helpAndSupportFragment = new HelpAndSupportFragment();
                ft.replace(R.id.frame_main, helpAndSupportFragment);
                ft.commit();
                switchTab(index);
                title_counselor_activity.setText("帮助服务");
                break;
            case R.id.tv_qanda_frag:
                index = 1;
                fragmentManager = getSupportFragmentManager();
                ft = fragmentManager.beginTransaction();
                FAQFragment faqFragment = new FAQFragment();
                ft.replace(R.id.frame_main, faqFragment);
                ft.commit();
                switchTab(index);
                title_counselor_activity.setText("你问我答");
                break;
            case R.id.tv_help_buy_frag:
                // Only a login state of exactly "000" lets the help-buy tab open.
                if(SharedpreferensUitls.getLoginState(context).equals("000")) {
                    index = 2;
                    fragmentManager = getSupportFragmentManager();
                    ft = fragmentManager.beginTransaction();
                    HelpBuyFragment helpBuyFragment = new HelpBuyFragment();
                    ft.replace(R.id.frame_main, helpBuyFragment);
                    ft.commit();
                    switchTab(index);
                    title_counselor_activity.setText("专家帮买");
                    break;
                }else{
                    // The tab highlight and title are left unchanged here, because only the login
                    // screen is opened.
                    open(LoginActivity.class, false);
                    overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                }

                break;
            case R.id.title_lift_linear:
                // doView registered this activity with AppManager, so the back area closes it
                // through the same manager.
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * These callbacks are empty, since this screen starts no requests of its own.
     */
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
    public void retry() {

    }

    /**
     * 切换TAB改变该TAB图标与文本颜色
     */
    private void switchTab(int index) {
        // Example: with tab 1 selected, tapping help-support calls switchTab(0), which clears tab
        // 1's selected state and then selects tab 0. An index outside 0 to 2 would make
        // ArrayList.get throw.
        if (currentTabIndex != -1) {
            bottomNavigate.get(currentTabIndex).setSelected(false);
        }
        currentTabIndex = index;
        bottomNavigate.get(currentTabIndex).setSelected(true);
    }
}
