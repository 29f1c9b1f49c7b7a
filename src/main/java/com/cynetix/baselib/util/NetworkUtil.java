/*
 * Reports whether a network is usable by asking ConnectivityManager for the active network;
 * isNetworkConnected simply delegates to hasActiveNetwork.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        return hasActiveNetwork(context);
    }

    /**
     * 判断是否有可用网络
     *
     * @param context
     * @return
     */
    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager cn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cn == null) {
            return false;
        }
        NetworkInfo networkInfo = cn.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; a present network must
        // also report isAvailable to count.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
