// Stand-in for Baidu Mobile Statistics (mtj-sdk) StatService, an analytics service: not rebuilt. The served jar
// fails the JVM's bytecode verifier, and would report to Baidu's servers; here events go nowhere.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventDuration(Context context, String eventId, String label, long duration,
                                       Map<String, String> attributes) {
    }
}
