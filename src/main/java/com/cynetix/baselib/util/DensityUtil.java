package com.cynetix.baselib.util;

import android.content.Context;

public class DensityUtil {
    /**
     * dp to pixels on this screen, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen width times ratio, in pixels (e.g. 0.85 for a dialog's width).
     */
    public static int getScreenWidth(Context context, float ratio) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
    }
}
