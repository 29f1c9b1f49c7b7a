/*
 * Requests the new-product sales overview for a date range and filter set and hands the result to
 * the attached NewSkuSaleView. fetchOverview builds a GetNewProductOverViewReq from its nine
 * arguments in order and enqueues it. The success and error paths both check isViewAttached first,
 * so a response that arrives after the view detached is dropped.
 */
package com.zallato.plan.module.data.newsku;

import com.zallato.plan.module.data.pojo.NewProductOverviewPoJo;
import com.zallato.plan.pub.http.impl.GetNewProductOverViewReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

public class NewSkuSalePresenter extends BasePresenter<NewSkuSaleView> {

    private static final String LOG_TAG = NewSkuSalePresenter.class.getSimpleName();

    public void fetchOverview(String startDate, String endDate, String viewType, String channelNo,
                              String chanelOrgType, String level, String shopCode, String productGuid, String userGuid){

        new GetNewProductOverViewReq(startDate,endDate,viewType,channelNo,chanelOrgType,level,shopCode,productGuid,userGuid).enqueue(new ResultCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                // The untyped payload is cast to NewProductOverviewPoJo here; any other payload
                // type raises ClassCastException.
                onOverviewLoaded((NewProductOverviewPoJo) o,msg);
            }

            public void onOverviewLoaded(NewProductOverviewPoJo data, String msg){
                if(isViewAttached()) {
                    view.showProductOverview(true, msg, data);
                }
            }

            @Override
            public void onError(int type, boolean valid, String msg) {
                // The error is logged and then reported with isSuccess false and null data, so
                // showProductOverview must accept null.
                LogUtil.errorWithTag(LOG_TAG,3,"getNewProductOverView error:"+msg);
                if(isViewAttached()) {
                    view.showProductOverview(false, msg, null);
                }
            }
        });
    }

}
