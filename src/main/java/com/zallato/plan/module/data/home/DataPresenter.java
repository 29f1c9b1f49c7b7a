/*
 * Requests sales-product and chart data over the network and passes each outcome to the attached
 * DataView. Each public method builds a request and enqueues it. Its callback then calls
 * showSalesProduct or showChart with a success flag, the server message, and either the payload or
 * null. The view is touched only if it is still attached when the response arrives, so a result
 * for a detached view is dropped.
 */
package com.zallato.plan.module.data.home;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.zallato.plan.module.data.pojo.DataChartPoJo;
import com.zallato.plan.module.data.pojo.DataSalesProductPoJO;
import com.zallato.plan.pub.http.impl.GetDataChartReq;
import com.zallato.plan.pub.http.impl.GetDataSalesProductReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

public class DataPresenter extends BasePresenter<DataView> {

    private static final String TAG = DataPresenter.class.getSimpleName();

    /**
     * dataType is captured as final so that both callbacks can echo it back to the view. This lets
     * the view tell which period a late result belongs to. The second request argument is always
     * an empty string here.
     */
    public void getDataSalesProduct(final String dataType) {
        GetDataSalesProductReq req = new GetDataSalesProductReq(dataType, "");
        req.enqueue(new ResultCallback<DataSalesProductPoJO>() {
            @Override
            public void onSuccess(DataSalesProductPoJO response, String msg) {
                onSalesProductSuccess(response, msg);
            }

            // Not an override, just a helper called from onSuccess, so it keeps the attached-view
            // check in one place.
            public void onSalesProductSuccess(DataSalesProductPoJO salesProductPoJO, String msg) {
                if (isViewAttached()) {
                    view.showSalesProduct(dataType, true, msg, salesProductPoJO);
                }
            }

            @Override
            public void onError(int code, boolean isLocalError, String msg) {
                // The error is logged first, and then the view gets isSuccess false with a null
                // payload, as the DataView contract states.
                LogUtil.errorWithTag(TAG, 3, "getDataSalesProduct error:" + msg);
                if (isViewAttached()) {
                    view.showSalesProduct(dataType, false, msg, null);
                }
            }
        });
    }

    /**
     * 获取图表数据
     */

    public void getDataChart(final String timeType, String date) {
        // date goes straight into the request, while timeType is echoed to showChart as its
        // dateType argument.
        GetDataChartReq req = new GetDataChartReq(timeType, date);
        req.enqueue(new ResultCallback<DataChartPoJo>() {
            @Override
            public void onSuccess(DataChartPoJo response, String msg) {
                onChartSuccess(response, msg);
            }

            public void onChartSuccess(DataChartPoJo dataChartPoJo, String msg) {
                if (isViewAttached()) {
                    view.showChart(timeType, true, msg, dataChartPoJo);
                }
            }

            @Override
            public void onError(int code, boolean isLocalError, String msg) {
                LogUtil.errorWithTag(TAG, 3, "getDataChart error:" + msg);
                if (isViewAttached()) {
                    view.showChart(timeType, false, msg, null);
                }
            }
        });
    }
}
