/*
 * Shows one remote car photo full screen. onCreate tints the status bar on KitKat and later and
 * inflates the layout. It then runs initView before doView, because doView uses the fields that
 * initView fills and would hit nulls otherwise. The photo path arrives as the "phoneurl" intent
 * extra and is appended to the image base URL before loading. The back area in the title bar calls
 * AppManager.finishActivity.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.constant.ConstantUrl;
import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;
import com.garremex.usedcar.app.aicarbabausedcar.views.ImageMultiTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoDetailActivity extends GarreMexBaseActivity {
    /**
     * Included title bar container. head_tv and title_lift_linear are looked up inside it, and
     * doView replaces its layout params to add the status-bar margin.
     */
    private View view;
    private TextView title_phone_details;
    private LinearLayout title_lift_linear;
    private PhotoDetailActivity context = this;
    private ImageView mHivPhotoDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);
        }
        setContentView(R.layout.activity_photo_deatial_layout);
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
    public void handleSuccess(Message msg) {

    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public void initView() {
        view = findViewById(R.id.title_phone_details);
        title_phone_details = (TextView) view.findViewById(R.id.head_tv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        mHivPhotoDetail = (ImageView) findViewById(R.id.iv_photo_detail);
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);
        //标题栏顶部留出状态栏的高度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the title bar down by the status-bar height, because the translucent status bar
        // set in onCreate lets content draw beneath it.
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);
        String mPhotoPath = getIntent().getStringExtra("phoneurl");
        title_phone_details.setText("图片详情");
        title_lift_linear.setVisibility(View.VISIBLE);
        // Universal Image Loader fetches the image asynchronously. Example: a "phoneurl" extra of
        // "a/b.jpg" loads BASE_IMAGE_URL followed by "a/b.jpg". A missing extra is concatenated as
        // the text "null".
        ImageLoader.getInstance().displayImage(ConstantUrl.BASE_IMAGE_URL + mPhotoPath, mHivPhotoDetail);
        mHivPhotoDetail.setOnTouchListener(new ImageMultiTouchListener(mHivPhotoDetail));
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
}
