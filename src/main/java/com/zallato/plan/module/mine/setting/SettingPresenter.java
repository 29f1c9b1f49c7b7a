/*
 * Adds logout to the inherited version check. It enqueues a logout request and reports the outcome
 * to the attached SettingView.
 */
package com.zallato.plan.module.mine.setting;

import com.cynetix.baselib.util.LogUtil;
import com.zallato.plan.pub.update.VersionCheckPresenter;
import com.zallato.plan.pub.http.impl.LogoutRequest;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;

public class SettingPresenter extends VersionCheckPresenter<SettingView> {
    private static final String logTag = SettingPresenter.class.getSimpleName();

    public void logout() {
        new LogoutRequest().enqueue(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, String s) {
                // The response can arrive after the screen has detached, so the view is called
                // only while it is attached; the message from either callback is passed through
                // unchanged.
                if (isViewAttached()) {
                    view.onLogoutResult(true, s);
                }
            }

            @Override
            public void onError(int i, boolean b, String errMsg) {
                LogUtil.errorWithTag(logTag, 3, "logout error:" + errMsg);
                if (isViewAttached()) {
                    view.onLogoutResult(false, errMsg);
                }
            }
        });
    }
}
