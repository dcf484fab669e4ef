/*
 * Builds a two-page help screen. One page lists buy and sell questions, the other lists service
 * guarantees, and a header has two titles with an underline that slides between them. onCreateView
 * builds the views, then starts the buy-question and service requests. The buy response triggers
 * the sell request, and the question adapter is built only once both lists are in hand, while the
 * service list is filled on its own. A progress dialog opened by doSupportServeHttp is closed by
 * the sell response or by any failure. currIndex and offset are shared by the underline setup and
 * the page listener, and both tab clicks and swipes recolor the titles.
 */
package com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda;

import android.app.ProgressDialog;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.QuestionAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.SupportServeAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseFragment;
import com.garremex.usedcar.app.aicarbabausedcar.bean.QuestionBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.SupportServeBean;
import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantTag;
import com.garremex.usedcar.app.aicarbabausedcar.net.NetWorkUtil;
import com.garremex.usedcar.app.aicarbabausedcar.net.VolleyParams;
import com.garremex.usedcar.app.aicarbabausedcar.utils.JsonUtil;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 功能描述： 帮助中心
 * </pre>
 */
public class HelpAndSupportFragment extends GarreMexBaseFragment {

    /**
     * 帮助，服务页面
     */
    private View view1, view2;
    /**
     * 帮助，服务页面
     */
    private TextView text_one, text_two;
    /**
     * 下划实现动画
     */
    private ImageView img_bottom_line;
    /**
     * 装载页面集合
     */
    private List<View> views;
    /**
     * 保存fragment view
     */
    private View fragView;
    /**
     * 当前页数
     */
    private int currIndex = 0;
    /**
     * 动画偏移量
     */
    private int offset;
    /**
     * 买卖问题列表，服务保障列表
     */
    private ListView lv_help_question, lv_support_question;
    /**
     * Shown while loading and dismissed when the sell-car question list arrives or a request
     * fails, not when the service list does.
     */
    ProgressDialog progressDialog;
    private ViewPager viewPager;
    /**
     * Kept from the buy response until the sell response arrives, when both lists go into one
     * adapter.
     */
    private ArrayList<QuestionBean> buyquestionBeans;
    private ArrayList<QuestionBean> sellquestionBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(R.layout.fragment_help_support, null);
        initView();
        doView();
        // Must run before initViewPager, because the page listener created there reads offset
        // once, when it is constructed.
        initImageView();
        initViewPager();
        // Only the buy request starts here. The sell request is chained from its response in
        // handleSuccess.
        doBuyCarQHttp();
        doSupportServeHttp();
        return fragView;
    }

    @Override
    public void initView() {
        // Both titles are looked up inside the header view, not directly in the fragment layout.
        text_one = (TextView) fragView.findViewById(R.id.help_support_viewpager_donghua).findViewById(R.id.text1);
        text_one.setText("买卖解答");
        text_two = (TextView) fragView.findViewById(R.id.help_support_viewpager_donghua).findViewById(R.id.text2);
        text_two.setText("服务保障");
    }

    @Override
    public void doView() {
        setOnClick(text_one, text_two);
    }

    /**
     * 初始化动画图片
     */
    public void initImageView() {
        img_bottom_line = (ImageView) fragView.findViewById(R.id.help_support_viewpager_donghua).findViewById(R.id.cursor);
        // 获取屏幕宽度
        int screenW = SharedpreferensUitls.getWidth(getActivity());
        // 动画偏移量为屏幕宽度的1/4
        offset = screenW / 4;
        // Shifts the underline image by offset inside its view. With a 1080-pixel screen, offset
        // is 270 and the line is 540 wide, half the screen, so one tab.
        Matrix matrix = new Matrix();
        //移动图片的位置，这里是向右
        matrix.postTranslate(offset, 0);
        //把矩阵放到imageMatrix
        img_bottom_line.setImageMatrix(matrix);
        //设置图片宽度
        ViewGroup.LayoutParams ps = img_bottom_line.getLayoutParams();
        ps.width = screenW / 2;
        img_bottom_line.setLayoutParams(ps);
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {
        viewPager = (ViewPager) fragView.findViewById(R.id.viewPager);
        views = new ArrayList<View>();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //帮助页面上首页
        view1 = inflater.inflate(R.layout.view_help, null);
        //帮助页面listview
        lv_help_question = (ListView) view1.findViewById(R.id.lv_help_question);


        //保障页面
        view2 = inflater.inflate(R.layout.view_support, null);
        //保障页面listview保障
        lv_support_question = (ListView) view2.findViewById(R.id.lv_support_question);


        //加载到展示集合中
        views.add(view1);
        views.add(view2);

        //把集合适配给vp
        viewPager.setAdapter(new MyViewPageAdapter(views));
        //设置默认页面
        viewPager.setCurrentItem(0);
        // The listener is created here, so its per-page step of offset * 2 is fixed at this point.
        // With offset 270, each page step is 540.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * ViewPager滑动切换
     */
    class MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        //每页的偏移量
        int one = offset * 2;


        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old page's position to the new one. With a step of 540, going from
            // page 0 to page 1 animates x from 0 to 540. currIndex is updated right after, so the
            // next slide starts from here.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            // Keeps the line at its end position. Without it, the line would jump back when the
            // animation finishes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            //根据当前页设置文字颜色
            img_bottom_line.startAnimation(animation);
            // The title of the selected page gets app_color, and the other gets dazi.
            if (position == 0) {
                text_one.setTextColor(getResources().getColor(R.color.app_color));
                text_two.setTextColor(getResources().getColor(R.color.dazi));
            } else {
                text_one.setTextColor(getResources().getColor(R.color.dazi));
                text_two.setTextColor(getResources().getColor(R.color.app_color));
            }
        }
    }

    /**
     * PagerAdapter
     */
    class MyViewPageAdapter extends PagerAdapter {
        private List<View> listViews;

        MyViewPageAdapter(List<View> listViews) {// 构造方法，参数是页卡
            this.listViews = listViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the same stored view instance. The pages live in listViews and are reused,
            // not rebuilt.
            container.removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which isViewFromObject matches by identity.
            container.addView(listViews.get(position), 0);
            return listViews.get(position);
        }

        @Override
        public int getCount() {
            return listViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 获取诚信保证信息（服务保障）
     */
    public void doSupportServeHttp() {
        //初始化
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        // 显示
        progressDialog.show();
        // With no network, the dialog closes at once, but the request below is still issued.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            progressDialog.dismiss();
        }
        VolleyParams params = new VolleyParams();
        getData(ConstantTag.TAG_SUPPORT_SERVE, ConstantUrl.SUPPORT_SERVE, "POST", params);
    }

    /**
     * 获取，买车的fq问题（帮助页面）
     */
    public void doBuyCarQHttp() {
        VolleyParams params = new VolleyParams();
        // Buy and sell questions share one URL. Type "0" asks for buy questions and "1" for sell
        // questions.
        params.add("type", "0");
        getData(ConstantTag.TAG_BUYCAR_QUESTION_API1, ConstantUrl.SELL_BUY_CAR_QUESTION, "POST", params);
    }

    /**
     * 获取，卖车的fq问题（帮助页面）
     */
    public void doSellCarQHttp() {
        VolleyParams params = new VolleyParams();
        params.add("type", "1");
        getData(ConstantTag.TAG_SELLCAR_QUESTION_API1, ConstantUrl.SELL_BUY_CAR_QUESTION, "POST", params);
    }

    /**
     * 滑动和顶部viewpager切换
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping a title switches the page and sets the same colors that onPageSelected would
            // set.
            case R.id.text1:
                viewPager.setCurrentItem(0);
                text_one.setTextColor(getResources()
                        .getColor(R.color.app_color));
                text_two.setTextColor(getResources()
                        .getColor(R.color.dazi));
                break;
            case R.id.text2:
                viewPager.setCurrentItem(1);
                text_one.setTextColor(getResources()
                        .getColor(R.color.dazi));
                text_two.setTextColor(getResources()
                        .getColor(R.color.app_color));

                break;

            default:
                break;
        }

    }

    @Override
    public void handleSuccess(Message msg)
    {
        if (msg.what == ConstantTag.TAG_BUYCAR_QUESTION_API1) {
            //获取，买车的fq问题
            String json = msg.getData().getString("json");
            buyquestionBeans = JsonUtil.parseQuestion(getActivity(), json);
            // Requesting sell questions only now guarantees buyquestionBeans is filled when the
            // adapter is built.
            doSellCarQHttp();
        } else if (msg.what == ConstantTag.TAG_SELLCAR_QUESTION_API1) {
            //获取，卖车的fq问题
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            String json = msg.getData().getString("json");
            sellquestionBeans = JsonUtil.parseQuestion(getActivity(), json);
            QuestionAdapter questionAdapter = new QuestionAdapter(getActivity(), buyquestionBeans, sellquestionBeans);
            lv_help_question.setAdapter(questionAdapter);
        } else if (msg.what == ConstantTag.TAG_SUPPORT_SERVE) {
            //保障页面保障接口
            String json = msg.getData().getString("json");
            // The service list is filled independently and does not close the progress dialog.
            ArrayList<SupportServeBean> supportServeBeans=JsonUtil.parseSupportServe(getActivity(), json);
            SupportServeAdapter supportServeAdapter=new SupportServeAdapter(getActivity(),supportServeBeans);
            lv_support_question.setAdapter(supportServeAdapter);
        }
    }

    @Override
    public void handleFailure(Message msg) {
        // Any failed request closes the dialog and shows a toast. If the buy request fails, the
        // chained sell request is never made.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
    }

}
