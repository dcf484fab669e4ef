/*
 * Shows pages of cars that match the search text passed as "searchContext", with pull-to-refresh
 * and load-more. onCreate runs initView, doView, then doBuyHttp for page 1. doBuyHttp posts the
 * query for the current page, and the response comes back to handleSuccess under TAG_SEARCH_API1.
 * The page field is shared state: refresh and retry reset it to 1, load-more increments it, and
 * handleSuccess uses it to choose between building a new adapter and appending. showLoading
 * switches between the list and the loading, network-error, failure and empty views.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.garremex.usedcar.app.aicarbabausedcar.net.NetWorkUtil;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.ErrorHintView;
import com.garremex.usedcar.app.aicarbabausedcar.views.RefreshDownUpView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 搜索结果
 */
public class SearchCarResultActivity extends GarreMexBaseActivity {
    private SearchCarResultActivity context = this;
    private LinearLayout title_lift_linear;
    private TextView title_search_result;
    private View view;
    private RefreshDownUpView swipeRefreshLayout_search_result;
    /**
     * Page number sent as curNo, starting at 1. Page 1 means a fresh list; anything higher means
     * rows are appended.
     */
    private int page = 1;
    /**
     * Holds only the most recently parsed page, not the whole list. The adapter accumulates the
     * rows, and the size of this latest page decides whether more can be loaded.
     */
    private ArrayList<CarsBean> carbeans;
    private CarsListAdapter carsListAdapter;
    private String searchContext;
    private ErrorHintView hintView_search_carResult;
    private ListView lv_buycars_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        setContentView(R.layout.activity_search_result);
        initView();
        doView();
        doBuyHttp();
    }

    @Override
    public void retry() {

    }

    @Override
    public void netError() {

    }

    @Override
    public void initView() {
        view = findViewById(R.id.title_search_result);
        title_search_result = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        lv_buycars_search = (ListView) findViewById(R.id.lv_buycars_search);
        swipeRefreshLayout_search_result = (RefreshDownUpView) findViewById(R.id.swipeRefreshLayout_search_result);
        hintView_search_carResult = (ErrorHintView) findViewById(R.id.hintView_search_carResult);
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        //标题栏顶部留出状态栏的高度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);
        title_search_result.setText("搜索结果");
        title_lift_linear.setVisibility(View.VISIBLE);
        searchContext = getIntent().getStringExtra("searchContext");
        setOnClick(title_lift_linear);
        swipeRefreshLayout_search_result.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout_search_result.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts from page 1.
                longTimeOperation();
            }
        });
    }

    @Override
    public void handleSuccess(Message msg) {
        switch (msg.what) {
            case ConstantTag.TAG_SEARCH_API1:
                String json = msg.getData().getString("json");
                try {
                    // Only a "code" of "success" is treated as data; any other code shows the
                    // empty view. A parse error or a missing field falls into the catch, which
                    // leaves the views as they were.
                    if (new JSONObject(json).getString("code").equals("success")) {
                        carbeans = JsonUtil.parseCarsItem(context, json);
                        // Page 1 builds a fresh adapter, so a refresh replaces the old rows. Later
                        // pages append to the existing adapter, which page 1 must have created
                        // first, and they end the load-more spinner.
                        if (page == 1) {
                            carsListAdapter = new CarsListAdapter(context, carbeans, false);
                            lv_buycars_search.setAdapter(carsListAdapter);
                        } else {
                            carsListAdapter.addAll(carbeans);
                            swipeRefreshLayout_search_result.setLoading(false);
                        }
                        // 不足一页时不再加载更多
                        if (carbeans.size() < 10) {
                            // Pages hold 10 rows because doBuyHttp asks for perSize 10, so a
                            // shorter page is the last one. Example: a page of 7 removes the load
                            // listener and scrolling stops fetching. A page of exactly 10 keeps
                            // the listener; if the next page comes back empty, it is removed then.
                            swipeRefreshLayout_search_result.setOnLoadListener(null);
                        } else {
                            swipeRefreshLayout_search_result.setOnLoadListener(new RefreshDownUpView.OnLoadListener() {
                                @Override
                                public void onLoad() {
                                    swipeRefreshLayout_search_result.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checks the latest page again after the 1.5 s delay.
                                            // With a full page it advances, so page 2 becomes 3
                                            // and doBuyHttp sends curNo "3".
                                            if (carbeans.size() < 10) {
                                                swipeRefreshLayout_search_result.setLoading(false);
                                            } else {
                                                // The page number goes up by one
                                                // before the request is made.
                                                page++;
                                                doBuyHttp();
                                            }
                                        }
                                    }, 1500);
                                }
                            });
                        }
                        carsListAdapter.notifyDataSetChanged();
                        // Rows are read from the adapter, so positions cover every appended page,
                        // not just the latest one. The clicked car's id is saved to preferences
                        // and passed, with its sell price, to CarDetailsActivity.
                        lv_buycars_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CarsBean carsBean = (CarsBean) carsListAdapter.getItem(position);
                                String carId = carsBean.getId();
                                SharedpreferensUitls.saveBuyCarId(context, carId);
                                Intent intent = new Intent(context, CarDetailsActivity.class);
                                intent.putExtra("id", carsBean.getId());
                                intent.putExtra("price", carsBean.getSellPrice());
                                startActivity(intent);
                                overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                            }
                        });
                        // The list is shown only after the adapter has been set and notified.
                        showLoading(1);
                    } else {
                        showLoading(5);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void handleFailure(Message msg) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_lift_linear:
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Resets to page 1 so that handleSuccess replaces the list instead of appending to it. The
     * refresh spinner is switched on, then cleared as soon as doBuyHttp returns.
     */
    private void longTimeOperation() {
        page = 1;
        swipeRefreshLayout_search_result.setRefreshing(true);
        doBuyHttp();
        swipeRefreshLayout_search_result.setRefreshing(false);
    }

    /**
     * Sends the city, a page size of 10, the page number and the search text; the city value is
     * fixed. The loading view appears only for page 1, so a load-more request keeps the current
     * list on screen. Without a connection nothing is sent and the network-error view is shown.
     */
    public void doBuyHttp() {
        if (NetWorkUtil.isNetworkConnected(context)) {
            VolleyParams params = new VolleyParams();
            params.add("city", "395");
            params.add("perSize", "10");
            params.add("curNo", page + "");
            params.add("search", searchContext);
            getData(ConstantTag.TAG_SEARCH_API1, ConstantUrl.BUY_FILTRATE_RESULT, "POST", params);
            if (page == 1) {
                showLoading(4);
            }
        } else {
            showLoading(2);
        }
    }

    /**
     * Every state first hides the hint view, the refresh layout and the list, and each case then
     * shows what it needs. Cases 4 and 5 leave the list and refresh layout hidden, so only the
     * hint view's own state remains.
     */
    private void showLoading(int i) {
        hintView_search_carResult.setVisibility(View.GONE);
        swipeRefreshLayout_search_result.setVisibility(View.GONE);
        lv_buycars_search.setVisibility(View.GONE);
        switch (i) {
            case 1:// 加载成功
                // 隐藏请求提示的加载等布局
                hintView_search_carResult.hideLoading();
                // 显示加载成功后的布局
                swipeRefreshLayout_search_result.setVisibility(View.VISIBLE);
                lv_buycars_search.setVisibility(View.VISIBLE);
                break;
            case 2:// 网络错误
                hintView_search_carResult.hideLoading();
                hintView_search_carResult
                        .netError(new ErrorHintView.OperateListener() {
                            @Override
                            public void operate() {
                                // 当用户设置网络后，点击重试所执行的方法。
                                page = 1;
                                // page is reset before the request, so the response rebuilds the
                                // adapter rather than appending.
                                showLoading(4);
                                doBuyHttp();
                            }
                        });
                break;
            case 3:// 加载失败
                hintView_search_carResult.hideLoading();
                hintView_search_carResult
                        .loadFailure(new ErrorHintView.OperateListener() {
                            @Override
                            public void operate() {
                                // Same reset as the network-error retry, so a retry after a failed
                                // load starts again at page 1.
                                page = 1;
                                showLoading(4);
                                doBuyHttp();
                            }
                        });
                break;
            case 4:// 显示加载中
                hintView_search_carResult.loadingData();
                break;
            case 5:// 无数据
                hintView_search_carResult.noData();
                break;
            default:
                break;
        }
    }
}
