/*
 * Shows a loading dialog from the loading_dialog layout, centered at two-thirds of the screen
 * width with no dimming; callers change its message through setLoadText.
 */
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

public class ProgressDialog extends Dialog {

    private Context mContext;

    private LayoutInflater inflater;

    private TextView loadtext;

    private WindowManager.LayoutParams lp;

    private DialogTimer dialogTimer;

    @SuppressLint("InflateParams")
    public ProgressDialog(Context context) {
        super(context, R.style.Dialog);
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.loading_dialog, null);
        loadtext = (TextView) v.findViewById(R.id.loading_text);
        setContentView(v);

        lp = this.getWindow().getAttributes();
        // The cast requires the context to be an Activity; on a 1080-pixel-wide screen, 1080 * 2 /
        // 3 gives 720.
        lp.width = Util.getPhoneWidth((Activity) context) * 2 / 3;
        lp.gravity = Gravity.CENTER;
        // Zero leaves the content behind the dialog undarkened.
        lp.dimAmount = 0;
        lp.alpha = 1.0f;
        // Setting the attributes back applies the edited width, gravity and dim to the window.
        this.getWindow().setAttributes(lp);
   }

    public void setLoadText(String content) {
        loadtext.setText(content);
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    public void setLoadText(int stringId) {
        loadtext.setText(stringId);
    }

}
