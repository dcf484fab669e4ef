package com.garremex.usedcar.app.aicarbabausedcar.views.progressdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.utils.DialogTimer;
import com.garremex.usedcar.app.aicarbabausedcar.utils.Util;

/**
 * A centered loading dialog showing a single text line.
 */
public class ProgressDialog extends Dialog {
	private Context mContext = null;
	private LayoutInflater inflater = null;// 创建layout view
	private TextView loadtext = null;
	private WindowManager.LayoutParams lp;
	private DialogTimer dialogTimer;


	@SuppressLint("InflateParams")
	public ProgressDialog(Context context) {
		super(context, R.style.Dialog);
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		loadtext = (TextView) v.findViewById(R.id.loading_text);
		setContentView(v);
		
		lp = this.getWindow().getAttributes();
		// Width is two thirds of the screen width, e.g. 1080 px gives 720 px. The cast means the
		// context must be an Activity, or construction throws ClassCastException.
		lp.width = (Util.getPhoneWidth((Activity) context) * 2) / 3;
		lp.gravity = Gravity.CENTER;
		// Zero dim keeps the screen behind visible while loading.
		lp.dimAmount = 0.0f; // 去背景遮罩
		lp.alpha = 1.0f;
		// The edited attributes only take effect once set back on the window.
		this.getWindow().setAttributes(lp);
	}

	/**
	 * Replaces the loading text shown in the dialog.
	 */
	public void setLoadText(String text) {
		loadtext.setText(text);
	}

	public void setLoadText(int resid) {
		loadtext.setText(resid);
	}

}
