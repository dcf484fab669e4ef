/*
 * Returns the screen width in pixels from the default display's metrics, which follow the current
 * orientation.
 */
package com.garremex.usedcar.app.aicarbabausedcar.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Util {

    /**
     * 屏幕宽度（像素）
     */
    public static int getPhoneWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
