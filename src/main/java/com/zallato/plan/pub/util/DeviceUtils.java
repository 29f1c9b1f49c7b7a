/*
 * Returns the device's Android ID as its device id, read through the application's content
 * resolver; without an application instance the result is "".
 */
package com.zallato.plan.pub.util;

import android.provider.Settings;

import com.zallato.plan.BaseApplication;

public class DeviceUtils {

    /**
     * 获取设备唯一Id
     */
    public static String getDeviceId() {
        return getAndroidId();
    }

    /**
     * 获取设备 Android ID
     */
    public static String getAndroidId() {
        String androidId = "";
        if (BaseApplication.instance() != null) {
            androidId = Settings.System.getString(BaseApplication.instance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }
}
