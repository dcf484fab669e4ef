/*
 * Shows the for-sale car list with pull-to-refresh, page-by-page loading and a row of filter tabs
 * (brand, price, more, sort), each of which opens a popup anchored under the tab bar. Every filter
 * choice except sort is saved to SharedpreferensUitls as an index or a code, and doBuyHttp turns
 * those saved values into request parameters, so a reload always reflects the latest saved state.
 * Each chosen filter's label also goes into the slot array list_selected; from there it is copied,
 * in slot order, into filtrateBeans and a parallel mArrFilter list, and addFilterTag draws one
 * removable tag per entry. Responses come back to handleSuccess and are routed by the tag passed
 * to getData. longTimeOperation is the single reload entry point: it resets to page 1 and issues
 * the request.
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.CarDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.SearchCarActivity;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarAgeAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarBrandListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarCCAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarGearsAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarLicenceAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarMSAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarMileAgeAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarTypeAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarsListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.SelectList2Adapter;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarBrandBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.Filter_Object;
import com.garremex.usedcar.app.aicarbabausedcar.bean.FiltrateBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.FootPrintBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonG;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.views.FlowLayout;
import com.garremex.usedcar.app.aicarbabausedcar.views.MyGrid;
import com.garremex.usedcar.app.aicarbabausedcar.views.RefreshDownUpView;
import com.garremex.usedcar.app.aicarbabausedcar.views.SideBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests go out through the inherited getData with a tag constant, and handleSuccess compares
 * msg.what against those same tags. Taps registered with setOnClick all arrive at this fragment's
 * onClick, which switches on the view id.
 */
public class BuyCarsFragment extends GarreMexBaseFragment {

    /**
     * fragView is the root inflated in onCreateView. view is the title bar inside it, and the
     * title bar's child views are looked up through it rather than through the root.
     */
    private View fragView, view;
    private RefreshDownUpView swipeRefreshLayout_buycars;
    private ListView lv_buycars, lv_choose_car_list;
    /**
     * Although it is named like an input, it is read as a plain TextView and works only as a tap
     * target that opens SearchCarActivity.
     */
    private TextView tv_local_address, et_title_search;//首页标题栏的title

    private LinearLayout linear_buycars_filtrate_brand, linear_buycars_filtrate_price, linear_buycars_filtrate_more, linear_buycars_filtrate_sort;

    private ScrollView mScrollViewFilter;
    private FlowLayout mFlowLayoutFilter;
    private ArrayList<Filter_Object> mArrFilter;
    private View layout_nodata_set;
    private ImageView image_title_phone;
    /**
     * pop_price is reused: the sort tab also stores its popup here, so the sort item click
     * dismisses whichever popup was last assigned to this field.
     */
    PopupWindow pop_brand, pop_price;
    private PopupWindow pop_more;
    private ImageView iv_buycars_filtrate_brand, iv_buycars_filtrate_price, iv_buycars_filtrate_more, iv_buycars_filtrate_sort;
    private TextView tv_buycars_filtrate_brand, tv_buycars_filtrate_price, tv_buycars_filtrate_more, tv_sort_me;
    private View view_line1, view_line2, view_line3, view_line4, view_gery,view_line8;
    ExpandableListView pop_more_expandablelistview;
    /**
     * 价格分组的数组
     */
    String[] arrayprice;
    /**
     * 车型的组数组
     */
    String[] array_car_type, array_car_age, array_car_mileage, array_car_gears, array_car_emission_standard, array_car_cc, array_car_licence;
    private TextView tv_filtrate_more_true;//选更多界面的确定
    private CarTypeAdapter carTypeAdapter;
    private CarAgeAdapter carAgeAdapter;
    private CarMileAgeAdapter carMileAgeAdapter;
    private CarGearsAdapter carGearsAdapter;
    private CarLicenceAdapter carLicenceAdapter;
    private CarMSAdapter carMSAdapter;
    private CarCCAdapter carCCAdapter;
    private TextView tv_abc;
    private SideBar sidrbar;
    private CarBrandListAdapter carBrandListAdapter;
    private ArrayList<CarsBean> carbeans;
    private CarsListAdapter carsListAdapter;
    private LinearLayout linear_buy_top;
    /**
     * One click counter per group header in the "more" popup. onGroupClick increments the entry at
     * the clicked group's index, and the header icon is chosen from that counter's parity. Only
     * indexes 0 to 6 are ever incremented because the adapter reports seven groups. Every entry is
     * reset to 0 when the "more" popup is dismissed.
     */
    private int[] group_checked = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Selection flags for the price grid, one per price code below, with exactly one entry set to
     * 1. The price tab re-marks the stored price index each time it opens, so the starting 1 at
     * index 0 only matters until then.
     */
    private int[] group_checked1 = {1, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Selection flags handed to the sort grid adapter, one per entry of the sort code array.
     */
    private int[] group_checked2 = {0, 0, 0, 0, 0};
    private int child_groupId = -1, child_childId = -1;
    /**
     * Maps the saved price index to the code sent to the server. Index 0 is the empty string,
     * meaning no price filter. For example, a saved price index of 3 sends "P03". The saved index
     * must stay below this array's length, or the lookup in doBuyHttp throws.
     */
    private String[] price = {"", "P01", "P02", "P03", "P04", "P05", "P06", "P07", "P08"};
    /**
     * Index 0 is blank, and 1 to 9 follow the order of the car type grid. The adapter's carType
     * flag array has 10 entries to match.
     */
    private String[] carType = {"",    "C01", "C02", "C03", "C04", "C05", "C06", "C07", "C08", "C09"};
    private String[] carAge = {"", "A01", "A02", "A03", "A04"};
    private String[] miles = {"", "M01", "M02", "M03", "M04", "M05"};
    private String[] gearbox = {"", "G01", "G02"};
    private String[] emStandard = {"", "E01", "E02", "E03"};
    /**
     * Here the index-to-code order is not numeric: index 1 sends "B02" and index 2 sends "B01".
     * The order must match the label order in the engine size resource array, so neither list can
     * be resorted on its own.
     */
    private String[] cc = {"", "B02", "B01", "B03", "B04", "B05", "B06"};
    private String[] license = {"", "L01", "L02", "L03"};
    /**
     * Sort codes are indexed by the sort grid position. Index 0 is "0", the same value sort_code
     * starts with, so the default request and a tap on the first sort option send the same thing.
     */
    private String[] sort = {"0", "S04", "S03", "S06", "S05"};

    /**
     * A 1-based page number sent as curNo. longTimeOperation and the filter rebuild methods reset
     * it to 1, and the load-more callback increments it only after a full page arrived.
     */
    private int page = 1;
    String[] arraysort;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated with a null parent. initView must run before doView because doView
        // uses the views it finds, and longTimeOperation must come last because it drives
        // swipeRefreshLayout_buycars and sends the first page request.
        fragView = inflater.inflate(R.layout.fragment_buycars, null);
        initView();
        doView();
        longTimeOperation();//刷新
        return fragView;

    }

    @Override
    public void initView() {
        // The title bar's location label, phone icon and search box are searched for inside the
        // title bar view, not inside the whole fragment layout.
        view = fragView.findViewById(R.id.title_baycars_fragment);//标题栏
        tv_local_address = (TextView) view.findViewById(R.id.tv_local_address);//定位地点
        image_title_phone = (ImageView) view.findViewById(R.id.image_title_phone);//电话图标
        et_title_search = (TextView) view.findViewById(R.id.et_title_search);//搜索框

        tv_buycars_filtrate_brand = (TextView) fragView.findViewById(R.id.tv_buycars_filtrate_brand);
        tv_buycars_filtrate_price = (TextView) fragView.findViewById(R.id.tv_buycars_filtrate_price);
        tv_buycars_filtrate_more = (TextView) fragView.findViewById(R.id.tv_buycars_filtrate_more);
        tv_sort_me = (TextView) fragView.findViewById(R.id.tv_sort_me);
        swipeRefreshLayout_buycars = (RefreshDownUpView) fragView.findViewById(R.id.swipeRefreshLayout_buycars);
        lv_buycars = (ListView) fragView.findViewById(R.id.lv_buycars);
        view_gery = fragView.findViewById(R.id.view_gery);
        view_line1 = fragView.findViewById(R.id.view_line1);
        view_line2 = fragView.findViewById(R.id.view_line2);
        view_line3 = fragView.findViewById(R.id.view_line3);
        view_line4 = fragView.findViewById(R.id.view_line4);

        mScrollViewFilter = (ScrollView) fragView.findViewById(R.id.scrollViewFilter);
        mFlowLayoutFilter = (FlowLayout) fragView.findViewById(R.id.flowLayout);
        layout_nodata_set = fragView.findViewById(R.id.layout_nodata_set);
        // The placeholder starts hidden. handleSuccess shows it only when the first page comes
        // back empty.
        layout_nodata_set.setVisibility(View.GONE);

        linear_buycars_filtrate_brand = (LinearLayout) fragView.findViewById(R.id.linear_buycars_filtrate_brand);
        linear_buycars_filtrate_price = (LinearLayout) fragView.findViewById(R.id.linear_buycars_filtrate_price);
        linear_buycars_filtrate_more = (LinearLayout) fragView.findViewById(R.id.linear_buycars_filtrate_more);
        linear_buycars_filtrate_sort = (LinearLayout) fragView.findViewById(R.id.linear_buycars_filtrate_sort);
        iv_buycars_filtrate_brand = (ImageView) fragView.findViewById(R.id.iv_buycars_filtrate_brand);
        iv_buycars_filtrate_price = (ImageView) fragView.findViewById(R.id.iv_buycars_filtrate_price);
        iv_buycars_filtrate_more = (ImageView) fragView.findViewById(R.id.iv_buycars_filtrate_more);
        iv_buycars_filtrate_sort = (ImageView) fragView.findViewById(R.id.iv_buycars_filtrate_sort);
        linear_buy_top = (LinearLayout) fragView.findViewById(R.id.linear_buy_top);
        // view_line8 is the anchor under which every filter popup drops down.
        view_line8 = fragView.findViewById(R.id.view_line8);
    }

    @Override
    public void doView() {
        //汽车数组
        array_car_type = getActivity().getResources().getStringArray(R.array.filtrate_car_type);
        // These resource arrays hold the labels shown in the grids and group headers. Each label
        // index lines up with the same index in the matching code array field, and index 0 is the
        // "no filter" choice. Changing a resource array's length or order without its code array
        // would send the wrong code.
        array_car_age = getActivity().getResources().getStringArray(R.array.filtrate_car_age);
        array_car_mileage = getActivity().getResources().getStringArray(R.array.filtrate_car_mileage);
        array_car_gears = getActivity().getResources().getStringArray(R.array.filtrate_car_gears);
        array_car_emission_standard = getActivity().getResources().getStringArray(R.array.filtrate_car_emission_standard);
        array_car_cc = getActivity().getResources().getStringArray(R.array.filtrate_car_cc);
        array_car_licence = getActivity().getResources().getStringArray(R.array.filtrate_car_licence);
        arrayprice = getActivity().getResources().getStringArray(R.array.filtrate_price);
        arraysort = getActivity().getResources().getStringArray(R.array.filtrate_sort);

        // Gives the title bar a top margin equal to the status bar height, which pushes it below
        // the status bar. It is matched to the parent's width and wraps its content in height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(getActivity()), 0, 0);
        view.setLayoutParams(lp);

        // Both title extras are hidden by default in the shared title layout and are shown only
        // for this screen.
        tv_local_address.setVisibility(View.VISIBLE);
        image_title_phone.setVisibility(View.VISIBLE);

        //刷新
        swipeRefreshLayout_buycars.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh reloads from page 1, the same path used after any filter change.
        swipeRefreshLayout_buycars.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                longTimeOperation();
            }
        });
        // These six views route their taps to onClick below. The "more" popup's confirm button is
        // registered later, each time that popup is built.
        setOnClick(linear_buycars_filtrate_brand, linear_buycars_filtrate_price, linear_buycars_filtrate_more, et_title_search, image_title_phone, linear_buycars_filtrate_sort);//设置点击事件
        // Grid item clicks inside the expandable adapter post what=1 here, and the header refresh
        // then runs in a later turn of the main message queue rather than inside the click
        // callback. Any other what value is ignored.
        expandGroupHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    expandableAdapter.notifyDataSetChanged();
                }
            }
        };
        //添加筛选的条件
        String[] strArr = {"item"};
        // mArrFilter starts with one unselected placeholder entry. addFilterTag draws only
        // selected entries, so this placeholder never becomes a tag, and the first rebuild clears
        // it.
        mArrFilter = new ArrayList<Filter_Object>();
        for (int i = 0, lengthOfstrArr = strArr.length; i < lengthOfstrArr; i++) {
            Filter_Object filter_object = new Filter_Object();
            filter_object.mName = strArr[i];
            filter_object.mIsSelected = false;
            mArrFilter.add(filter_object);
        }
    }

    /**
     * 网络获取品牌的数据
     */
    public void doBrandHttp() {
        // A POST with no parameters. The brand list arrives in handleSuccess under TAG_BRAND_API1
        // and is bound to lv_choose_car_list and sidrbar, so it must only be sent after the brand
        // popup has created those views.
        VolleyParams params = new VolleyParams();
        getData(ConstantTag.TAG_BRAND_API1, ConstantUrl.BUY_BRANDS_RESULT, "POST",
                params);
    }
    /**
     * 网络车辆数据
     */
    public void doBuyHttp() {
        // Turns the saved filter state into request parameters. Each numeric preference is an
        // index into the matching code array, so a saved car age of 2 sends "A02" and a saved 0
        // sends the empty string. perSize "10" must stay in step with the "fewer than 10 rows"
        // check in handleSuccess that decides whether more pages exist.
        VolleyParams params = new VolleyParams();
        // city and search are sent as fixed values rather than being read from any saved state.
        params.add("city", "395");
        params.add("perSize", "10");
        params.add("curNo", page + "");
        params.add("brandCode", SharedpreferensUitls.getBrandCode(getActivity()));
        params.add("price", price[SharedpreferensUitls.getCarPrice(getActivity())]);
        params.add("carType", carType[SharedpreferensUitls.getCartype(getActivity())]);

        params.add("carAge", carAge[SharedpreferensUitls.getCarage(getActivity())]);

        params.add("miles", miles[SharedpreferensUitls.getCarmileage(getActivity())]);

        params.add("gearbox", gearbox[SharedpreferensUitls.getCargears(getActivity())]);

        params.add("emStandard", emStandard[SharedpreferensUitls.getCarwemission_standard(getActivity())]);

        params.add("cc", cc[SharedpreferensUitls.getCarcc(getActivity())]);

        params.add("license", license[SharedpreferensUitls.getCarlicence(getActivity())]);
        params.add("search", "");
        // typeCode and exNewCar are passed through as saved strings, not looked up by index. An
        // empty saved value sends an empty parameter.
        params.add("typeCode", SharedpreferensUitls.getTypeCode(getActivity()));
        // The sort choice lives only in this fragment's field, not in preferences, so it does not
        // outlive the fragment instance the way the other filters do.
        params.add("sort", sort_code);
        params.add("exNewCar", SharedpreferensUitls.getZXC(getActivity()));
        getData(ConstantTag.TAG_BUY_API1, ConstantUrl.BUY_FILTRATE_RESULT, "POST",
                params);
    }
    /**
     * 操纵我的询价的数据
     */
    public void doMySeeksHttp() {
        VolleyParams params = new VolleyParams();
        params.add("userCode", SharedpreferensUitls.getUserPhone(getActivity()));
        params.add("curNo", page + "");
        getData(ConstantTag.TAG_MYINFO_MYSEEKS_API1, ConstantUrl.MYINFO_MYSEEK, "POST",
                params);
    }

    @Override
    public void handleSuccess(Message msg) {
        // Each response carries its body as a string under the "json" key of the message data. Any
        // exception thrown while parsing or binding ends handling of that message.
        try {
            if (msg.what == ConstantTag.TAG_BRAND_API1) {
                String json = msg.getData().getString("json");
                // A new adapter is built for every brand response, replacing the list and the
                // listeners of the popup that is currently open.
                ArrayList<CarBrandBean> beans = JsonUtil.parseCarBrands(getActivity(), json);
                carBrandListAdapter = new CarBrandListAdapter(getActivity(), beans);
                lv_choose_car_list.setAdapter(carBrandListAdapter);
                sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Finds the first list position for the touched letter. A return of -1
                        // means no brand starts with that letter, and the list does not move.
                        int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            lv_choose_car_list.setSelection(position);
                        }
                    }

                });
                lv_choose_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The brand code is saved before longTimeOperation because doBuyHttp reads
                        // it from preferences while building the request. The dismiss listener of
                        // the brand popup does not reload, so this click is the only place a brand
                        // choice triggers a request.
                        String brandCode = carBrandListAdapter.getItem(i).getCode();
                        SharedpreferensUitls.saveBrandCode(getActivity(), brandCode);
                        longTimeOperation();
                        pop_brand.dismiss();
                        filtrateBeans.clear();
                        // Slot 0 holds the brand label. The loop below copies every non-empty slot
                        // into filtrateBeans in slot order, with the slot number as its id. For
                        // example, with brand and price chosen the beans get ids 0 and 1. The tag
                        // close handler relies on that id to know which preference to reset.
                        list_selected[0] = carBrandListAdapter.getItem(i).getCarname();
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        // mArrFilter is rebuilt as a one-to-one mirror of filtrateBeans at the
                        // same positions, all marked selected, because addFilterTag reads
                        // mArrFilter while the close handler reads filtrateBeans by the same
                        // index.
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                    }
                });

            } else if (msg.what == ConstantTag.TAG_BUY_API1) {
                // Stops the pull-to-refresh spinner that longTimeOperation started, whether this
                // response holds the first page or a later one.
                swipeRefreshLayout_buycars.setRefreshing(false);
                String json = msg.getData().getString("json");
                carbeans = JsonUtil.parseCarsItem(getActivity(), json);
                // An empty first page shows the "no data" placeholder.
                if (page == 1 && carbeans.size() == 0) {
                    layout_nodata_set.setVisibility(View.VISIBLE);
                } else {
                    layout_nodata_set.setVisibility(View.GONE);
                }

                // Page 1 replaces the whole adapter with the new rows. Later pages append to the
                // existing adapter and turn off the load-more indicator.
                if (page == 1) {
                    carsListAdapter = new CarsListAdapter(getActivity(), carbeans, false);
                    lv_buycars.setAdapter(carsListAdapter);
                } else {
                    carsListAdapter.addAll(carbeans);
                    swipeRefreshLayout_buycars.setLoading(false);
                }
                // A page shorter than perSize is taken as the last one, and load-more is switched
                // off by clearing the listener. For example, 7 rows on page 3 ends paging, while
                // exactly 10 rows keeps the listener, so an empty next page can still be
                // requested.
                if (carbeans.size() < 10) {
                    swipeRefreshLayout_buycars.setOnLoadListener(null);
                } else {
                    swipeRefreshLayout_buycars.setOnLoadListener(new RefreshDownUpView.OnLoadListener() {
                        @Override
                        public void onLoad() {
                            // After 1500 ms it checks the size of the latest loaded page again. It
                            // advances page and requests the next page only if that page was full.
                            // Otherwise it just clears the loading state.
                            swipeRefreshLayout_buycars.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (carbeans.size() < 10) {
                                        swipeRefreshLayout_buycars.setLoading(false);
                                    } else {
                                        page++;
                                        doBuyHttp();
                                    }
                                }
                            }, 1500);
                        }
                    });
                }
                // Also covers the append path, because addAll on the adapter is followed by this
                // explicit refresh.
                carsListAdapter.notifyDataSetChanged();
                //跳转车辆详情
                lv_buycars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        CarsBean carsBean = (CarsBean) carsListAdapter.getItem(i);
                        String id = carsBean.getId();
                        SharedpreferensUitls.saveBuyCarId(getActivity(), id);
                        Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
                        intent.putExtra("id", carsBean.getId());
                        intent.putExtra("price", carsBean.getSellPrice());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                    }
                });

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public void onClick(View view) {
        // Each filter tab highlights its own underline and label, builds a fresh popup under
        // view_line8, and shows the dim overlay. The popup's dismiss listener undoes the highlight
        // and hides the overlay again.
        switch (view.getId()) {
            case R.id.linear_buycars_filtrate_brand:
                // The brand tab's underline is view_line1, and its label turns blue while the
                // popup is open.
                iv_buycars_filtrate_brand.setImageResource(R.drawable.icon_select_yes);
                view_line1.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
                view_line2.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line3.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line4.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                tv_buycars_filtrate_brand.setTextColor(getActivity().getResources().getColor(R.color.blue));
                tv_buycars_filtrate_price.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                tv_buycars_filtrate_more.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));

                // 一个自定义的布局，作为显示的内容 选车品牌的pop
                LayoutInflater filtrateInflater_brand = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View contentView_brand = filtrateInflater_brand.inflate(R.layout.pop_filtrate_brand, null);
                lv_choose_car_list = (ListView) contentView_brand.findViewById(R.id.lv_choose_car_list);
                tv_abc = (TextView) contentView_brand.findViewById(R.id.tv_abc);
                sidrbar = (SideBar) contentView_brand.findViewById(R.id.sidrbar);
                // The sidebar shows the touched letter in tv_abc.
                sidrbar.setTextView(tv_abc);
                // 创建PopupWindow实例
                pop_brand = new PopupWindow(contentView_brand, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // //设置PopupWindow的背景
                pop_brand.setBackgroundDrawable(new BitmapDrawable());
                // // 设置PopupWindow是否能响应点击事件
                pop_brand.setFocusable(true);
                // The popup is focusable and has a non-null background, so a touch outside it or
                // the back key dismisses it, and dismissing it runs the listener below.
                pop_brand.showAsDropDown(view_line8);
                // The overlay is shown at alpha 200 out of 255 behind the popup, and every dismiss
                // listener hides it again.
                view_gery.setVisibility(View.VISIBLE);
                //设置阴影的透明度
                view_gery.getBackground().setAlpha(200);
                // Sent only after the list and sidebar fields above are assigned, because the
                // brand response binds directly to them.
                doBrandHttp();
                // This listener only restores the tab visuals. The brand reload already happened
                // in the list item click, so dismissing without choosing a brand sends no request.
                pop_brand.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view_gery.setVisibility(View.GONE);
                        iv_buycars_filtrate_brand.setImageResource(R.drawable.icon_select_no);
                        view_line1.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line2.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line3.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line4.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        tv_buycars_filtrate_brand.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        tv_buycars_filtrate_price.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        tv_buycars_filtrate_more.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                    }
                });
                break;
            case R.id.linear_buycars_filtrate_price:
                // The price tab's underline is view_line2.
                iv_buycars_filtrate_price.setImageResource(R.drawable.icon_select_yes);
                view_line1.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line2.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
                view_line3.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line4.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                tv_buycars_filtrate_brand.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                tv_buycars_filtrate_price.setTextColor(getActivity().getResources().getColor(R.color.blue));
                tv_buycars_filtrate_more.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));

                // 一个自定义的布局，作为显示的内容 选价格的pop
                LayoutInflater filtrateInflater_price = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View contentView_price = filtrateInflater_price.inflate(R.layout.pop_filtrate_price, null);
                GridView gv_buycars_filtrate_price = (GridView) contentView_price.findViewById(R.id.gv_buycars_filtrate_price);
                // Clears the flags and marks the saved price index so the grid opens showing the
                // current choice. For example, a saved index of 4 leaves flags 0,0,0,0,1,0,0,0,0.
                for (int y = 0; y < group_checked1.length; y++) {
                    group_checked1[y] = 0;
                }
                group_checked1[SharedpreferensUitls.getCarPrice(getActivity())] = 1;
                final SelectList2Adapter selectListAdapter = new SelectList2Adapter(getActivity(), arrayprice, group_checked1);
                gv_buycars_filtrate_price.setAdapter(selectListAdapter);
                gv_buycars_filtrate_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        for (int y = 0; y < group_checked1.length; y++) {
                            group_checked1[y] = 0;
                        }
                        group_checked1[i] = 1;
                        SharedpreferensUitls.saveCarPrice(getActivity(), i);
                        selectListAdapter.notifyDataSetChanged();
                        filtrateBeans.clear();
                        if (i != 0) {
                            list_selected[1] = arrayprice[i];
                        } else {
                            list_selected[1] = "";
                        }
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                        pop_price.dismiss();
                    }
                });
                // 创建PopupWindow实例
                pop_price = new PopupWindow(contentView_price, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // //设置PopupWindow的背景
                pop_price.setBackgroundDrawable(new BitmapDrawable());
                // // 设置PopupWindow是否能响应点击事件
                pop_price.setFocusable(true);
                pop_price.showAsDropDown(view_line8);
                view_gery.setVisibility(View.VISIBLE);
                //设置阴影的透明度
                view_gery.getBackground().setAlpha(200);
                // Reloads on every dismissal of the price popup, including a tap outside that
                // changed nothing.
                pop_price.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view_gery.setVisibility(View.GONE);
                        iv_buycars_filtrate_price.setImageResource(R.drawable.icon_select_no);
                        view_line1.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line2.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line3.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line4.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        tv_buycars_filtrate_brand.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        tv_buycars_filtrate_price.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        tv_buycars_filtrate_more.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        longTimeOperation();
                    }
                });
                break;
            case R.id.linear_buycars_filtrate_more:
                // The "more" tab's underline is view_line3.
                iv_buycars_filtrate_more.setImageResource(R.drawable.icon_select_yes);
                view_line1.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line2.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line3.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
                view_line4.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                tv_buycars_filtrate_brand.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                tv_buycars_filtrate_price.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                tv_buycars_filtrate_more.setTextColor(getActivity().getResources().getColor(R.color.blue));

                // 一个自定义的布局，作为显示的内容 更多筛选的pop
                LayoutInflater filtrateInflater_more = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View contentView_more = filtrateInflater_more.inflate(R.layout.pop_filtrate_more, null);
                pop_more_expandablelistview = (ExpandableListView) contentView_more.findViewById(R.id.pop_more_expandablelistview);
                tv_filtrate_more_true = (TextView) contentView_more.findViewById(R.id.tv_filtrate_more_true);
                // A new adapter is built on every open and stored in expandableAdapter, which is
                // the instance expandGroupHandler refreshes.
                expandableAdapter = new ExpandableAdapter(getActivity());
                pop_more_expandablelistview.setAdapter(expandableAdapter);
                // Removes the default expand/collapse indicator. The adapter draws its own icon
                // from the group_checked counters.
                pop_more_expandablelistview.setGroupIndicator(null);
                // Counts the header tap for the icon. Returning false lets ExpandableListView
                // still expand or collapse the group.
                pop_more_expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        group_checked[groupPosition] = group_checked[groupPosition] + 1;
                        expandableAdapter.notifyDataSetChanged();
                        return false;
                    }
                });
                // Records the tapped child and returns true so the list treats the click as
                // handled. The actual choice is made by each grid's own item listener.
                pop_more_expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        child_groupId = groupPosition;
                        child_childId = childPosition;
                        expandableAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
                // Expands all seven groups, the number getGroupCount reports, so every grid is
                // visible when the popup opens.
                for (int i = 0; i < 7; i++) {
                    pop_more_expandablelistview.expandGroup(i);
                }
                // 创建PopupWindow实例
                pop_more = new PopupWindow(contentView_more, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // //设置PopupWindow的背景
                pop_more.setBackgroundDrawable(new BitmapDrawable());
                // // 设置PopupWindow是否能响应点击事件
                pop_more.setFocusable(true);
                pop_more.showAsDropDown(view_line8);
                view_gery.setVisibility(View.VISIBLE);
                //设置阴影的透明度
                view_gery.getBackground().setAlpha(200);
                // Grid clicks inside this popup only save preferences. The reload happens here on
                // dismissal, after the click counters are reset, so it picks up every choice made
                // while the popup was open.
                pop_more.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view_gery.setVisibility(View.GONE);
                        iv_buycars_filtrate_more.setImageResource(R.drawable.icon_select_no);
                        view_line1.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line2.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line3.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line4.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        tv_buycars_filtrate_brand.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        tv_buycars_filtrate_price.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        tv_buycars_filtrate_more.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        for (int i = 0; i < group_checked.length; i++) {
                            group_checked[i] = 0;
                        }
                        longTimeOperation();
                    }
                });
                // The confirm button is registered each time the popup is built. Its tap dismisses
                // pop_more, which runs the listener above.
                setOnClick(tv_filtrate_more_true);
                break;
            case R.id.linear_buycars_filtrate_sort:
                // The sort tab's underline is view_line4, and its own label tv_sort_me is colored
                // by the item click rather than here.
                iv_buycars_filtrate_sort.setImageResource(R.drawable.icon_select_yes);
                view_line1.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line2.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line3.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                view_line4.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
                tv_buycars_filtrate_brand.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                tv_buycars_filtrate_price.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                tv_buycars_filtrate_more.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));

                // 一个自定义的布局，作为显示的内容 排序的pop
                LayoutInflater filtrateInflater_sort = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                // The sort popup reuses the price popup's layout and grid id, and only the labels
                // and flags differ.
                View contentView_sort = filtrateInflater_sort.inflate(R.layout.pop_filtrate_price, null);
                GridView gv_buycars_filtrate_sort = (GridView) contentView_sort.findViewById(R.id.gv_buycars_filtrate_price);
                SelectList2Adapter selectList2Adapter = new SelectList2Adapter(getActivity(), arraysort, group_checked2);
                gv_buycars_filtrate_sort.setAdapter(selectList2Adapter);
                gv_buycars_filtrate_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Stores the sort code and shows the chosen label, using the hint color
                        // for index 0 and blue for any other choice. It dismisses through
                        // pop_price, which holds this sort popup by then. It reloads directly,
                        // because the sort dismiss listener does not.
                        sort_code = sort[i];
                        iv_buycars_filtrate_sort.setImageResource(R.drawable.icon_select_no);
                        if (i == 0) {
                            tv_sort_me.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        } else {
                            tv_sort_me.setTextColor(getActivity().getResources().getColor(R.color.blue));
                        }
                        tv_sort_me.setText(arraysort[i]);
                        pop_price.dismiss();
                        longTimeOperation();
                    }
                });
                // 创建PopupWindow实例
                pop_price = new PopupWindow(contentView_sort, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // //设置PopupWindow的背景
                pop_price.setBackgroundDrawable(new BitmapDrawable());
                // // 设置PopupWindow是否能响应点击事件
                pop_price.setFocusable(true);
                pop_price.showAsDropDown(view_line8);
                view_gery.setVisibility(View.VISIBLE);
                //设置阴影的透明度
                view_gery.getBackground().setAlpha(200);
                pop_price.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view_gery.setVisibility(View.GONE);
                        iv_buycars_filtrate_sort.setImageResource(R.drawable.icon_select_no);
                        view_line1.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line2.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line3.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        view_line4.setBackgroundColor(getActivity().getResources().getColor(R.color.item_line_color));
                        tv_buycars_filtrate_brand.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        tv_buycars_filtrate_price.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                        tv_buycars_filtrate_more.setTextColor(getActivity().getResources().getColor(R.color.vehicle_edit_hint));
                    }
                });
                break;
            case R.id.tv_filtrate_more_true:
                // Dismissing runs pop_more's listener, which resets the counters and reloads.
                pop_more.dismiss();
                break;
            case R.id.et_title_search:
                // Opens the search screen with the same slide animation used for the details
                // screen.
                open(SearchCarActivity.class, false);
                getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                break;
            case R.id.image_title_phone:
                showPhoneDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 从第一页重新加载车辆列表
     */
    public void longTimeOperation() {
        // Callers must save their filter preferences before calling, because doBuyHttp reads them
        // here. Resetting page to 1 makes handleSuccess replace the adapter instead of appending.
        page = 1;
        swipeRefreshLayout_buycars.setRefreshing(true);
        doBuyHttp();
    }

    /**
     * 清除所有筛选配置
     */
    public void clearFiltrate() {
        // Resets every saved filter to its "none" value (index 0 or empty string) and empties all
        // eleven slots and both tag lists. It does not send a request itself.
        SharedpreferensUitls.saveBrandCode(getActivity(), "");
        SharedpreferensUitls.saveCarPrice(getActivity(), 0);
        SharedpreferensUitls.saveCarage(getActivity(), 0);
        SharedpreferensUitls.saveCartype(getActivity(), 0);
        SharedpreferensUitls.saveCarlicence(getActivity(), 0);
        SharedpreferensUitls.saveCarwemission_standard(getActivity(), 0);
        SharedpreferensUitls.saveCarcc(getActivity(), 0);
        SharedpreferensUitls.saveCargears(getActivity(), 0);
        SharedpreferensUitls.saveCarmileage(getActivity(), 0);
        SharedpreferensUitls.saveZXC(getActivity(), "");
        SharedpreferensUitls.saveTypeCode(getActivity(), "");
        for (int i = 0; i < list_selected.length; i++) {
            list_selected[i] = "";
        }
        filtrateBeans.clear();
        mArrFilter.clear();
        // The scroll view is made visible, but addFilterTag then hides it again because no
        // selected entry is left.
        mScrollViewFilter.setVisibility(View.VISIBLE);
        addFilterTag();
    }

    /**
     * 按已保存的品牌、价格、车龄重建筛选条件
     */
    public void doFiltrate() {
        // Keeps the saved brand, price and car age, and resets every other saved filter. Tags are
        // rebuilt for only those three. It sets page to 1 but sends no request itself.
        page = 1;
        filtrateBeans.clear();
        for (int i = 0; i < list_selected.length; i++) {
            list_selected[i] = "";
        }
        SharedpreferensUitls.saveCartype(getActivity(), 0);
        SharedpreferensUitls.saveCarlicence(getActivity(), 0);
        SharedpreferensUitls.saveCarwemission_standard(getActivity(), 0);
        SharedpreferensUitls.saveCarcc(getActivity(), 0);
        SharedpreferensUitls.saveCargears(getActivity(), 0);
        SharedpreferensUitls.saveCarmileage(getActivity(), 0);
        SharedpreferensUitls.saveTypeCode(getActivity(), "");
        SharedpreferensUitls.saveZXC(getActivity(), "");
        // Only these four brand codes get a tag label. Any other saved brand code is still sent by
        // doBuyHttp but shows no tag.
        if (SharedpreferensUitls.getBrandCode(getActivity()).equals("38")) {
            list_selected[0] = "奥迪";
        } else if (SharedpreferensUitls.getBrandCode(getActivity()).equals("241")) {
            list_selected[0] = "宝马";
        } else if (SharedpreferensUitls.getBrandCode(getActivity()).equals("49")) {
            list_selected[0] = "大众";
        } else if (SharedpreferensUitls.getBrandCode(getActivity()).equals("76")) {
            list_selected[0] = "奔驰";
        }
        // Index 0 means no price, so no tag is added. The same check applies to car age below.
        if (SharedpreferensUitls.getCarPrice(getActivity()) != 0) {
            list_selected[1] = arrayprice[SharedpreferensUitls.getCarPrice(getActivity())];
        }
        if (SharedpreferensUitls.getCarage(getActivity()) != 0) {
            list_selected[3] = array_car_age[SharedpreferensUitls.getCarage(getActivity())];
        }
        for (int z = 0; z < list_selected.length; z++) {
            if (!list_selected[z].equals("")) {
                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                        z);
                filtrateBeans.add(filtrateBean);
            }
        }
        mArrFilter.clear();
        for (int y = 0; y < filtrateBeans.size(); y++) {
            Filter_Object filter_object = new Filter_Object();
            filter_object.mName = filtrateBeans.get(y).getFiltrate();
            filter_object.mIsSelected = true;
            mArrFilter.add(filter_object);
        }
        mScrollViewFilter.setVisibility(View.VISIBLE);
        addFilterTag();
    }
    /**
     *从足迹跳转来的筛选
     */
    public void doFootFiltrate() {
        // Resets every index filter, the brand and the ZXC flag, but leaves the saved typeCode
        // untouched, so doBuyHttp still sends it. Slot 9 is the only tag it builds.
        page = 1;
        filtrateBeans.clear();
        for (int i = 0; i < list_selected.length; i++) {
            list_selected[i] = "";
        }
        SharedpreferensUitls.saveZXC(getActivity(), "");
        //配置品牌类型
        SharedpreferensUitls.saveBrandCode(getActivity(), "");
        SharedpreferensUitls.saveCartype(getActivity(), 0);
        SharedpreferensUitls.saveCarlicence(getActivity(), 0);
        SharedpreferensUitls.saveCarwemission_standard(getActivity(), 0);
        SharedpreferensUitls.saveCarcc(getActivity(), 0);
        SharedpreferensUitls.saveCargears(getActivity(), 0);
        SharedpreferensUitls.saveCarmileage(getActivity(), 0);
        SharedpreferensUitls.saveCarPrice(getActivity(), 0);
        SharedpreferensUitls.saveCarage(getActivity(), 0);
        // Parses the saved footprint JSON into a list with Gson and picks the entry at the saved
        // footprint index. An index outside the list makes ArrayList.get throw.
        ArrayList<FootPrintBean>footPrintBeans= (ArrayList) JsonG.fromJson(SharedpreferensUitls.getFootPointjson(getActivity()), new TypeToken<List<FootPrintBean>>() {}.getType());
        // The tag label is the entry's brand and type joined with no separator. For example, brand
        // "X" and type "Y" give the tag "XY".
        list_selected[9]=footPrintBeans.get(SharedpreferensUitls.getFootPointText(getActivity())).getCarBrand()+footPrintBeans.get(SharedpreferensUitls.getFootPointText(getActivity())).getCarType();
            FiltrateBean filtrateBean = new FiltrateBean(list_selected[9], 9);
            filtrateBeans.add(filtrateBean);
        mArrFilter.clear();
        for (int y = 0; y < filtrateBeans.size(); y++) {
            Filter_Object filter_object = new Filter_Object();
            filter_object.mName = filtrateBeans.get(y).getFiltrate();
            filter_object.mIsSelected = true;
            mArrFilter.add(filter_object);
        }
        mScrollViewFilter.setVisibility(View.VISIBLE);
        addFilterTag();
    }
    /**
     * 准新车
     */
    public void doZXC() {
        // clearFiltrate runs first and empties every slot and both lists, so slot 10 ends up as
        // the only tag. The saved ZXC value is then sent as exNewCar on the next request.
        page = 1;
        clearFiltrate();
        list_selected[10] = "准新车";
        SharedpreferensUitls.saveZXC(getActivity(), "Z01");
        for (int z = 0; z < list_selected.length; z++) {
            if (!list_selected[z].equals("")) {
                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                        z);
                filtrateBeans.add(filtrateBean);
            }
        }
        mArrFilter.clear();
        for (int y = 0; y < filtrateBeans.size(); y++) {
            Filter_Object filter_object = new Filter_Object();
            filter_object.mName = filtrateBeans.get(y).getFiltrate();
            filter_object.mIsSelected = true;
            mArrFilter.add(filter_object);
        }
        mScrollViewFilter.setVisibility(View.VISIBLE);
        addFilterTag();
    }
    /**
     * 按已保存的品牌、车型、价格重建筛选条件
     */
    public void doThemeFiltrate() {
        // Keeps the saved brand code, car type and price, and resets the other index filters, the
        // footprint index, ZXC and typeCode. A brand tag is drawn only for code "38", and type and
        // price get tags only when their index is not 0. No request is sent here.
        page = 1;
        filtrateBeans.clear();
        for (int i = 0; i < list_selected.length; i++) {
            list_selected[i] = "";
        }
        //配置品牌类型
        if (SharedpreferensUitls.getBrandCode(getActivity()).equals("38")) {
            list_selected[0] = "奥迪";
        }
        if(SharedpreferensUitls.getCartype(getActivity())!=0){
            list_selected[2]=array_car_type[SharedpreferensUitls.getCartype(getActivity())];
        }
        //配置价格类型
        if (SharedpreferensUitls.getCarPrice(getActivity()) != 0) {
            list_selected[1] = arrayprice[SharedpreferensUitls.getCarPrice(getActivity())];
        }
        SharedpreferensUitls.saveCarlicence(getActivity(), 0);
        SharedpreferensUitls.saveCarwemission_standard(getActivity(), 0);
        SharedpreferensUitls.saveCarcc(getActivity(), 0);
        SharedpreferensUitls.saveCargears(getActivity(), 0);
        SharedpreferensUitls.saveCarmileage(getActivity(), 0);
        SharedpreferensUitls.saveCarage(getActivity(), 0);
        SharedpreferensUitls.saveFootPointText(getActivity(), 0);
        SharedpreferensUitls.saveZXC(getActivity(), "");
        SharedpreferensUitls.saveTypeCode(getActivity(), "");
        for (int z = 0; z < list_selected.length; z++) {
            if (!list_selected[z].equals("")) {
                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                        z);
                filtrateBeans.add(filtrateBean);
            }
        }
        mArrFilter.clear();
        for (int y = 0; y < filtrateBeans.size(); y++) {
            Filter_Object filter_object = new Filter_Object();
            filter_object.mName = filtrateBeans.get(y).getFiltrate();
            filter_object.mIsSelected = true;
            mArrFilter.add(filter_object);
        }
        mScrollViewFilter.setVisibility(View.VISIBLE);
        addFilterTag();
    }

    public void addFilterTag() {
        // Rebuilds the tag row from scratch on every call: it removes every tag view, collects the
        // selected entries, hides the scroll view when there are none, and inflates one tag per
        // selected entry.
        ArrayList<Filter_Object> arrFilterSelected = new ArrayList<Filter_Object>();
        mFlowLayoutFilter.removeAllViews();
        boolean isSelected = false;
        int i = 0, length = mArrFilter.size();
        for (i = 0; i < length; i++) {
            Filter_Object fil = mArrFilter.get(i);
            if (fil.mIsSelected) {
                isSelected = true;
                arrFilterSelected.add(fil);
            }
        }
        if (isSelected) {
            mScrollViewFilter.setVisibility(View.VISIBLE);
        } else {
            mScrollViewFilter.setVisibility(View.GONE);
        }
        int size = arrFilterSelected.size();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        for (i = 0; i < size; i++) {
            View view = layoutInflater.inflate(R.layout.filter_tag_edit, null);
            TextView tv = (TextView) view.findViewById(R.id.tvTag);
            LinearLayout linClose = (LinearLayout) view.findViewById(R.id.linClose);
            final Filter_Object filter_object = arrFilterSelected.get(i);
            // Finds the tapped tag's entry by a case-insensitive name match and reads the bean at
            // the same position in filtrateBeans. This works only because the two lists are kept
            // parallel. The bean's id is the slot number, which picks the slot and preference to
            // reset.
            linClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int innerSize = mArrFilter.size();
                    for (int j = 0; j < innerSize; j++) {
                        Filter_Object mFilter_Object = mArrFilter.get(j);
                        if (mFilter_Object.mName.equalsIgnoreCase(filter_object.mName)) {
                            mFilter_Object.mIsSelected = false;
                            FiltrateBean filtrateBean = filtrateBeans.get(j);
                            // Maps the slot id to its saved filter. Ids 0 to 8 reset the brand
                            // code or an index preference, 9 clears typeCode and 10 clears ZXC.
                            // For example, closing a price tag (id 1) saves price index 0, so the
                            // next request sends an empty price.
                            if (filtrateBean.getId() == 0) {
                                list_selected[0] = "";
                                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                            } else if (filtrateBean.getId() == 1) {
                                list_selected[1] = "";
                                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                            } else if (filtrateBean.getId() == 2) {
                                list_selected[2] = "";
                                SharedpreferensUitls.saveCartype(getActivity(), 0);
                            } else if (filtrateBean.getId() == 3) {
                                list_selected[3] = "";
                                SharedpreferensUitls.saveCarage(getActivity(), 0);
                            } else if (filtrateBean.getId() == 4) {
                                list_selected[4] = "";
                                SharedpreferensUitls.saveCarmileage(getActivity(), 0);
                            } else if (filtrateBean.getId() == 5) {
                                list_selected[5] = "";
                                SharedpreferensUitls.saveCargears(getActivity(), 0);
                            } else if (filtrateBean.getId() == 6) {
                                list_selected[6] = "";
                                SharedpreferensUitls.saveCarwemission_standard(getActivity(), 0);
                            } else if (filtrateBean.getId() == 7) {
                                list_selected[7] = "";
                                SharedpreferensUitls.saveCarcc(getActivity(), 0);
                            } else if (filtrateBean.getId() == 8) {
                                list_selected[8] = "";
                                SharedpreferensUitls.saveCarlicence(getActivity(), 0);
                            } else if (filtrateBean.getId() == 9) {
                                list_selected[9] = "";
                                SharedpreferensUitls.saveTypeCode(getActivity(), "");
                            } else if (filtrateBean.getId() == 10) {
                                list_selected[10] = "";
                                SharedpreferensUitls.saveZXC(getActivity(), "");
                            }
                            filtrateBeans.remove(Integer.valueOf(j));
                            mArrFilter.remove(Integer.valueOf(j));
                            longTimeOperation();
                        }
                    }
                    // Redraws the row after the search, so the closed tag disappears even though
                    // mArrFilter entries are only marked unselected.
                    addFilterTag();
                }
            });
            tv.setText(filter_object.mName);
            tv.setTextSize(12);
            // Each tag uses the app color as its background, 12 sp text, 10 px side margins and 5
            // px top and bottom margins.
            int color = getResources().getColor(R.color.app_color);
            view.setBackgroundColor(color);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 10;
            params.topMargin = 5;
            params.leftMargin = 10;
            params.bottomMargin = 5;
            view.setLayoutParams(params);
            mFlowLayoutFilter.addView(view);
        }
    }

    /**
     * @ClassName: ExpandableAdapter
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {
        /**
         * Backs the "more" popup: seven groups, each with one child that holds a grid of choices.
         * Headers show the label of the currently saved choice, read from preferences every time a
         * header is drawn.
         */
        private LayoutInflater inflater;
        private Context context;
        /**
         * The header icon takes index 1 when the group's click counter is odd and index 0
         * otherwise.
         */
        int[] group_state_array = {R.drawable.group_down, R.drawable.group_up};
        private TextView tv_group_name;
        private TextView tv_group_filtrate_name;
        private ImageView tv_group_select_state;
        private MyGrid gv_buycars_filtrate_cartype, gv_buycars_filtrate_carage, gv_buycars_filtrate_carmileage, gv_buycars_filtrate_cargears
                , gv_buycars_filtrate_carwemission_standard, gv_buycars_filtrate_carcc, gv_buycars_filtrate_carlicence;
        /**
         * These flag arrays shadow the outer code arrays with the same names. Inside this adapter,
         * carType and carAge are int selection flags, not the String code arrays. Each length
         * matches its outer code array.
         */
        int[] carType = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] carAge = {1, 0, 0, 0, 0};
        int[] carmileage = {1, 0, 0, 0, 0, 0};
        int[] cargears = {1, 0, 0};
        int[] carwemission_standard = {1, 0, 0, 0};
        int[] carcc = {1, 0, 0, 0, 0, 0, 0};
        int[] carlicence = {1, 0, 0, 0};

        public ExpandableAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            // Group positions 0 to 6 are car type, age, mileage, gearbox, emission standard,
            // engine size and licence, in that order. onGroupClick's counters and the expand loop
            // in onClick depend on this count.
            return 7;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has exactly one child: the grid of choices for that group.
            return 1;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are the raw positions, which stay stable because the group count and child count
            // are fixed.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new header is inflated on every call instead of reusing convertView, so the header
            // fields always refer to the header drawn most recently.
            convertView = (LinearLayout) inflater.inflate(R.layout.item_group_layout, null);
            tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            tv_group_select_state = (ImageView) convertView.findViewById(R.id.tv_group_select_state);
            tv_group_filtrate_name = (TextView) convertView.findViewById(R.id.tv_group_filtrate_name);
            // An odd count picks icon 1. Otherwise the loop sets icon 0 when any counter is 0 or
            // even. Entries 7 to 23 are never incremented, so this branch always ends on icon 0.
            if (group_checked[groupPosition] % 2 == 1) {
                tv_group_select_state.setBackgroundResource(group_state_array[1]);
            } else {
                for (int count : group_checked) {
                    if (count == 0 || count % 2 == 0) {
                        tv_group_select_state.setBackgroundResource(group_state_array[0]);
                    }
                }
            }
            // Each header's value text is the resource label at the saved index. Index 0, the "no
            // filter" label, shows when nothing is chosen.
            if (groupPosition == 0) {
                tv_group_name.setText("车型:");
                tv_group_filtrate_name.setText(array_car_type[SharedpreferensUitls.getCartype(context)]);
            } else if (groupPosition == 1) {
                tv_group_name.setText("车龄:");
                tv_group_filtrate_name.setText(array_car_age[SharedpreferensUitls.getCarage(context)]);
            } else if (groupPosition == 2) {
                tv_group_name.setText("里程:");
                tv_group_filtrate_name.setText(array_car_mileage[SharedpreferensUitls.getCarmileage(context)]);
            } else if (groupPosition == 3) {
                tv_group_name.setText("变速箱:");
                tv_group_filtrate_name.setText(array_car_gears[SharedpreferensUitls.getCargears(context)]);
            } else if (groupPosition == 4) {
                tv_group_name.setText("排放标准:");
                tv_group_filtrate_name.setText(array_car_emission_standard[SharedpreferensUitls.getCarwemission_standard(context)]);
            } else if (groupPosition == 5) {
                tv_group_name.setText("排量:");
                tv_group_filtrate_name.setText(array_car_cc[SharedpreferensUitls.getCarcc(context)]);
            } else if (groupPosition == 6) {
                tv_group_name.setText("牌照属地:");
                tv_group_filtrate_name.setText(array_car_licence[SharedpreferensUitls.getCarlicence(context)]);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Each group builds a fresh grid and marks the saved index in its flag array, so the
            // grid opens on the current choice.
            if (groupPosition == 0) {
                convertView = (LinearLayout) inflater.inflate(R.layout.item_cartype_layout, null);
                gv_buycars_filtrate_cartype = (MyGrid) convertView.findViewById(R.id.gv_buycars_filtrate_cartype);
                for (int y = 0; y < carType.length; y++) {
                    carType[y] = 0;
                }
                carType[SharedpreferensUitls.getCartype(context)] = 1;
                carTypeAdapter = new CarTypeAdapter(getActivity(), array_car_type, carType);
                gv_buycars_filtrate_cartype.setAdapter(carTypeAdapter);
                gv_buycars_filtrate_cartype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Saves the index before posting the handler message, because the header
                        // refresh reads the saved value to update its text. The new choice goes
                        // into slot 2 and the tags are rebuilt, but no request is sent until the
                        // popup is dismissed.
                        SharedpreferensUitls.saveCartype(getActivity(), i);
                        for (int y = 0; y < carType.length; y++) {
                            carType[y] = 0;
                        }
                        carType[i] = 1;
                        carTypeAdapter.notifyDataSetChanged();
                        // The handler message refreshes the whole adapter, so the header text
                        // shows the newly saved label.
                        Message message = new Message();
                        message.what = 1;
                        expandGroupHandler.sendMessage(message);
                        filtrateBeans.clear();
                        if(i!=0){
                            list_selected[2] = array_car_type[i];
                        }else{
                            list_selected[2]="";
                        }
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                    }
                });
            } else if (groupPosition == 1) {
                // The car age group works like the car type group. It saves through the adapter's
                // context and writes slot 3.
                convertView = (LinearLayout) inflater.inflate(R.layout.item_carage_layout, null);
                gv_buycars_filtrate_carage = (MyGrid) convertView.findViewById(R.id.gv_buycars_filtrate_carage);
                for (int y = 0; y < carAge.length; y++) {
                    carAge[y] = 0;
                }
                carAge[SharedpreferensUitls.getCarage(context)] = 1;
                carAgeAdapter = new CarAgeAdapter(getActivity(), array_car_age, carAge);
                gv_buycars_filtrate_carage.setAdapter(carAgeAdapter);
                gv_buycars_filtrate_carage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        SharedpreferensUitls.saveCarage(context, i);
                        for (int y = 0; y < carAge.length; y++) {
                            carAge[y] = 0;
                        }
                        carAge[i] = 1;
                        carAgeAdapter.notifyDataSetChanged();
                        Message message = new Message();
                        message.what = 1;
                        expandGroupHandler.sendMessage(message);
                        filtrateBeans.clear();
                        if (i != 0) {
                            list_selected[3] = array_car_age[i];
                        } else {
                            list_selected[3] = "";
                        }
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                    }
                });
            } else if (groupPosition == 2) {
                // The mileage group uses the same steps and writes slot 4.
                convertView = (LinearLayout) inflater.inflate(R.layout.item_carmileage_layout, null);
                gv_buycars_filtrate_carmileage = (MyGrid) convertView.findViewById(R.id.gv_buycars_filtrate_carmileage);
                for (int y = 0; y < carmileage.length; y++) {
                    carmileage[y] = 0;
                }
                carmileage[SharedpreferensUitls.getCarmileage(context)] = 1;
                carMileAgeAdapter = new CarMileAgeAdapter(getActivity(), array_car_mileage, carmileage);
                gv_buycars_filtrate_carmileage.setAdapter(carMileAgeAdapter);
                gv_buycars_filtrate_carmileage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        SharedpreferensUitls.saveCarmileage(context, i);
                        for (int y = 0; y < carmileage.length; y++) {
                            carmileage[y] = 0;
                        }
                        carmileage[i] = 1;
                        carMileAgeAdapter.notifyDataSetChanged();
                        Message message = new Message();
                        message.what = 1;
                        expandGroupHandler.sendMessage(message);
                        filtrateBeans.clear();
                        if (i != 0) {
                            list_selected[4] = array_car_mileage[i];
                        } else {
                            list_selected[4] = "";
                        }
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                    }
                });
            } else if (groupPosition == 3) {
                // The gearbox group uses the same steps and writes slot 5.
                convertView = (LinearLayout) inflater.inflate(R.layout.item_cargears_layout, null);
                gv_buycars_filtrate_cargears = (MyGrid) convertView.findViewById(R.id.gv_buycars_filtrate_cargears);
                for (int y = 0; y < cargears.length; y++) {
                    cargears[y] = 0;
                }
                cargears[SharedpreferensUitls.getCargears(context)] = 1;
                carGearsAdapter = new CarGearsAdapter(getActivity(), array_car_gears, cargears);
                gv_buycars_filtrate_cargears.setAdapter(carGearsAdapter);
                gv_buycars_filtrate_cargears.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        SharedpreferensUitls.saveCargears(context, i);
                        for (int y = 0; y < cargears.length; y++) {
                            cargears[y] = 0;
                        }
                        cargears[i] = 1;
                        carGearsAdapter.notifyDataSetChanged();
                        Message message = new Message();
                        message.what = 1;
                        expandGroupHandler.sendMessage(message);
                        filtrateBeans.clear();
                        if (i != 0) {
                            list_selected[5] = array_car_gears[i];
                        } else {
                            list_selected[5] = "";
                        }
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                    }
                });
            } else if (groupPosition == 4) {
                // The emission standard group uses the same steps and writes slot 6.
                convertView = (LinearLayout) inflater.inflate(R.layout.item_carwemission_standard_layout, null);
                gv_buycars_filtrate_carwemission_standard = (MyGrid) convertView.findViewById(R.id.gv_buycars_filtrate_carwemission_standard);
                for (int y = 0; y < carwemission_standard.length; y++) {
                    carwemission_standard[y] = 0;
                }
                carwemission_standard[SharedpreferensUitls.getCarwemission_standard(context)] = 1;
                carMSAdapter = new CarMSAdapter(getActivity(), array_car_emission_standard, carwemission_standard);
                gv_buycars_filtrate_carwemission_standard.setAdapter(carMSAdapter);
                gv_buycars_filtrate_carwemission_standard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        SharedpreferensUitls.saveCarwemission_standard(context, i);
                        for (int y = 0; y < carwemission_standard.length; y++) {
                            carwemission_standard[y] = 0;
                        }
                        carwemission_standard[i] = 1;
                        carMSAdapter.notifyDataSetChanged();
                        Message message = new Message();
                        message.what = 1;
                        expandGroupHandler.sendMessage(message);
                        filtrateBeans.clear();
                        if (i != 0) {
                            list_selected[6] = array_car_emission_standard[i];
                        } else {
                            list_selected[6] = "";
                        }
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                    }
                });
            } else if (groupPosition == 5) {
                // The engine size group uses the same steps and writes slot 7. Its labels must
                // stay in the order of the cc code array, whose codes are not numerically ordered.
                convertView = (LinearLayout) inflater.inflate(R.layout.item_carcc_layout, null);
                gv_buycars_filtrate_carcc = (MyGrid) convertView.findViewById(R.id.gv_buycars_filtrate_carcc);
                for (int y = 0; y < carcc.length; y++) {
                    carcc[y] = 0;
                }
                carcc[SharedpreferensUitls.getCarcc(context)] = 1;
                carCCAdapter = new CarCCAdapter(getActivity(), array_car_cc, carcc);
                gv_buycars_filtrate_carcc.setAdapter(carCCAdapter);
                gv_buycars_filtrate_carcc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        SharedpreferensUitls.saveCarcc(context, i);
                        for (int y = 0; y < carcc.length; y++) {
                            carcc[y] = 0;
                        }
                        carcc[i] = 1;
                        carCCAdapter.notifyDataSetChanged();
                        Message message = new Message();
                        message.what = 1;
                        expandGroupHandler.sendMessage(message);
                        filtrateBeans.clear();
                        if (i != 0) {
                            list_selected[7] = array_car_cc[i];
                        } else {
                            list_selected[7] = "";
                        }
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                    }
                });
            } else if (groupPosition == 6) {
                // The licence group uses the same steps and writes slot 8.
                convertView = (LinearLayout) inflater.inflate(R.layout.item_carlicence_layout, null);
                gv_buycars_filtrate_carlicence = (MyGrid) convertView.findViewById(R.id.gv_buycars_filtrate_carlicence);
                for (int y = 0; y < carlicence.length; y++) {
                    carlicence[y] = 0;
                }
                carlicence[SharedpreferensUitls.getCarlicence(context)] = 1;
                carLicenceAdapter = new CarLicenceAdapter(getActivity(), array_car_licence, carlicence);
                gv_buycars_filtrate_carlicence.setAdapter(carLicenceAdapter);
                gv_buycars_filtrate_carlicence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        SharedpreferensUitls.saveCarlicence(context, i);
                        for (int y = 0; y < carlicence.length; y++) {
                            carlicence[y] = 0;
                        }
                        carlicence[i] = 1;
                        carLicenceAdapter.notifyDataSetChanged();
                        Message message = new Message();
                        message.what = 1;
                        expandGroupHandler.sendMessage(message);
                        filtrateBeans.clear();
                        if (i != 0) {
                            list_selected[8] = array_car_licence[i];
                        } else {
                            list_selected[8] = "";
                        }
                        for (int z = 0; z < list_selected.length; z++) {
                            if (!list_selected[z].equals("")) {
                                FiltrateBean filtrateBean = new FiltrateBean(list_selected[z],
                                        z);
                                filtrateBeans.add(filtrateBean);
                            }
                        }
                        mArrFilter.clear();
                        for (int y = 0; y < filtrateBeans.size(); y++) {
                            Filter_Object filter_object = new Filter_Object();
                            filter_object.mName = filtrateBeans.get(y).getFiltrate();
                            filter_object.mIsSelected = true;
                            mArrFilter.add(filter_object);
                        }
                        mScrollViewFilter.setVisibility(View.VISIBLE);
                        addFilterTag();
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for ExpandableListView to deliver the child clicks
            // handled in onClick.
            return true;
        }
    }

    /**
     * Holds the adapter of the "more" popup opened most recently. It stays null until that popup
     * is first opened, and expandGroupHandler is only messaged from that adapter's grids.
     */
    ExpandableAdapter expandableAdapter;
    Handler expandGroupHandler;
    /**
     * Eleven label slots indexed by filter kind: 0 brand, 1 price, 2 car type, 3 age, 4 mileage, 5
     * gearbox, 6 emission standard, 7 engine size, 8 licence, 9 footprint type, 10 ZXC. An empty
     * string means no tag for that slot.
     */
    String[] list_selected = {"", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Holds one bean per non-empty slot, in slot order, each with its slot number as id. It is
     * kept position-for-position parallel to mArrFilter.
     */
    ArrayList<FiltrateBean> filtrateBeans = new ArrayList<FiltrateBean>();
    /**
     * Starts as "0", the code for the first sort option. It changes only when a sort grid item is
     * tapped.
     */
    private String sort_code = "0";
}
