/*
 * Sends one GetStockStructureReq per call, passing the four arguments in order, and reports the
 * outcome to the attached StorageView through showStockStructure. Success passes the data with
 * success true. An error is logged with TAG and passed on with success false and null data. Both
 * paths check isViewAttached first, so a result that arrives after the view has detached is
 * dropped.
 */
package com.zallato.plan.module.data.storage.home;

import com.zallato.plan.module.data.pojo.StockStructurePoJo;
import com.zallato.plan.pub.http.impl.GetStockStructureReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;

import java.util.List;

public class StoragePresenter extends BasePresenter<StorageView> {

    private static final String TAG = StoragePresenter.class.getSimpleName();

    public void loadStockStructure(String stockTypes, String channelNos, String warehouseCodes, String type) {
        new GetStockStructureReq(stockTypes, channelNos, warehouseCodes, type).enqueue(new ResultCallback<List<StockStructurePoJo>>() {
            @Override
            public void onSuccess(List<StockStructurePoJo> data, String message) {
                onStockStructureLoaded(data, message);
            }

            @Override
            public void onError(int errorCode, boolean isParseError, String message) {
                LogUtil.errorWithTag(TAG, 3, "getStockStructure error:" + message);
                if (isViewAttached()) {
                    view.showStockStructure(false, message, null);
                }
            }

            private void onStockStructureLoaded(List<StockStructurePoJo> data, String message) {
                if (isViewAttached()) {
                    view.showStockStructure(true, message, data);
                }
            }
        });
    }
}
