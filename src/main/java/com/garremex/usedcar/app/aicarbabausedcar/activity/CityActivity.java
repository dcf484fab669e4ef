/*
 * Lists the cities from the list_sell_city string array and returns the tapped city's name and
 * code to the calling activity. Each array entry is split at its commas: the first part is sent as
 * the "city" extra and the second as "code", with RESULT_OK. The activity then closes through
 * AppManager, and the back area in the title bar closes it without setting a result.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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

public class CityActivity extends GarreMexBaseActivity{

	private CityActivity context = this;
    private LinearLayout title_lift_linear;
    private TextView title_lv;
    private View view;
    private ListView lv_all;
    private String[] list_sell_city;
    private ListAdapter listAdapter;
   
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(context);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.app_color);
		}
		setContentView(R.layout.activity_list);
		initView();
		doView();
	}
	
	@Override
	public void retry(){

	}

	@Override
	public void netError(){

	}

	@Override
	public void initView(){
		view = findViewById(R.id.title_lv);
		title_lift_linear =(LinearLayout) view.findViewById(R.id.title_lift_linear);
		title_lv = (TextView) view.findViewById(R.id.head_tv);
		lv_all = (ListView) findViewById(R.id.lv_all);
	}

	@Override
	public void doView(){
		// Registers with AppManager so that its finishActivity calls can close this screen.
		AppManager.getAppManager().addActivity(context);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The top margin equals the stored status bar height, so the title bar sits below the
		// translucent status bar enabled in onCreate.
		lp.setMargins(0, SharedpreferensUitls.getStatusBarHeigh(context), 0, 0);
		view.setLayoutParams(lp);
		title_lv.setText("车辆所在地");
		title_lift_linear.setVisibility(View.VISIBLE);
		setOnClick(title_lift_linear);
		
		// Each entry is expected as "name,code". For "A,01", tapping it returns city "A" and code
		// "01". An entry without a comma makes the [1] index throw when tapped.
		list_sell_city = getResources().getStringArray(R.array.list_sell_city);
		listAdapter = new ListAdapter(context, list_sell_city);
		lv_all.setAdapter(listAdapter);
		lv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){		
				Intent intent = new Intent();
				intent.putExtra("city", list_sell_city[i].split(",")[0]);
				intent.putExtra("code", list_sell_city[i].split(",")[1]);
				// The result is set before finishing so the caller receives it in
				// onActivityResult; leaving with the back area returns no result.
				setResult(Activity.RESULT_OK, intent); 
				AppManager.getAppManager().finishActivity(context);
			}
		});
	}

	@Override
	public void onClick(View view){

		switch (view.getId()){
		   case R.id.title_lift_linear:
    		 AppManager.getAppManager().finishActivity(context);
			break;
		}
	}

	@Override
	public void handleSuccess(Message msg){
		

	}

	@Override
	public void handleFailure(Message msg){


	}
}
