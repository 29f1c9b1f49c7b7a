/*
 * Requests the sales records of one product and hands the result to the attached SaleDetailView.
 * Success passes code 0 with the returned list; failure is logged under this class tag and passes
 * the error code and message with a null list. Results that arrive after the view has detached are
 * dropped by the isViewAttached checks.
 */
package com.zallato.plan.module.cloud.detail.sale;

import com.calvitia.mobile.lib.network.http.callback.RequestCallback;
import com.zallato.plan.module.cloud.pojo.SaleDetailPoJo;
import com.zallato.plan.pub.http.impl.GetSaleDetailReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class SaleDetailPresenter extends BasePresenter<SaleDetailView> {

    private static final String TAG = SaleDetailPresenter.class.getSimpleName();

    /**
     * 加载销量记录
     */
    public void loadSaleDetail(String productGuid) {

        new GetSaleDetailReq(productGuid).enqueue(new RequestCallback<List<SaleDetailPoJo>>() {
            @Override
            public void onSuccess(List<SaleDetailPoJo> data, String message) {
                handleDetail(data, message);
            }

            // Declared on the anonymous callback, so only onSuccess above can call it.
            public void handleDetail(List<SaleDetailPoJo> list, String message) {
                if (isViewAttached()) {
                    view.onDetailLoaded(true, 0, message, list);
                }
            }

            @Override
            public void onError(int errCode, boolean isEmpty, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "getSaleDetail error:" + errMsg);
                if (isViewAttached()) {
                    view.onDetailLoaded(false, errCode, errMsg, null);
                }
            }
        });
    }
}
