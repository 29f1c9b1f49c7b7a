/*
 * Requests a sales overview for a date range and set of filters, and hands the result to the
 * attached view. The outcome reaches the view through onSaleOverviewResult, with a flag telling
 * success from failure. If the view has detached before the reply arrives, the outcome is dropped,
 * and only errors leave a log line.
 */
package com.zallato.plan.module.data.sale;

import com.zallato.plan.module.data.pojo.SaleOverviewPoJo;
import com.zallato.plan.pub.http.impl.GetSalesOverViewReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;

public class SaleOverviewPresenter extends BasePresenter<SaleOverviewCallback> {
    private final static String TAG = SaleOverviewPresenter.class.getSimpleName();
    public void loadSaleOverview(String dateSc, String dateEc, String scopeType,String channelNo,String categoryCode,String shopCode,String structureType){
        // All seven arguments go to the request in the same order, and enqueue runs it
        // asynchronously, so this method returns before any result exists.
        new GetSalesOverViewReq(dateSc, dateEc,scopeType,channelNo,categoryCode,shopCode,structureType).enqueue(new ResultCallback<SaleOverviewPoJo>() {
            @Override
            public void onSuccess(SaleOverviewPoJo response, String msg) {
                // The view may have detached while the request was in flight, so the response is
                // only delivered when it is still attached.
                if(isViewAttached()){
                    view.onSaleOverviewResult(true,msg, response);
                }
            }

            @Override
            public void onError(int errorCode, boolean needExit, String reason) {
                // The error code and needExit flag are ignored; only the reason is logged and
                // passed on as the view's tip.
                LogUtil.errorWithTag(TAG, 3, "getSaleOverview error:"+reason);
                if(isViewAttached()){
                    // Failure is reported with a null payload, so the view must check the flag
                    // before using the response.
                    view.onSaleOverviewResult(false,reason,null);
                }
            }
        });
    }
}
