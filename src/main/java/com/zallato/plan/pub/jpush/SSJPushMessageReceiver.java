/*
 * Listens for the results of JPush tag and alias operations and retries one that failed. When a
 * result carries error code 6002, which the log calls a timeout, it schedules PushManager to set
 * the tags or alias again one minute later, and any other code is only logged. The retry reads the
 * user afresh, so a logout in the meantime ends it with an error log, while repeated timeouts keep
 * rescheduling it.
 */
package com.zallato.plan.pub.jpush;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cynetix.baselib.util.LogUtil;

public class SSJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        if (jPushMessage != null) {
            if (jPushMessage.getErrorCode() == 6002) {
                LogUtil.error(3, "set push tag timeout");
                //set tag timeout,re-set
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushManager.setPushTags();
                    }
                }, (long) (60 * 1000));
            } else {
                LogUtil.info(3, "set push tag result code:" + jPushMessage.getErrorCode());
            }
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        if (jPushMessage != null) {
            if (jPushMessage.getErrorCode() == 6002) {
                LogUtil.error(3, "set push alias timeout");
                //set alias timeout,re-set
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushManager.setPushAlias();
                    }
                }, (long) (60 * 1000));
            } else {
                LogUtil.info(3, "set push alias result code:" + jPushMessage.getErrorCode());
            }
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
