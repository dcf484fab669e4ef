/*
 * Shows the signed-in user's car-viewing orders as a list that loads page by page from the server.
 * onCreate tints the status bar, finds the views, wires the title bar and pull-to-refresh, then
 * sends the first request. Every request goes through doBuysHttp with the shared page counter, and
 * the reply comes back to handleSuccess or handleFailure. A pull resets page to 1, which rebuilds
 * the adapter, while a load at the bottom of the list raises page and appends. Tapping a row opens
 * CarDetailsActivity for that order.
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
import com.garremex.usedcar.app.aicarbabausedcar.adapter.MyOrderListAdapter;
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
 * 我的求购界面
 */
public class MyBuysListActivity extends GarreMexBaseActivity {
    /**
     * Root of the included title bar. head_tv and title_lift_linear are looked up inside it, and
     * doView replaces its layout params.
     */
    private View view;
    private TextView title_mybuys;
    private ListView lv_mybuys;
    private RefreshDownUpView swipeRefreshLayout_mybuys;
    private LinearLayout title_lift_linear, linear_mybuys_no_data;
    /**
     * Kept as a field so anonymous listeners can pass the activity as a Context.
     */
    private MyBuysListActivity context = this;
    private MyOrderListAdapter myOrderListAdapter;
    /**
     * Holds the newest parsed batch, not the whole list; the delayed load runnable reads its size.
     */
    private ArrayList<OrderItemBean> orderItemBeans;
    /**
     * One-based page sent to the server, where 1 means a fresh list and higher values mean an
     * appended page. The load runnable raises it and handleFailure lowers it.
     */
    private int page = 1;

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
        // The layout must be inflated before initView looks up views, and doView then needs the
        // fields initView filled.
        setContentView(R.layout.activity_mybuys);
        initView();
        doView();
        // Sent only after the views are wired, because handleSuccess writes to the list, the empty
        // view and the refresh layout.
        doBuysHttp();
    }


    /*
    * 获取组件对象
    */
    @Override
    public void initView() {
        view = findViewById(R.id.title_mybuys);
        title_mybuys = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        lv_mybuys = (ListView) findViewById(R.id.lv_mybuys);
        swipeRefreshLayout_mybuys = (RefreshDownUpView) findViewById(R.id.swipeRefreshLayout_mybuys);
        linear_mybuys_no_data = (LinearLayout) findViewById(R.id.linear_mybuys_no_data);
    }

    /**
     * Pull-to-refresh path: restarting at page 1 makes handleSuccess build a new adapter, dropping
     * any pages loaded before.
     */
    private void longTimeOperation() {
        page = 1;
        swipeRefreshLayout_mybuys.setRefreshing(true);
        doBuysHttp();

    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);//标题栏布局参数
        // Pushes the title bar down by the height from getStatusBarHeigh so it sits below the
        // status bar made translucent in onCreate.
        linearParams.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(linearParams);
        title_mybuys.setText("看车订单");
        title_lift_linear.setVisibility(View.VISIBLE);
        setOnClick(title_lift_linear);
        swipeRefreshLayout_mybuys.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 设置下拉刷新监听器
        swipeRefreshLayout_mybuys.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 加载最新数据
                longTimeOperation();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back area in the title bar is the only view registered through setOnClick, so
            // this is the only case.
            case R.id.title_lift_linear:
                AppManager.getAppManager().finishActivity();
                break;

        }
    }

    /**
     * 联网网络请求
     */
    public void doBuysHttp() {
        // Posts buyerId from the stored user data and the current page. The tag lets handleSuccess
        // recognise the reply.
        VolleyParams params = new VolleyParams();
        params.add("buyerId", SharedpreferensUitls.getUserId(context));
        params.add("page", "" + page);
        this.getData(ConstantTag.TAG_MYINFO_MYBUYS_API1, ConstantUrl.MYINFO_MYBUYS, "POST", params);
    }

    @Override
    public void handleSuccess(Message msg) {
        if (msg.what == ConstantTag.TAG_MYINFO_MYBUYS_API1) {
            // Stops the pull spinner on every reply, including later-page loads where it was not
            // running.
            swipeRefreshLayout_mybuys.setRefreshing(false);
            // The reply body arrives as a string under the "json" key of the message data.
            String json = msg.getData().getString("json");
            orderItemBeans = JsonUtil.parseOrderItem(context, json);
            // The empty view shows only when page 1 has no items.
            if (page == 1 && orderItemBeans.size() == 0) {
                linear_mybuys_no_data.setVisibility(View.VISIBLE);
            } else {
                linear_mybuys_no_data.setVisibility(View.GONE);
            }
            // Page 1 replaces the adapter, so a refresh shows only the new batch. Later pages go
            // to the existing adapter's addAll and end the bottom loading indicator.
            if (page == 1) {
                myOrderListAdapter = new MyOrderListAdapter(context, orderItemBeans);
                lv_mybuys.setAdapter(myOrderListAdapter);
            } else {
                myOrderListAdapter.addAll(orderItemBeans);
                swipeRefreshLayout_mybuys.setLoading(false);
            }
            // A batch of fewer than 10 is taken as the last page, so the load listener is removed.
            // For example, 10 rows keep it, while 7 rows drop it and the list stops loading
            // further pages.
            if (orderItemBeans.size() < 10) {
                //表示没有更多了
                swipeRefreshLayout_mybuys.setOnLoadListener(null);
            } else {
                //表示有更多
                swipeRefreshLayout_mybuys.setOnLoadListener(new RefreshDownUpView.OnLoadListener() {

                    @Override
                    public void onLoad() {
                        // Waits 1500 ms before asking for the next page. The size check reads the
                        // field, so it sees whatever batch is newest at that moment.
                        swipeRefreshLayout_mybuys.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (orderItemBeans.size() < 10) {
                                    swipeRefreshLayout_mybuys.setLoading(false);
                                } else {
                                    // Incremented before the request so handleFailure can step it
                                    // back. For example, after page 2 gives 10 rows a load sends
                                    // page 3, and if that fails page returns to 2.
                                    page++;
                                    doBuysHttp();
                                }
                            }
                        }, 1500);
                    }
                });
            }
            // Redraws the list after either a new adapter or an appended batch.
            myOrderListAdapter.notifyDataSetChanged();
            // Set again on every reply. The position indexes the adapter's combined rows, not just
            // the latest batch.
            lv_mybuys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OrderItemBean itemBean = (OrderItemBean) myOrderListAdapter.getItem(position);
                    String buyId = itemBean.getId();
                    // Stores the chosen id through saveBuyCarId as well as sending it as the "id"
                    // extra, along with the sell price as "price".
                    SharedpreferensUitls.saveBuyCarId(context, buyId);
                    Intent intent = new Intent(context, CarDetailsActivity.class);
                    intent.putExtra("id", buyId);
                    intent.putExtra("price", itemBean.getSellPrice());
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                }
            });
        }
    }

    @Override
    public void handleFailure(Message msg) {
        // Ends both spinners; a failed later page is asked for again by the next load.
        swipeRefreshLayout_mybuys.setRefreshing(false);
        swipeRefreshLayout_mybuys.setLoading(false);
        // Only later pages roll back; a failed first load or refresh leaves page at 1, so it never
        // drops below the first page.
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
