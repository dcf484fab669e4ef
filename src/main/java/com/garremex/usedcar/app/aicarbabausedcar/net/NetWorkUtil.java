/*
 * Reports whether the device currently has a connected network, using the ConnectivityManager's
 * active network.
 */
package com.garremex.usedcar.app.aicarbabausedcar.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /**
     * 判断是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null result means there is no active network at all, which counts as offline.
        return info != null && info.isConnected();
    }
}
