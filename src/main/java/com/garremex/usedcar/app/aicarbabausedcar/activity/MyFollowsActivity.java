/*
 * Lists the cars the signed-in user follows, fetched page by page from the server. onCreate tints
 * the status bar, looks up the views, sets up the title bar and pull-to-refresh, then sends the
 * first request through doMyFollowsHttp using the shared page counter. handleSuccess parses the
 * reply into CarsBean rows, rebuilds the adapter for page 1 or appends later pages, and decides
 * whether bottom loading stays enabled. handleFailure stops both indicators and rolls back a page.
 * Tapping a row opens CarDetailsActivity for that car.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarsListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.RefreshDownUpView;

import java.util.ArrayList;

/**
 * 我的关注
 */
public class MyFollowsActivity extends GarreMexBaseActivity {
    private TextView title_myfollows;
    private ListView lv_myfollows;
    private RefreshDownUpView swipeRefreshLayout_myfollows_result;
    /**
     * The included title bar; the title text and back area are found inside it.
     */
    private View view;
    /**
     * Self-reference used as the Context inside anonymous listeners.
     */
    private MyFollowsActivity context = this;
    private LinearLayout title_lift_linear, linear_myfollows_no_data;
    /**
     * Rebuilt on each page-1 reply and extended on later pages. The click listener reads rows from
     * it.
     */
    private CarsListAdapter carsListAdapter;
    /**
     * One-based page counter shared by the request, the load runnable and handleFailure.
     */
    private int page = 1;


    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true);
            //创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            //激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            //设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        // The layout must be inflated before initView looks up views, and doView uses what
        // initView found.
        setContentView(R.layout.activity_myfollows);
        initView();
        doView();
        // Sent last so that handleSuccess can rely on every view field being set.
        doMyFollowsHttp();
    }


    /*
    * 获取组件对象
    */
    @Override
    public void initView() {
        view = findViewById(R.id.title_myfollows);
        title_myfollows = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        lv_myfollows = (ListView) findViewById(R.id.lv_myfollows);
        swipeRefreshLayout_myfollows_result = (RefreshDownUpView) findViewById(R.id.swipeRefreshLayout_myfollows_result);
        linear_myfollows_no_data = (LinearLayout) findViewById(R.id.linear_myfollows_no_data);
    }


    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);//标题栏布局参数
        // Offsets the title bar by the height from getStatusBarHeigh, keeping it clear of the
        // translucent status bar set up in onCreate.
        linearParams.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(linearParams);
        title_myfollows.setText("我的关注");
        title_lift_linear.setVisibility(View.VISIBLE);
        setOnClick(title_lift_linear);
        swipeRefreshLayout_myfollows_result.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 设置下拉刷新监听器
        swipeRefreshLayout_myfollows_result.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 加载最新数据
                longTimeOperation();
            }
        });
    }

    /**
     * A refresh resets to page 1, so the next reply replaces the adapter and any appended pages
     * are dropped.
     */
    private void longTimeOperation() {
        swipeRefreshLayout_myfollows_result.setRefreshing(true);
        page = 1;
        doMyFollowsHttp();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back area in the title bar is the only view registered with setOnClick here.
            case R.id.title_lift_linear:
                AppManager.getAppManager().finishActivity();
                break;

        }
    }

    public void doMyFollowsHttp() {
        // Posts buyerId from the stored user data with the page. The follow-list tag is what
        // handleSuccess matches on.
        VolleyParams params = new VolleyParams();
        params.add("buyerId", SharedpreferensUitls.getUserId(context));
        params.add("page", "" + page);
        this.getData(ConstantTag.TAG_MYINFO_MYFOLLOWS_API1, ConstantUrl.MYINFO_MYFOLLOWS, "POST", params);
    }

    @Override
    public void handleSuccess(Message msg) {
        if (msg.what == ConstantTag.TAG_MYINFO_MYFOLLOWS_API1) {
            // The reply text is read from the "json" entry of the message bundle.
            String json = msg.getData().getString("json");
            swipeRefreshLayout_myfollows_result.setRefreshing(false);
            // Declared final so the delayed load runnable can capture this batch.
            final ArrayList<CarsBean> carsBeans = JsonUtil.parseCarsItem(context, json);
            // The empty view shows only when page 1 is empty.
            if (page == 1 && carsBeans.size() == 0) {
                linear_myfollows_no_data.setVisibility(View.VISIBLE);
            } else {
                linear_myfollows_no_data.setVisibility(View.GONE);
            }
            // Page 1 installs a new CarsListAdapter, passing false as its third argument. Later
            // pages hand the batch to addAll on the existing adapter and clear the bottom loading
            // state.
            if (page == 1) {
                carsListAdapter = new CarsListAdapter(context, carsBeans, false);
                lv_myfollows.setAdapter(carsListAdapter);
            } else {
                carsListAdapter.addAll(carsBeans);
                swipeRefreshLayout_myfollows_result.setLoading(false);
            }
            // Fewer than 10 rows is treated as the end and removes the load listener. For example,
            // a page of 4 stops further loading, while a page of 10 keeps it.
            if (carsBeans.size() < 10) {
                //表示没有更多了
                swipeRefreshLayout_myfollows_result.setOnLoadListener(null);
            } else {
                //表示有更多
                swipeRefreshLayout_myfollows_result.setOnLoadListener(new RefreshDownUpView.OnLoadListener() {

                    @Override
                    public void onLoad() {
                        // After 1500 ms the runnable checks the batch captured when this listener
                        // was set. That batch had at least 10 rows, so the runnable goes on to
                        // request the next page.
                        swipeRefreshLayout_myfollows_result.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (carsBeans.size() < 10) {
                                    swipeRefreshLayout_myfollows_result.setLoading(false);
                                } else {
                                    // Incremented before the request so handleFailure can step it
                                    // back. For example, if page 2 fails, page returns to 1 and
                                    // the next load asks for page 2 again.
                                    page++;
                                    doMyFollowsHttp();
                                }
                            }
                        }, 1500);
                    }
                });
            }

            // Redraws after either a new adapter or an appended batch.
            carsListAdapter.notifyDataSetChanged();
            // Replaced on every reply. The position is looked up in the adapter, which holds all
            // loaded pages.
            lv_myfollows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CarsBean carItem = (CarsBean) carsListAdapter.getItem(position);
                    String selectCarsId = carItem.getId();
                    // The car id is saved through saveBuyCarId and also sent as the "id" extra,
                    // with the sell price as "price".
                    SharedpreferensUitls.saveBuyCarId(context, selectCarsId);
                    Intent intent = new Intent(context, CarDetailsActivity.class);
                    intent.putExtra("id", carItem.getId());
                    intent.putExtra("price", carItem.getSellPrice());
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                }
            });
        }
    }

    @Override
    public void handleFailure(Message msg) {
        // Ends both spinners; a failed later page is asked for again by the next load.
        swipeRefreshLayout_myfollows_result.setRefreshing(false);
        swipeRefreshLayout_myfollows_result.setLoading(false);
        // Page 1 is left unchanged, so the counter never goes below the first page.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void retry() {

    }


    @Override
    public void netError() {

    }

}
