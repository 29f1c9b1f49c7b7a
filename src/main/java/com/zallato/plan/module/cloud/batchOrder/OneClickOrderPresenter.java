/*
 * Fetches the urgent list with one asynchronous GetUrgentListReq and reports the result to the
 * view through onUrgentListLoaded. Success passes error code 0 and the list. Failure passes the
 * request's code and message with a null list.
 */
package com.zallato.plan.module.cloud.batchOrder;

import com.zallato.plan.module.cloud.pojo.UrgentPoJo;
import com.zallato.plan.pub.http.impl.GetUrgentListReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class OneClickOrderPresenter extends BasePresenter<OneClickOrderView> {
    private final static String TAG = OneClickOrderPresenter.class.getSimpleName();

    public void loadUrgentList() {
        GetUrgentListReq req = new GetUrgentListReq();
        req.enqueue(new ResultCallback<List<UrgentPoJo>>() {
            @Override
            public void onSuccess(List<UrgentPoJo> response, String msg) {
                deliverUrgentList(response, msg);
            }

            public void deliverUrgentList(List<UrgentPoJo> response, String msg) {
                // A result that arrives after the view has detached is dropped.
                if (isViewAttached()) {
                    view.onUrgentListLoaded(true, 0, msg, response);
                }
            }

            @Override
            public void onError(int errorCode, boolean isReLogin, String msg) {
                // Failures are logged before they are delivered; isReLogin is not used.
                LogUtil.errorWithTag(TAG, 3, "getUrgentList error:" + msg);
                if (isViewAttached()) {
                    view.onUrgentListLoaded(false, errorCode, msg, null);
                }
            }

        });

    }

}
