/*
 * Reads the app's own versionName and versionCode from PackageManager for its package. Any
 * exception, including a missing application instance or a failed package lookup, is printed and
 * replaced by "" or 0, so callers get a value instead of an exception.
 */
package com.zallato.plan.pub.util;

import com.zallato.plan.BaseApplication;

/**
 * APP相关信息
 */
public class AppInfo {

    public static String getVersionName() {
        String versionName;
        try {
            versionName = BaseApplication.instance().getPackageManager()
                    .getPackageInfo(BaseApplication.instance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        int versionCode;
        try {
            versionCode = BaseApplication.instance().getPackageManager()
                    .getPackageInfo(BaseApplication.instance().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 0;
            e.printStackTrace();
        }
        return versionCode;
    }
}
