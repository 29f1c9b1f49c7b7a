// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver (JPush Android SDK): the app's
// receiver of alias/tag operation results. JPushInterface delivers each result as a broadcast with
// action JPushInterface.ACTION_RECEIVE_MESSAGE (category: the app's package), which this base class
// turns into the callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(JPushInterface.EXTRA_OPERATION_RESULT);
        if (!(message instanceof JPushMessage)) {
            return;
        }
        JPushMessage result = (JPushMessage) message;
        if (result.isAliasOperation()) {
            onAliasOperatorResult(context, result);
        } else {
            onTagOperatorResult(context, result);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
