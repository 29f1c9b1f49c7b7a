/*
 * Turns a color resource id into a packed color int through ContextCompat, one call for every API
 * level.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * description :颜色工具
 */

public class ColorUtil {

    //根据颜色资源id获取颜色值
    public static int getColor(Context context, @ColorRes int colorId){
        return ContextCompat.getColor(context, colorId);

    }
}
