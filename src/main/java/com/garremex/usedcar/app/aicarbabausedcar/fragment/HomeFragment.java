/*
 * Builds the home screen of a used-car app as a list whose header holds shortcut tiles and
 * banners, whose body holds recent car listings, and whose footer holds a phone button.
 * onCreateView inflates the layout, initView finds the title bar and list, and doView attaches the
 * header and footer and registers click handling. Each onStart sends two POST requests through
 * getData, and their replies come back to handleSuccess keyed by the tag each request used. Most
 * shortcut taps store filter values through SharedpreferensUitls and then send a broadcast by
 * action name, so whichever component handles that action reads the stored filters rather than
 * intent extras.
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.CarDetailsActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.EvaluateActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.PersonalTailorAddActivity;
import com.garremex.usedcar.app.aicarbabausedcar.activity.SearchCarActivity;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.CarsListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.CarsBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.FootPrintBean;
import com.garremex.usedcar.app.aicarbabausedcar.beans.HomeBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonG;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.views.MyListView;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends GarreMexBaseFragment {

    /**
     * Root view inflated in onCreateView; initView searches it, so it must be set before initView
     * runs.
     */
    private View fragView;
    private TextView tv_local_address;
    private ImageView image_title_phone;
    private TextView et_title_search;
    private ListView listView;
    /**
     * Title bar container; doView gives it a top margin, and its children are looked up through it
     * rather than through fragView.
     */
    private View view;
    private ImageView image_home_seek;

    /**
     * Header row added to listView; its tiles and texts are looked up once in doView and filled in
     * handleSuccess.
     */
    private View headerView;

    private ImageView tv_home_assess_sell;
    private TextView tv_buy_more;
    private ImageView iv_home_evaluate;
    private RelativeLayout relative_home_made;
    private TextView tv_footpoint_01;
    private TextView tv_footpoint_02;
    private TextView tv_footpoint_03;
    private TextView tv_price_1;
    private TextView tv_price_2;
    private TextView tv_price_3;
    private TextView tv_price_4;
    private TextView tv_brand_1;
    private TextView tv_brand_2;
    private TextView tv_brand_3;
    private TextView tv_brand_4;
    private TextView tv_year_1;
    private TextView tv_year_2;
    private TextView tv_year_3;
    private TextView tv_home_sellerNum;
    private MyListView lv_home_recommend;
    private ImageView image_home_banner;
    private TextView tv_theme_more;
    private RelativeLayout linear_icar_theme1;
    private RelativeLayout linear_icar_theme2;
    private RelativeLayout linear_icar_theme3;
    private RelativeLayout linear_icar_theme4;
    private ImageView image_home_theme1_pic;
    private ImageView image_home_theme2_pic;
    private ImageView image_home_theme3_pic;
    private ImageView image_home_theme4_pic;

    /**
     * Result of the last home reply; it is replaced on every reply rather than merged.
     */
    private HomeBean homeBean;
    private CarsListAdapter carsListAdapter;
    /**
     * The list object handed to carsListAdapter; later replies clear and refill this same object,
     * so the field must not be reassigned after the adapter is built.
     */
    private ArrayList<CarsBean> carbeans;
    /**
     * Footprint entries parsed from the stored JSON string; doView and the footprint clicks
     * overwrite it.
     */
    private ArrayList<FootPrintBean> footPrintBeans;
    /**
     * Footer row added after the cars; it takes the last list position, which the item click
     * listener skips.
     */
    private View footerView;
    private ImageView iv_home_footer_phone;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the root element of the layout
        // are not applied from a parent.
        fragView = inflater.inflate(R.layout.fragment_home, null);
        // initView must run first because doView uses view, listView and the title widgets that
        // initView assigns.
        initView();
        doView();
        return fragView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests are sent on every onStart, not only once, so returning to this screen
        // reloads the header data and the car list.
        doHttp();
        doNewCarsHttp();
    }

    /**
     * Home request with no parameters; its reply arrives in handleSuccess as TAG_HOME_API1.
     */
    public void doHttp() {
        VolleyParams params = new VolleyParams();
        getData(ConstantTag.TAG_HOME_API1, ConstantUrl.HOME_RESULT, "POST", params);
    }
    public void doNewCarsHttp() {
        VolleyParams params = new VolleyParams();
        // Asks for 8 cars and sends an empty cityId; the reply arrives in handleSuccess as
        // TAG_NEW_CAR.
        params.add("perSize", "8");
        params.add("cityId", "");
        getData(ConstantTag.TAG_NEW_CAR, ConstantUrl.HOME_NEWCAR_RESULT, "POST", params);
    }

    @Override
    public void initView() {
        // The title widgets live inside this container, so they are found through it rather than
        // through the root view.
        view = fragView.findViewById(R.id.title_home_fragment);
        tv_local_address = (TextView) view.findViewById(R.id.tv_local_address);
        image_title_phone = (ImageView) view.findViewById(R.id.image_title_phone);
        et_title_search = (TextView) view.findViewById(R.id.et_title_search);
        listView = (ListView) fragView.findViewById(R.id.lv_home);

    }

    @Override
    public void doView() {
        // Replaces the title bar layout params so its top margin equals the status bar height read
        // from SharedpreferensUitls, for example 72 px of margin when that height is 72.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(getActivity()), 0, 0);
        view.setLayoutParams(lp);
        // Clears any item listener; the real one is set only once the first car reply has built
        // the adapter.
        listView.setOnItemClickListener(null);
        tv_local_address.setVisibility(View.VISIBLE);
        image_title_phone.setVisibility(View.VISIBLE);
        // Only parses when the stored footprint string is non-empty, so an empty store leaves
        // footPrintBeans as it was.
        if (!SharedpreferensUitls.getFootPointjson(getActivity()).equals("")) {
            footPrintBeans = (ArrayList<FootPrintBean>) JsonG.fromJson(SharedpreferensUitls.getFootPointjson(getActivity()), new TypeToken<List<FootPrintBean>>() {
            }.getType());
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        headerView = inflater.inflate(R.layout.header_home_frag, null);
        image_home_seek = (ImageView) headerView.findViewById(R.id.image_home_seek);

        relative_home_made = (RelativeLayout) headerView.findViewById(R.id.relative_home_made);
        tv_footpoint_01 = (TextView) headerView.findViewById(R.id.tv_footpoint_01);
        tv_footpoint_02 = (TextView) headerView.findViewById(R.id.tv_footpoint_02);
        tv_footpoint_03 = (TextView) headerView.findViewById(R.id.tv_footpoint_03);
        tv_price_1 = (TextView) headerView.findViewById(R.id.tv_price_1);
        tv_price_2 = (TextView) headerView.findViewById(R.id.tv_price_2);
        tv_price_3 = (TextView) headerView.findViewById(R.id.tv_price_3);
        tv_price_4 = (TextView) headerView.findViewById(R.id.tv_price_4);
        tv_brand_1 = (TextView) headerView.findViewById(R.id.tv_brand_1);
        tv_brand_2 = (TextView) headerView.findViewById(R.id.tv_brand_2);
        tv_brand_3 = (TextView) headerView.findViewById(R.id.tv_brand_3);
        tv_brand_4 = (TextView) headerView.findViewById(R.id.tv_brand_4);
        tv_year_1 = (TextView) headerView.findViewById(R.id.tv_year_1);
        tv_year_2 = (TextView) headerView.findViewById(R.id.tv_year_2);
        tv_year_3 = (TextView) headerView.findViewById(R.id.tv_year_3);
        tv_buy_more = (TextView) headerView.findViewById(R.id.tv_buy_more);

        tv_home_assess_sell = (ImageView) headerView.findViewById(R.id.tv_home_assess_sell);
        iv_home_evaluate = (ImageView) headerView.findViewById(R.id.iv_home_evaluate);
        tv_home_sellerNum = (TextView) headerView.findViewById(R.id.tv_home_sellerNum);

        image_home_banner = (ImageView) headerView.findViewById(R.id.image_home_banner);
        tv_theme_more = (TextView) headerView.findViewById(R.id.tv_theme_more);
        linear_icar_theme1 = (RelativeLayout) headerView.findViewById(R.id.linear_icar_theme1);
        linear_icar_theme2 = (RelativeLayout) headerView.findViewById(R.id.linear_icar_theme2);
        linear_icar_theme3 = (RelativeLayout) headerView.findViewById(R.id.linear_icar_theme3);
        linear_icar_theme4 = (RelativeLayout) headerView.findViewById(R.id.linear_icar_theme4);

        image_home_theme1_pic = (ImageView) headerView.findViewById(R.id.image_home_theme1_pic);
        image_home_theme2_pic = (ImageView) headerView.findViewById(R.id.image_home_theme2_pic);
        image_home_theme3_pic = (ImageView) headerView.findViewById(R.id.image_home_theme3_pic);
        image_home_theme4_pic = (ImageView) headerView.findViewById(R.id.image_home_theme4_pic);

        // Header and footer are attached here, before handleSuccess calls setAdapter, which on
        // older Android versions is required for addHeaderView to work.
        listView.addHeaderView(headerView);

        footerView = inflater.inflate(R.layout.footer_home_frag, null);
        iv_home_footer_phone = (ImageView) footerView.findViewById(R.id.iv_home_footer_phone);
        listView.addFooterView(footerView);

        // Every listed view sends its clicks to onClick below; a view left out of this call gets
        // no handling even if onClick has a case for it.
        setOnClick(et_title_search, image_title_phone, image_home_seek, tv_footpoint_01, tv_footpoint_02, tv_footpoint_03, tv_price_1, tv_price_2, tv_price_3, tv_price_4, tv_brand_1, tv_brand_2, tv_brand_3, tv_brand_4, tv_year_1, tv_year_2, tv_year_3, tv_buy_more, iv_home_evaluate, tv_home_assess_sell, tv_theme_more, image_home_theme1_pic, image_home_theme2_pic, image_home_theme3_pic, image_home_theme4_pic,iv_home_footer_phone);

    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so each case must match an id passed to setOnClick in doView.
        switch (view.getId()) {
            case R.id.iv_home_footer_phone:
                showPhoneDialog();
                break;
            case R.id.et_title_search:
                Intent searchintent = new Intent(getActivity(), SearchCarActivity.class);
                startActivity(searchintent);
                // The same enter and exit animations are used for every activity this fragment
                // opens.
                getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                break;
            case R.id.image_title_phone:
                showPhoneDialog();
                break;
            case R.id.tv_footpoint_01:
                // Footprint taps re-read the stored JSON at click time instead of using the field,
                // so they act on the latest stored list.
                Intent mIntent13 = new Intent("nextfragment1");
                footPrintBeans = (ArrayList<FootPrintBean>) JsonG.fromJson(SharedpreferensUitls.getFootPointjson(getActivity()), new TypeToken<List<FootPrintBean>>() {
                }.getType());
                // Uses entry 0, which expects the stored list to hold at least one entry. The
                // chosen type code and the index 0 are both saved before the broadcast is sent, so
                // a receiver can read them.
                SharedpreferensUitls.saveTypeCode(getActivity(), footPrintBeans.get(0).getCarTypeCode());//car code
                SharedpreferensUitls.saveFootPointText(getActivity(), 0);
                getActivity().sendBroadcast(mIntent13);
                break;
            case R.id.tv_footpoint_02:
                Intent mIntent14 = new Intent("nextfragment1");
                footPrintBeans = (ArrayList<FootPrintBean>) JsonG.fromJson(SharedpreferensUitls.getFootPointjson(getActivity()), new TypeToken<List<FootPrintBean>>() {
                }.getType());
                // Same as the first footprint but with index 1, so it expects at least two stored
                // entries.
                SharedpreferensUitls.saveTypeCode(getActivity(), footPrintBeans.get(1).getCarTypeCode());//car code
                SharedpreferensUitls.saveFootPointText(getActivity(), 1);
                getActivity().sendBroadcast(mIntent14);
                break;
            case R.id.tv_footpoint_03:
                Intent mIntent15 = new Intent("nextfragment1");
                footPrintBeans = (ArrayList<FootPrintBean>) JsonG.fromJson(SharedpreferensUitls.getFootPointjson(getActivity()), new TypeToken<List<FootPrintBean>>() {
                }.getType());
                // Same with index 2, expecting at least three stored entries.
                SharedpreferensUitls.saveTypeCode(getActivity(), footPrintBeans.get(2).getCarTypeCode());//car code
                SharedpreferensUitls.saveFootPointText(getActivity(), 2);
                getActivity().sendBroadcast(mIntent15);

                break;
            case R.id.tv_price_1:
                Intent mIntent1 = new Intent("nextfragment");
                // Each price shortcut saves its own price index from 1 to 4 and resets brand to an
                // empty code and age to 0, so only the price filter is active when the broadcast
                // is handled.
                SharedpreferensUitls.saveCarPrice(getActivity(), 1);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent1);
                break;
            case R.id.tv_price_2:
                Intent mIntent2 = new Intent("nextfragment");
                SharedpreferensUitls.saveCarPrice(getActivity(), 2);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent2);

                break;
            case R.id.tv_price_3:
                Intent mIntent3 = new Intent("nextfragment");
                SharedpreferensUitls.saveCarPrice(getActivity(), 3);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent3);

                break;
            case R.id.tv_price_4:
                Intent mIntent4 = new Intent("nextfragment");
                SharedpreferensUitls.saveCarPrice(getActivity(), 4);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent4);

                break;
            case R.id.tv_brand_1:

                Intent mIntent5 = new Intent("nextfragment");
                // Brand shortcuts reset price and age to 0 and save a fixed brand code string, so
                // only the brand filter applies.
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "38");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent5);

                break;
            case R.id.tv_brand_2:

                Intent mIntent6 = new Intent("nextfragment");
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "241");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent6);

                break;
            case R.id.tv_brand_3:

                Intent mIntent7 = new Intent("nextfragment");
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "49");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent7);

                break;
            case R.id.tv_brand_4:

                Intent mIntent8 = new Intent("nextfragment");
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "76");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent8);

                break;
            case R.id.tv_year_1:

                Intent mIntent9 = new Intent("nextfragment");
                // Year shortcuts reset price and brand and save age indices 2, 3 and 4 for the
                // three tiles.
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 2);
                getActivity().sendBroadcast(mIntent9);

                break;
            case R.id.tv_year_2:

                Intent mIntent10 = new Intent("nextfragment");
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 3);
                getActivity().sendBroadcast(mIntent10);

                break;
            case R.id.tv_year_3:

                Intent mIntent11 = new Intent("nextfragment");
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 4);
                getActivity().sendBroadcast(mIntent11);

                break;
            case R.id.tv_buy_more:
                //all cars
                Intent mIntent12 = new Intent("nextfragment");
                // Resetting all three filters to their empty values requests the unfiltered list.
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent12);
                break;
            case R.id.image_home_theme1_pic:
                // This tile sends a different action from the other themes and resets car type as
                // well as brand, price and age.
                Intent mIntent99 = new Intent("ZXC");
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveCartype(getActivity(), 0);
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent99);
                break;
            case R.id.image_home_theme2_pic:
                Intent mIntent29 = new Intent("nextfragment2");
                // Themes 2 to 4 send nextfragment2 and set price, brand and car type but never
                // touch car age, so an age saved by an earlier tap stays stored.
                SharedpreferensUitls.saveCarPrice(getActivity(), 3);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCartype(getActivity(), 0);
                getActivity().sendBroadcast(mIntent29);

                break;
            case R.id.image_home_theme3_pic:
                Intent mIntent19 = new Intent("nextfragment2");
                // Reuses the same brand code as the first brand shortcut, combined with car type
                // 0.
                SharedpreferensUitls.saveBrandCode(getActivity(), "38");
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveCartype(getActivity(), 0);
                getActivity().sendBroadcast(mIntent19);
                break;
            case R.id.image_home_theme4_pic:
                Intent mIntent49 = new Intent("nextfragment2");
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                // Filters only by car type 7, with brand and price cleared.
                SharedpreferensUitls.saveCartype(getActivity(), 7);
                getActivity().sendBroadcast(mIntent49);
                break;
            case R.id.image_home_seek:
                // The seek tile opens an activity directly instead of sending a broadcast.
                Intent personalTailorAddd = new Intent(getActivity(), PersonalTailorAddActivity.class);
                getActivity().startActivity(personalTailorAddd);
                getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                break;
            case R.id.tv_theme_more:
                //all cars
                Intent mIntent42 = new Intent("nextfragment");
                // Same reset as tv_buy_more, so both entries lead to the same unfiltered request.
                SharedpreferensUitls.saveCarPrice(getActivity(), 0);
                SharedpreferensUitls.saveBrandCode(getActivity(), "");
                SharedpreferensUitls.saveCarage(getActivity(), 0);
                getActivity().sendBroadcast(mIntent42);
                break;
            case R.id.tv_home_assess_sell:
                // Sends only the action, with no stored values changed beforehand.
                Intent mIntent = new Intent("nextfragment3");
                getActivity().sendBroadcast(mIntent);

                break;
            case R.id.iv_home_evaluate:
                Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                break;
        }
    }

    @Override
    public void handleSuccess(Message msg) {
        // Replies are told apart by msg.what, which matches the tag passed to getData in doHttp or
        // doNewCarsHttp.
        if (msg.what == ConstantTag.TAG_HOME_API1) {
            String json = msg.getData().getString("json");
            homeBean = JsonUtil.parseHomeAll(getActivity(), json);
            // Image paths in the reply are relative and are joined onto BASE_IMAGE_URL before
            // loading.
            ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL+homeBean.getSeek(), image_home_seek);
            tv_home_sellerNum.setText(homeBean.getSellerNum());
            ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL+homeBean.getBanner(), image_home_banner);
            // Each theme tile gets half the stored screen width, for example 540 px when the
            // stored width is 1080, with the height set by its content.
            linear_icar_theme1.setLayoutParams(new LinearLayout.LayoutParams(SharedpreferensUitls.getWidth(getActivity()) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            linear_icar_theme2.setLayoutParams(new LinearLayout.LayoutParams(SharedpreferensUitls.getWidth(getActivity()) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            linear_icar_theme3.setLayoutParams(new LinearLayout.LayoutParams(SharedpreferensUitls.getWidth(getActivity()) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            linear_icar_theme4.setLayoutParams(new LinearLayout.LayoutParams(SharedpreferensUitls.getWidth(getActivity()) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The footprint labels are refilled on each home reply from the stored string, not
            // from the reply, and only when that string is non-empty.
            if (!SharedpreferensUitls.getFootPointjson(getActivity()).equals("")) {
                // A local variable shadows the field here, so the footPrintBeans field is not
                // updated by this branch.
                ArrayList<FootPrintBean> footPrintBeans = (ArrayList<FootPrintBean>) JsonG.fromJson(SharedpreferensUitls.getFootPointjson(getActivity()), new TypeToken<List<FootPrintBean>>() {
                }.getType());
                // Brand and type are joined with no separator, for example brand "A" and type "B"
                // show as "AB". Filling three labels expects at least three stored entries.
                tv_footpoint_01.setText(footPrintBeans.get(0).getCarBrand() + footPrintBeans.get(0).getCarType());
                tv_footpoint_02.setText(footPrintBeans.get(1).getCarBrand() + footPrintBeans.get(1).getCarType());
                tv_footpoint_03.setText(footPrintBeans.get(2).getCarBrand() + footPrintBeans.get(2).getCarType());
            }
        } else if (msg.what == ConstantTag.TAG_NEW_CAR) {
            String json = msg.getData().getString("json");
            // The first response for this view builds the adapter and the item listener. Later
            // responses only refill the data.
            if (listView.getAdapter() == null) {
                carbeans = JsonUtil.parseCarsItem(getActivity(), json);
                carsListAdapter = new CarsListAdapter(getActivity(), carbeans, false);
                listView.setAdapter(carsListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // position 0 is the header, the last position is the footer
                        if (i == 0 || i == carsListAdapter.getCount() + 1) {
                            return;
                        }
                        // Subtracting 1 removes the header offset, so position 1 maps to adapter
                        // item 0.
                        CarsBean carsBean = (CarsBean) carsListAdapter.getItem(i - 1);
                        String id = carsBean.getId();
                        // The id is both saved in preferences and passed as an extra, and the sell
                        // price travels as a second extra.
                        SharedpreferensUitls.saveBuyCarId(getActivity(), id);
                        Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
                        intent.putExtra("id", carsBean.getId());
                        intent.putExtra("price", carsBean.getSellPrice());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
                    }
                });
            } else {
                // Later replies parse into a new list and copy it into carbeans so the adapter
                // keeps the same list object, then notifyDataSetChanged redraws the rows.
                ArrayList<CarsBean> carsBean = JsonUtil.parseCarsItem(getActivity(), json);
                carbeans.clear();
                carbeans.addAll(carsBean);
                carsListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Left empty, so a failed request leaves the header and list showing whatever they already
     * held.
     */
    @Override
    public void handleFailure(Message msg) {

    }
}
