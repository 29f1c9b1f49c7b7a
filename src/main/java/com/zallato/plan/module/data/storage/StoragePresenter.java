/*
 * Requests the stock overview for a channel, warehouse and structure type, and reports the outcome
 * to the attached StorageView through onStockOverviewLoaded. Success passes the data through, and
 * failure is logged and passes null.
 */
package com.zallato.plan.module.data.storage;

import com.calvitia.mobile.lib.network.http.callback.ResponseCallback;
import com.zallato.plan.module.data.pojo.StockOverviewPoJo;
import com.zallato.plan.pub.http.impl.GetStockOverViewReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

/**
 * 库存Presenter
 */

public class StoragePresenter extends BasePresenter<StorageView> {
    private static final String TAG = StoragePresenter.class.getSimpleName();

    public void loadStockOverview(String channelCategory, String channelNo, String warehouseCode, String structureTypes) {
        new GetStockOverViewReq(channelCategory, channelNo, warehouseCode, structureTypes).enqueue(new ResponseCallback<StockOverviewPoJo>() {
            @Override
            public void onSuccess(StockOverviewPoJo data, String msg) {
                // If the view has detached before the response arrives, the result is dropped, so
                // a closed screen is never updated.
                if (isViewAttached()) {
                    view.onStockOverviewLoaded(true, msg, data);
                }
            }

            @Override
            public void onError(int flag, boolean isNetworkAvailable, String msg) {
                LogUtil.errorWithTag(TAG, 3, "getStockOverView error:" + msg);
                if (isViewAttached()) {
                    view.onStockOverviewLoaded(false, msg, null);
                }
            }
        });
    }
}
