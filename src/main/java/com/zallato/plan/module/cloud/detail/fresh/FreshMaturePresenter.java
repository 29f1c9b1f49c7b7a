/*
 * Loads near-expiry batches for a product GUID through GetExpireBatchListReq and passes each
 * outcome to the attached FreshMatureView through a single method, onExpireBatchResult. A success
 * reports code 0 together with the list, and an error reports the error code with a null list. If
 * the view has been detached by the time the result arrives, nothing is delivered.
 */
package com.zallato.plan.module.cloud.detail.fresh;

import com.zallato.plan.module.cloud.pojo.ExpireBatchPoJo;
import com.zallato.plan.pub.http.impl.GetExpireBatchListReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class FreshMaturePresenter extends BasePresenter<FreshMatureView> {
    private static final String TAG = FreshMaturePresenter.class.getSimpleName();

    public void loadExpireBatches(String productGuid) {
        GetExpireBatchListReq req = new GetExpireBatchListReq(productGuid);
        req.enqueue(new ResultCallback() {

            @Override
            public void onSuccess(Object response, String msg) {
                // The response is cast without a type check, so the request is expected to return
                // a list of ExpireBatchPoJo.
                List<ExpireBatchPoJo> expireBatchPoJoList = (List<ExpireBatchPoJo>) response;
                handleExpireBatches(expireBatchPoJoList, msg);
            }

            public void handleExpireBatches(List<ExpireBatchPoJo> expireBatchPoJoList, String msg) {
                // Results that arrive after the view has been detached are dropped instead of
                // touching a destroyed fragment.
                if (isViewAttached()) {
                    view.onExpireBatchResult(true, 0, msg, expireBatchPoJoList);
                }
            }

            @Override
            public void onError(int code, boolean isNetError, String msg) {
                // Errors are logged before the view check, so they are recorded even when no view
                // is attached.
                LogUtil.errorWithTag(TAG, 3, "getExpireBatchList error:" + msg);
                if (isViewAttached()) {
                    view.onExpireBatchResult(false, code, msg, null);
                }
            }
        });
    }
}
