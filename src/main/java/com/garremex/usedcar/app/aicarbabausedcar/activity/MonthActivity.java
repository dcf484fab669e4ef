/*
 * Lets the user pick a month from the list_month array resource. The year comes in the intent
 * extra "year". A tap stores that year joined to the chosen month through saveFirstDateSell and
 * closes the screen. The title bar uses the same status-bar tint and top margin as the other
 * screens.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.adapter.ListAdapter;
import com.garremex.usedcar.app.aicarbabausedcar.app.AppManager;
import com.garremex.usedcar.app.aicarbabausedcar.base.GarreMexBaseActivity;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SystemBarTintManager;

public class MonthActivity extends GarreMexBaseActivity {

    private MonthActivity context = this;

    private LinearLayout title_lift_linear;
    private TextView title_lv;
    private ListView lv_all;
    private ListAdapter listAdapter;

    private String[] list_month;
    private String year;

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is translucent and tinted; doView's top margin keeps
        // the title bar below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_color);// 通知栏所需颜色
        }
        // Must come before initView, which looks up views in this layout.
        setContentView(R.layout.activity_list);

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
        view = findViewById(R.id.title_lv);
        title_lift_linear = (LinearLayout) view.findViewById(R.id.title_lift_linear);
        title_lv = (TextView) view.findViewById(R.id.head_tv);
        lv_all = (ListView) findViewById(R.id.lv_all);
    }

    @Override
    public void doView() {
        AppManager.getAppManager().addActivity(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Moves the title bar down by the status-bar height from getStatusBarHeigh.
        lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
        view.setLayoutParams(lp);

        title_lv.setText("选择月份");
        title_lift_linear.setVisibility(View.VISIBLE);
        setOnClick(title_lift_linear);
        list_month = getResources().getStringArray(R.array.list_month);

        Intent intent = getIntent();
        // If the extra is missing, year is null and Java string joining puts "null" in front of
        // the month.
        year = intent.getStringExtra("year");
        listAdapter = new ListAdapter(context, list_month);
        lv_all.setAdapter(listAdapter);
        lv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the year text followed directly by the tapped month text, with no
                // separator; the caller reads it back from shared preferences after this screen
                // closes.
                SharedpreferensUitls.saveFirstDateSell(context, year + listAdapter.getItem(position));
                AppManager.getAppManager().finishActivity(context);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_lift_linear:
                // Closes through AppManager so its list of open activities stays in step.
                AppManager.getAppManager().finishActivity(context);
                break;
        }
    }

    @Override
    public void handleSuccess(Message msg) {
    }

    @Override
    public void handleFailure(Message msg) {
    }
}
