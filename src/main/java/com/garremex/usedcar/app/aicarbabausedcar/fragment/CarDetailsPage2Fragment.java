/*
 * Shows the second page of a car's details: a remark header, a list of detail images and, in a
 * footer, other cars at the same price. onCreateView builds the views, but nothing is requested
 * until doProgress is called with 1. The page-2 reply fills the header and image list and then
 * triggers the same-price request, whose reply fills the footer list. Tapping a car there stores
 * its id, opens a new details activity with its price, and finishes the current one.
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.CarDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarsListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.ImageMessageAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CommonPriceBean;
import com.garremex.usedcar.app.aicarbabausedcar.beans.CarDetailsPage2Bean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.views.CustListView;
import com.garremex.usedcar.app.aicarbabausedcar.views.MyListView;

import java.util.ArrayList;

/**
 * 车辆详情
 */
public class CarDetailsPage2Fragment extends GarreMexBaseFragment {

    private View fragView, progressBar;

    private CustListView lv_cardetails_page2;
    /**
     * id comes from shared preferences in initView; price comes from the fragment arguments in
     * doView and is sent with the same-price request.
     */
    private String id, price;
    private View footView, topView;
    private CarDetailsPage2Bean carDetailsPage2Bean;
    private TextView tv_cardetails_remark;
    private MyListView gv_cardetails_page2_common_price;
    private ArrayList<CommonPriceBean> commonPriceBeans;
    private ArrayList<CarsBean> carbeans;
    /**
     * Guards only the one-time hiding of the progress bar; it does not prevent repeated requests.
     */
    private boolean hasInited = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(R.layout.fragment_cardetails_page2, null);
        initView();
        doView();
        return fragView;
    }

    @Override
    public void initView() {
        progressBar = fragView.findViewById(R.id.progressbar);
        lv_cardetails_page2 = (CustListView) fragView.findViewById(R.id.lv_cardetails_page2);
        id = SharedpreferensUitls.getBuyCarId(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        topView = inflater.inflate(R.layout.header_cardetails_page2, null);
        footView = inflater.inflate(R.layout.view_common_price, null);
        tv_cardetails_remark = (TextView) topView.findViewById(R.id.tv_cardetails_remark);
        gv_cardetails_page2_common_price = (MyListView) footView.findViewById(R.id.gv_cardetails_page2_common_price);

        // Header and footer are added here, before handleSuccess sets the adapter, which older
        // Android ListView versions require.
        lv_cardetails_page2.addHeaderView(topView, null, true);
        lv_cardetails_page2.addFooterView(footView, null, true);
    }

    @Override
    public void doView() {

        // Needs arguments to be set; a missing "price" key leaves price null for
        // doCommonPriceHttp.
        price = getArguments().getString("price");
    }

    public void doCarDetailsPage2Http() {
        VolleyParams params = new VolleyParams();
        params.add("id", id);
        params.add("page", "2");
        getData(ConstantTag.TAG_BUYCARDETAIL_page2_API1,
                ConstantUrl.BUY_DETAILS_RESULT, "POST", params);
    }

    /**
     * Reads the car id from shared preferences again rather than using the id field, and posts it
     * with price under TAG_COMMON_API1.
     */
    public void doCommonPriceHttp() {
        VolleyParams params = new VolleyParams();
        params.add("id", SharedpreferensUitls.getBuyCarId(getActivity()));
        params.add("price", price);
        getData(ConstantTag.TAG_COMMON_API1,
                ConstantUrl.BUY_SAMEPRICE_RESULT, "POST", params);
    }

    /**
     * The first call with any value hides the progress bar. Each call with num 1 posts the page-2
     * request, so two calls with 1 send two requests.
     */
    public void doProgress(int num) {
        if (!hasInited) {
            hasInited = true;
            progressBar.setVisibility(View.GONE);
        }
        if (num == 1) {
            doCarDetailsPage2Http();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void handleSuccess(Message msg) {

        if (msg.what == ConstantTag.TAG_BUYCARDETAIL_page2_API1) {

            String json = msg.getData().getString("json");
            try {
                carDetailsPage2Bean = JsonUtil
                        .parseCarDetailsPage2(getActivity(), json);
                tv_cardetails_remark.setText(carDetailsPage2Bean.getRemark());
                ImageMessageAdapter imageMessageAdapter = new ImageMessageAdapter(
                        getActivity(), carDetailsPage2Bean.getImageMessageBeans());
                lv_cardetails_page2.setAdapter(imageMessageAdapter);
                // The same-price request is chained here, so it is sent only after page 2 parses
                // and binds without an exception.
                doCommonPriceHttp();
            } catch (Exception e) {
            }
        } else if (msg.what == ConstantTag.TAG_COMMON_API1) {
            String json = msg.getData().getString("json");
            try {
                // The same reply is parsed twice: carbeans feed the displayed list, while
                // commonPriceBeans supply the id and price on a tap. Position i must therefore
                // refer to the same car in both lists.
                commonPriceBeans = JsonUtil.parseCommonPrice(getActivity(), json);
                carbeans = JsonUtil.parseCarsItem(getActivity(), json);
                CarsListAdapter carsListAdapter = new CarsListAdapter(getActivity(), carbeans,false);
                gv_cardetails_page2_common_price.setAdapter(carsListAdapter);
                gv_cardetails_page2_common_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The new id is stored before the next activity starts because these
                        // detail fragments read the car id from shared preferences, not from the
                        // intent.
                        SharedpreferensUitls.saveBuyCarId(getActivity(), commonPriceBeans.get(i).getId());
                        Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
                        intent.putExtra("price", commonPriceBeans.get(i).getSellPrice());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_form_left,
                                R.anim.out_of_right);
                        // Finishing the current activity after starting the new one replaces this
                        // details page instead of stacking another on top of it.
                        AppManager.getAppManager().finishActivity(getActivity());
                        getActivity().overridePendingTransition(R.anim.in_form_left,
                                R.anim.out_of_right);
                    }
                });
            } catch (Exception e) {
            }
        }

    }

    /**
     * A failed request leaves the lists and progress state unchanged.
     */
    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
