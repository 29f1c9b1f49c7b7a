/*
 * Receives JPush broadcasts and turns them into app actions. Custom messages go through
 * handleMessageReceived, which reads a numeric cmd from the JSON extras and hands it to
 * handleCommand. Tapped notifications go through handleNotificationExtras, which reads msgType
 * from the extras and hands it to dispatchNotification. Notifications that only arrive are
 * ignored, and onReceive swallows any exception thrown while handling.
 */
package com.zallato.plan.pub.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallato.plan.BaseApplication;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.module.cloud.batchOrder.OneClickOrderActivity;
import com.zallato.plan.pub.util.OssLogUploader;
import com.zallato.plan.pub.util.UserManager;
import com.cynetix.baselib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送消息接收器
 */


public class SSJPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                handleMessageReceived(intent);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // a received notification needs no handling
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Type 1 marks a notification the user opened, and dispatchNotification acts only
                // on that type.
                handleNotificationExtras(intent, 1);
            }
        } catch (Exception e) {
        }
    }

    private void handleNotificationExtras(Intent intent, int type) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            LogUtil.debug(3, "push extras:" + extras);
            // Without extras there is no msgType, so nothing is dispatched.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject json = new JSONObject(extras);
                    String msgType = json.optString("msgType");
                    PushMessageData data = new PushMessageData();
                    data.setMsgType(msgType);
                    data.setTitle(title);
                    data.setContent(content);
                    data.setExtras(extras);
                    // A malformed extras string or a failure while starting an activity is caught
                    // here and logged as a warning.
                    dispatchNotification(data, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.warn(3, "notification handle failed, " + e.getMessage());
                }
            }
        }
    }

    private void dispatchNotification(PushMessageData data, int type) {
        // optString gives an empty string, not null, for a missing msgType, so the switch never
        // sees null and simply matches no case.
        switch (data.getMsgType()) {
            case "1":
                // With no user logged in the login screen opens, otherwise the one-click order
                // screen, and both are started from the application context.
                if (1 == type) {
                    if (UserManager.getInstance().getUser() == null) {
                        LoginActivity.start(BaseApplication.instance());
                    } else {
                        OneClickOrderActivity.start(BaseApplication.instance());
                    }
                }
                break;
        }
    }

    /**
     * 收到信息
     *
     * @param intent
     */
    private void handleMessageReceived(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String title = bundle.getString("cn.jpush.android.TITLE");
            String content = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String msgId = bundle.getString("cn.jpush.android.MSG_ID");

            LogUtil.error(3, String.format("PUSH_RECEIVE----title=%s;message=%s;extras=%s;msgId=%s", title, content, extras, msgId));

            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject json = new JSONObject(extras);
                    // A missing or non-numeric cmd reads as 0, which matches no command.
                    int cmd = json.optInt("cmd");
                    handleCommand(cmd, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtil.warn(3, "receive msg, but no bundle");
        }
    }

    private void handleCommand(int cmd, JSONObject jo) {
        switch (cmd) {
            case 110:
                if (BaseApplication.instance() != null && AsyncTask.THREAD_POOL_EXECUTOR != null) {
                    // Command 110 uploads log files through OssLogUploader on the shared AsyncTask
                    // pool. The extras may set the number of days, with 2 used when the days key
                    // is missing or not a number, so {"cmd":110,"days":5} passes 5.
                    int days = 2;
                    if (jo != null) {
                        days = jo.optInt("days", days);
                    }
                    OssLogUploader.getInstance().upload(BaseApplication.instance(),days, AsyncTask.THREAD_POOL_EXECUTOR,null);
                }
                break;
        }
    }
}
