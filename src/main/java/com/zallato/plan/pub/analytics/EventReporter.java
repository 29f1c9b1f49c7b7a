/*
 * Sends analytics events through StatService, giving each one a readable label from a static
 * id-to-label map. Both send methods do nothing while BaseApplication.instance() is null, so
 * events raised before the application exists are dropped.
 */
package com.zallato.plan.pub.analytics;

import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.zallato.plan.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报
 */
public class EventReporter {
    // 事件名称-事件标签
    private static Map<String, String> eventNames = new HashMap<String, String>();
    static {
        eventNames.put("http_response_time", "http请求响应耗时");
    }

    public static void onEvent(String eventId){
        if (BaseApplication.instance() != null) {
            StatService.onEvent(BaseApplication.instance(), eventId, getEventLabel(eventId));
        }
    }

    public static void onEventDuration(String eventId, Map<String, String> params, final long duration) {
        if (BaseApplication.instance() != null) {
            StatService.onEventDuration(BaseApplication.instance(),
                    eventId, getEventLabel(eventId), duration, params);
        }
    }

    private static String getEventLabel(String eventId) {
        String label = eventNames.get(eventId);
        // An id with no entry, or with an empty one, gets "事件：" plus the id, so an unmapped
        // "login" is labelled "事件：login".
        if (TextUtils.isEmpty(label)) {
            label = "事件：" + eventId;
        }
        return label;
    }
}
