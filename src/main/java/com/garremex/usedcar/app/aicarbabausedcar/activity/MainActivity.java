/*
 * Runs the main screen: a CustomViewPager of fragment pages under a five-button bottom bar, with
 * Umeng update, push and statistics hooks. Bottom-bar indices and pager pages differ: the
 * counselor button, index 2 of bottomNavigate, opens CounselorActivity instead of a page, so
 * selling is page 2 with tab 3 and my-info is page 3 with tab 4. doView registers a broadcast
 * receiver, removed in onDestroy, that runs a filter on the buy-cars fragment and jumps to a page.
 * Two back presses within one second exit the app.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.MainPageAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.BuyCarsFragment;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class MainActivity extends GarreMexBaseActivity {

    private MainActivity context = this;
    private LinearLayout mTabLayout;
    private CustomViewPager mCustomViewPager;
    private MainPageAdapter mMainPageAdapter;

    /**
     * Broadcast actions the receiver listens for; each picks a branch in onReceive.
     */
    private String ACTION_NAME = "nextfragment";
    private String ACTION_NAME1 = "nextfragment1";
    private String ACTION_NAME2 = "nextfragment2";
    private String ACTION_NAME3 = "nextfragment3";
    private String ACTION_NAME4 = "ZXC";
    private int softState = 0;

    /**
     * -1 means no tab is selected yet, so the first switchTab has nothing to deselect.
     */
    private int currentTabIndex = -1;
    /**
     * The order of adds fixes the indices 0 to 4 that switchTab uses.
     */
    private ArrayList<TextView> bottomNavigate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);// 通知栏所需颜色
        }

        // Starts the Umeng update check and turns on push before the layout is built.
        UmengUpdateAgent.update(context);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.enable();
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.activity_main);
        initView();
        doView();
        // Called after initView because switchTab needs bottomNavigate filled; it selects tab 0
        // and page 0.
        showHomeTab();
    }

    @Override
    public void retry() {
    }

    @Override
    public void netError() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from doView in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void initView() {
        try {
            mTabLayout = (LinearLayout) findViewById(R.id.bottom_navgater);
            mCustomViewPager = (CustomViewPager) findViewById(R.id.main_pager);
            mMainPageAdapter = new MainPageAdapter(context, null, getSupportFragmentManager());
            mCustomViewPager.setAdapter(mMainPageAdapter);
            // Keeps pages up to three away from the current one alive, so pages 0 to 3 are not
            // rebuilt while switching.
            mCustomViewPager.setOffscreenPageLimit(3);


            bottomNavigate = new ArrayList<TextView>();
            bottomNavigate.add((TextView) findViewById(R.id.tv_homepage_frage));
            bottomNavigate.add((TextView) findViewById(R.id.tv_baycars_frage));
            bottomNavigate.add((TextView) findViewById(R.id.tv_counselor));
            bottomNavigate.add((TextView) findViewById(R.id.tv_sellingcars_frage));
            bottomNavigate.add((TextView) findViewById(R.id.tv_myinfo_frage));
            for (TextView textView : bottomNavigate) {
                textView.setOnClickListener(context);
            }
        } catch (Exception e) {
        }
    }

    public void showHomeTab() {
        try {
            switchTab(0);
            mCustomViewPager.setCurrentItem(0);
        } catch (Exception e) {
        }
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        registerBoradcastReceiver();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_homepage_frage:
                int index = 0;
                mCustomViewPager.setCurrentItem(index);
                switchTab(index);
                break;
            case R.id.tv_baycars_frage:
                index = 1;
                mCustomViewPager.setCurrentItem(index);
                switchTab(index);
                break;
            case R.id.tv_sellingcars_frage:
                index = 2;
                mCustomViewPager.setCurrentItem(index);
                // Page 2 is selling, but its button is entry 3 of bottomNavigate because entry 2
                // is the counselor button.
                switchTab(3);
                break;
            case R.id.tv_myinfo_frage:
                index = 3;
                mCustomViewPager.setCurrentItem(index);
                switchTab(4);
                break;
            case R.id.tv_counselor:
                // Opens a separate screen; page and tab selection stay as they were.
                open(CounselorActivity.class);
                break;
        }
    }

    /**
     * Deselects the previous button and selects the new one; index must be 0 to 4 or the list get
     * throws.
     */
    private void switchTab(int index) {
        if (currentTabIndex != -1) {
            this.bottomNavigate.get(currentTabIndex).setSelected(false);
        }
        currentTabIndex = index;
        this.bottomNavigate.get(currentTabIndex).setSelected(true);

    }

    @Override
    public void handleSuccess(Message msg) {
    }

    @Override
    public void handleFailure(Message msg) {
    }

    // 退出软件
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 双击退出
                long secondTime = System.currentTimeMillis();
                // firstTime starts at 0, so the first press always shows the toast. E.g. presses
                // at t=5000 and t=5600 differ by 600 ms, which is not over 1000, so the second
                // press exits. A press 1500 ms later shows the toast again and resets the window.
                if (secondTime - firstTime > 1000) {
                    Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    // Closes every tracked activity, then ends the app's own process.
                    AppManager.getAppManager().finishAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    AppManager.getAppManager().AppExit(context);
                }
                break;
        }
        // Other keys, and back presses that did not return above, go to the default handling.
        return super.onKeyUp(keyCode, event);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        myIntentFilter.addAction(ACTION_NAME1);
        myIntentFilter.addAction(ACTION_NAME2);
        myIntentFilter.addAction(ACTION_NAME3);
        myIntentFilter.addAction(ACTION_NAME4);

        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Each filter action takes page 1 from the adapter as a BuyCarsFragment, runs one filter
     * method plus longTimeOperation, and then shows page 1 and selects tab 1. ACTION_NAME4 does
     * the same without notifyDataSetChanged. ACTION_NAME3 only jumps to the selling page, which is
     * page 2 with tab 3.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                BuyCarsFragment buyCarsFragment = (BuyCarsFragment) mMainPageAdapter.getItem(1);
                buyCarsFragment.doFiltrate();
                buyCarsFragment.longTimeOperation();
                mMainPageAdapter.notifyDataSetChanged();
                mCustomViewPager.setCurrentItem(1);
                switchTab(1);
            } else if (action.equals(ACTION_NAME1)) {
                BuyCarsFragment buyCarsFragment = (BuyCarsFragment) mMainPageAdapter.getItem(1);
                buyCarsFragment.doFootFiltrate();
                buyCarsFragment.longTimeOperation();
                mMainPageAdapter.notifyDataSetChanged();
                mCustomViewPager.setCurrentItem(1);
                switchTab(1);
            } else if (action.equals(ACTION_NAME2)) {
                BuyCarsFragment buyCarsFragment = (BuyCarsFragment) mMainPageAdapter.getItem(1);
                buyCarsFragment.doThemeFiltrate();
                buyCarsFragment.longTimeOperation();
                mMainPageAdapter.notifyDataSetChanged();
                mCustomViewPager.setCurrentItem(1);
                switchTab(1);
            } else if (action.equals(ACTION_NAME3)) {
                mCustomViewPager.setCurrentItem(2);
                switchTab(3);
            } else if (action.equals(ACTION_NAME4)) {
                BuyCarsFragment buyCarsFragment = (BuyCarsFragment) mMainPageAdapter.getItem(1);
                buyCarsFragment.doZXC();
                buyCarsFragment.longTimeOperation();
                mCustomViewPager.setCurrentItem(1);
                switchTab(1);
            }
        }
    };
}
