/*
 * Builds a demand-submit request from the given parameters and sends it asynchronously. When it
 * finishes, the attached view gets the outcome: success with the server message, or failure with
 * the error message.
 */
package com.zallato.plan.module.cloud.batchOrder.child;

import com.calvitia.mobile.lib.network.http.callback.ResponseCallback;
import com.zallato.plan.pub.http.impl.DemandSubmitReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class SubmitOrderPresenter extends BasePresenter<SubmitOrderView> {

    private static final String TAG = SubmitOrderPresenter.class.getSimpleName();

    /**
     * 提交预约订单
     */
    public void submitDemand(List<DemandSubmitReq.DemandParam> demandParams, int orderType){
        DemandSubmitReq req = new DemandSubmitReq(demandParams);
        req.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                handleSuccess(data,msg);
            }

            private void handleSuccess(Void result, String msg) {
                // The callback can arrive after the view has detached; this check skips the UI
                // update in that case.
                if(isViewAttached())
                    view.showSubmitResult(true,msg);
            }

            @Override
            public void onError(int code, boolean cancel, String msg) {
                LogUtil.errorWithTag(TAG,3,"submitUrgent error:" + msg);
                // Only the message reaches the view on failure; the error code and the cancel flag
                // are logged away or dropped.
                if(isViewAttached())
                    view.showSubmitResult(false,msg);
            }
        });
    }
}
