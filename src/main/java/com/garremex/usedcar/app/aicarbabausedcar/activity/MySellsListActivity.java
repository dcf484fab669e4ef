/*
 * Lists the signed-in user's car-selling orders, loading them page by page from the server.
 * onCreate tints the status bar, initView finds the views and wires pull-to-refresh, doView sets
 * up the title bar, and the first request goes out through doMysellsHttp with the shared page
 * counter. handleSuccess builds a new adapter for page 1, appends later pages, and keeps or
 * removes bottom loading based on the batch size. handleFailure stops both indicators and steps
 * back a page. Rows here have no click handling.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.MyOrderList2Adapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.OrderItemBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.RefreshDownUpView;

import java.util.ArrayList;

/**
 * 我的卖车
 */
public class MySellsListActivity extends GarreMexBaseActivity {
    /**
     * The included title bar; its title text and back area are looked up inside it.
     */
    private View view;
    private TextView title_mysells;
    private ListView lv_mysells;
    private LinearLayout title_lift_linear;
    private MySellsListActivity context = this;
    /**
     * Handles both pull-to-refresh and bottom loading. Here the refresh listener is attached in
     * initView rather than doView.
     */
    private RefreshDownUpView swipeRefreshLayout;
    private MyOrderList2Adapter myOrderList2Adapter;
    /**
     * Holds only the latest batch, reassigned on each reply and read by the delayed load runnable.
     */
    private ArrayList<OrderItemBean> orderItemBeans;
    /**
     * One-based page number sent with each request and rolled back by handleFailure.
     */
    private int page = 1;
    private LinearLayout  linear_mysells_no_data;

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
        // Inflating the layout first lets initView find the views, and doView then depends on
        // those fields.
        setContentView(R.layout.activity_mysells);
        initView();
        doView();
        // Sent after setup so the reply can update the list and the indicators.
        doMysellsHttp();
    }


    /*
    * 获取组件对象
    */
    @Override
    public void initView() {
        view = findViewById(R.id.title_mysells);
        title_mysells = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        lv_mysells = (ListView) findViewById(R.id.lv_mysells);
        swipeRefreshLayout = (RefreshDownUpView) findViewById(R.id.swipeRefreshLayout_mysells);
        linear_mysells_no_data = (LinearLayout) findViewById(R.id.linear_mysells_no_data);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 加载最新数据
                longTimeOperation();
            }
        });

    }

    /**
     * A refresh resets to page 1, so the next reply replaces the adapter with a fresh list.
     */
    private void longTimeOperation() {
        page = 1;
        swipeRefreshLayout.setRefreshing(true);
        doMysellsHttp();
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);//标题栏布局参数
        // Shifts the title bar down by the height from getStatusBarHeigh to clear the translucent
        // status bar.
        linearParams.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(linearParams);
        title_mysells.setText("卖车订单");
        title_lift_linear.setVisibility(View.VISIBLE);
        setOnClick(title_lift_linear);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_lift_linear:
                AppManager.getAppManager().finishActivity();
                break;

        }
    }

    /**
     * 联网网络请求
     */
    public void doMysellsHttp() {
        VolleyParams params = new VolleyParams();
        // Sends the stored user id as sellerId together with the page. Replies are matched by the
        // sells tag.
        params.add("sellerId", SharedpreferensUitls.getUserId(context));
        params.add("page", "" + page);
        this.getData(ConstantTag.TAG_MYINFO_MYSELLS_API1, ConstantUrl.MYINFO_MYSELLS, "POST", params);
    }

    @Override
    public void handleSuccess(Message msg) {
        if (msg.what == ConstantTag.TAG_MYINFO_MYSELLS_API1) {
            swipeRefreshLayout.setRefreshing(false);
            String json = msg.getData().getString("json");
            // Parsed with parseOrderSellItem, while the buy list uses parseOrderItem.
            orderItemBeans = JsonUtil.parseOrderSellItem(context, json);
            // The empty view shows only when page 1 is empty.
            if (page == 1 && orderItemBeans.size() == 0) {
                linear_mysells_no_data.setVisibility(View.VISIBLE);
            } else {
                linear_mysells_no_data.setVisibility(View.GONE);
            }

            // Page 1 installs a new MyOrderList2Adapter. Later pages pass the batch to addAll and
            // end the bottom loading indicator.
            if (page == 1) {
                myOrderList2Adapter = new MyOrderList2Adapter(context, orderItemBeans);
                lv_mysells.setAdapter(myOrderList2Adapter);
            } else {
                myOrderList2Adapter.addAll(orderItemBeans);
                swipeRefreshLayout.setLoading(false);
            }
            // A batch of fewer than 10 is taken as the last page. For example, 3 rows remove the
            // load listener, while 10 rows keep it.
            if (orderItemBeans.size() < 10) {
                //表示没有更多了
                swipeRefreshLayout.setOnLoadListener(null);
            } else {
                //表示有更多
                swipeRefreshLayout.setOnLoadListener(new RefreshDownUpView.OnLoadListener() {

                    @Override
                    public void onLoad() {
                        // After 1500 ms it checks the newest batch held in the field. It then
                        // increments page before requesting, so a failure can roll the page back.
                        swipeRefreshLayout.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (orderItemBeans.size() < 10) {
                                    swipeRefreshLayout.setLoading(false);
                                } else {
                                    page++;
                                    doMysellsHttp();
                                }
                            }
                        }, 1500);
                    }
                });
            }
            // Redraws after either a new adapter or an appended batch.
            myOrderList2Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleFailure(Message msg) {
        // Ends both spinners; a failed later page is asked for again by the next load.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
        // Only later pages roll back; page stays at 1 for a failed first load or refresh.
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
