/*
 * Fetches the warehouse breakdown for one product and reports it to a FreshAnalysisStorageView.
 * loadWarehouse starts an asynchronous request. On success the view gets status true, code 0 and
 * the result; on error the message is logged and the view gets status false, the error code and
 * message, and a null result. Both paths check isViewAttached before they call the view.
 */
package com.zallato.plan.module.data.fresh.warehouse;

import com.zallato.plan.module.data.pojo.XfreshWarehousePoJo;
import com.zallato.plan.pub.http.impl.GetXfreshWarehouseReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

public class FreshAnalysisStoragePresenter extends BasePresenter<FreshAnalysisStorageView> {

    private static final String TAG = FreshAnalysisStoragePresenter.class.getSimpleName();

    public void loadWarehouse(String productName){
        // The first request argument is always empty; only productName varies.
        GetXfreshWarehouseReq req = new GetXfreshWarehouseReq("", productName);
        req.enqueue(new ResultCallback<XfreshWarehousePoJo>() {
            @Override
            public void onSuccess( XfreshWarehousePoJo pojo, String msg) {
                handleWarehouse(pojo, msg);
            }

            @Override
            public void onError(int errCode, boolean isRetry, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "getXfreshWarehouse error:" + errMsg);
                if(isViewAttached()) {
                    view.onWarehouseLoaded(false, errCode, errMsg, null);
                }
            }

            public void handleWarehouse( XfreshWarehousePoJo pojo, String msg) {
                if(isViewAttached()) {
                    view.onWarehouseLoaded(true, 0, msg, pojo);
                }

            }
        });
    }
}
