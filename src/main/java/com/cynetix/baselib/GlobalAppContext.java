/*
 * Process-wide application Context holder: init must precede getContext, which throws until then;
 * keeping the application context avoids retaining an Activity.
 */
package com.cynetix.baselib;

import android.content.Context;

public class GlobalAppContext {
    private volatile static Context context;

    public static void init(Context appContext)
    {
        context = appContext.getApplicationContext();
    }

    public static Context getContext()
    {
        if (context == null)
        {
            throw new NullPointerException("GlobalAppContext必须在application中进行init初始化");
        }
        return context;
    }

}
