/*
 * Reports whether the device has at least one network in the CONNECTED state.
 */
package com.calvitia.mobile.lib.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null array gives false; the loop keeps going after a match, which does not change the
        // result.
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        boolean isNetworkCanUsed = false;
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    isNetworkCanUsed = true;
                }
            }
        }
        return isNetworkCanUsed;
    }

}
