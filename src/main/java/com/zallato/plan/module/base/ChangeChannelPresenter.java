/*
 * Sends the channel switch request and reports the outcome to the attached ChannelView. The type
 * parameter lets subclasses serve views that extend ChannelView.
 */
package com.zallato.plan.module.base;

import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.http.impl.ChangeChannelReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

public class ChangeChannelPresenter<T extends ChannelView> extends BasePresenter<T> {
    private static final String TAG = ChangeChannelPresenter.class.getSimpleName();

    /**
     * 切换渠道
     */
    public void changeChannel(final UserPoJo.Channel channel) {

        // Only the channel number goes to the server; the channel object is kept for the success
        // callback.
        new ChangeChannelReq(channel.getChannelNo()).enqueue(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                // Skips the callback if the view detached while the request was pending.
                if (isViewAttached()) {
                    view.onChannelResult(true, channel, msg);
                }
            }

            @Override
            public void onError(int errorCode, boolean slient, String error) {
                //1. 错误日志
                LogUtil.errorWithTag(TAG, 3, "change channel error:" + error);
                //2.回调视图
                if (isViewAttached()) {
                    // Failure passes a null channel, so the view may use it only when result is
                    // true.
                    view.onChannelResult(false, null, error);
                }
            }
        });
    }
}
