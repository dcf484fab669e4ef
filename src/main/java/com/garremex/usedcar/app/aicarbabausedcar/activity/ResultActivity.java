/*
 * Shows the result of a sell-car booking. The SellCarOrder passed under "sco" fills the phone,
 * name and first-registration fields, and after a delay the payment info block slides in. onCreate
 * inflates the layout before tinting the status bar, then runs initView and doView in that order.
 * doView starts a background thread that sleeps 1.5 seconds and posts message 1 to the main-thread
 * handler. The handler runs the animation, since views may only be animated on the UI thread.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.bean.SellCarOrder;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

/**
 * 提交成功的界面
 */
public class ResultActivity extends GarreMexBaseActivity {

    private ResultActivity context=this;
    private LinearLayout title_lift_linear;
    private TextView title_result_sell,tv_order_phone,tv_total_money2,tv_payment2,tv_payment_date2;
    private RelativeLayout rl_payInfo;
    private Animation anim;
    /**
     * Included title bar container. Its children are found inside it, and doView sets its top
     * margin.
     */
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellcarok);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        initView();
        doView();
    }

    @Override
    public void retry() {

    }

    @Override
    public void netError() {

    }

    @Override
    public void initView() {
        view = findViewById(R.id.title_result_sell);
        title_result_sell= (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear= (LinearLayout) view.findViewById(R.id.title_lift_linear);
        rl_payInfo= (RelativeLayout) findViewById(R.id.rl_payInfo);
        tv_order_phone= (TextView) findViewById(R.id.tv_order_phone);
        tv_total_money2= (TextView) findViewById(R.id.tv_total_money2);
        tv_payment2= (TextView) findViewById(R.id.tv_payment2);
        tv_payment_date2= (TextView) findViewById(R.id.tv_payment_date2);
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        //标题栏顶部留出状态栏的高度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);
        title_result_sell.setText("预约结果");
        title_lift_linear.setVisibility(View.VISIBLE);
        setOnClick(title_lift_linear);
        // Precondition: the starting intent must carry a SellCarOrder under "sco". Otherwise
        // getSerializableExtra yields null and the next line throws.
        SellCarOrder sellCarOrder= (SellCarOrder) getIntent().getSerializableExtra("sco");
        tv_order_phone.setText(sellCarOrder.getPhone());
        tv_total_money2.setText(sellCarOrder.getName());
        tv_payment2.setText(sellCarOrder.getFirstRegTime());
        newThread();
    }

    @Override
    public void handleSuccess(Message msg) {

    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_lift_linear:
                AppManager.getAppManager().finishActivity(context);
                break;
            default:
                break;
        }
    }

    /**
     * Waits off the main thread so the screen renders at once. An interrupt only prints the stack
     * trace and still sends the message, so the animation then starts early rather than never.
     */
    private void newThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so this no-argument Handler
     * binds to the main looper and handleMessage runs where views may be touched. Only what == 1
     * starts the animation.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:
                    startAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    private void startAnimation(){
        anim= AnimationUtils.loadAnimation(this,R.anim.slide_down_in);
        // The 1000 ms set here replaces whatever duration the slide_down_in resource declares.
        // fillAfter keeps rl_payInfo at the animation's end state instead of snapping back.
        anim.setDuration(1000);
        anim.setFillAfter(true);
        rl_payInfo.startAnimation(anim);
    }
}
