/*
 * Requests sales structure rows for a date range and filters, and passes the list or the failure
 * reason to the attached SaleStructureView. A success delivers the list and the server message. A
 * failure is logged and sends a false flag with null data, and nothing is delivered if the view
 * has detached.
 */
package com.zallato.plan.module.data.sale.home;

import com.zallato.plan.module.data.pojo.SaleStructurePoJo;
import com.zallato.plan.pub.http.impl.GetSalesStructureReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;

import java.util.List;

public class SaleStructurePresenter extends BasePresenter<SaleStructureView> {
    private final static String TAG = SaleStructurePresenter.class.getSimpleName();
    /**
     * Arguments are passed on in order. The fragment passes an empty category code.
     */
    public void loadStructure(String dateSc, String dateEc,String scopeType, String channelNo, String categoryCode, String shopCode, String structureType){
        // The request is enqueued asynchronously; the callback is the only path back to the view.
        new GetSalesStructureReq(dateSc, dateEc,scopeType,channelNo,categoryCode,shopCode,structureType).enqueue(new ResultCallback<List<SaleStructurePoJo>>() {

            @Override
            public void onSuccess(List<SaleStructurePoJo> response, String msg) {
                // Skips delivery when the view has gone, so a fragment that closed mid-request is
                // not touched.
                if(isViewAttached()){
                    view.showStructure(true, msg, response);
                }
            }

            @Override
            public void onError(int errorCode, boolean needExit, String reason) {
                // Only the reason is logged and forwarded; the error code and needExit are not
                // acted on.
                LogUtil.errorWithTag(TAG, 3, "getSaleStructure error:"+reason);
                if(isViewAttached()){
                    // The null list signals failure together with the false flag.
                    view.showStructure(false,reason,null);
                }
            }
        });
    }
}
