/*
 * Shows short-duration toast messages through SafeToast rather than the platform Toast directly.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.widget.Toast;

import support.toast.ui.widget.SafeToast;

public class ToastUtil {
    public static void showToast(Context context, String msg){
        SafeToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
