/*
 * Sends one demand-bill list request for a status and page. When the reply arrives, extractList
 * first hands the whole response to the view's onBillLoaded, so totals can be read, and then
 * returns its row list to ListCallback. The other overrides supply the view, load mode and page
 * the callback works with.
 */
package com.zallato.plan.module.mine.order;

import com.zallato.plan.module.mine.pojo.DemandBillPoJo;
import com.zallato.plan.pub.http.impl.GetDemandBillListReq;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderListView> {

    public void loadBillList(final String loadMode, final String status, final int page, final int pageSize) {
        new GetDemandBillListReq(status, page, pageSize).enqueue(new ListCallback<DemandBillPoJo>() {
            @Override
            protected List<?> extractList(final DemandBillPoJo response) {
                // The view may have been detached before the reply arrives, and onBillLoaded is
                // called only while it is still attached.
                if (OrderListPresenter.this.isViewAttached()) {
                    view.onBillLoaded(true, response);
                }
                // A null response yields a null list, and onBillLoaded has already received that
                // null.
                return response != null ? response.getData() : null;
            }

            @Override
            protected ListDataView getView() {
                return view;
            }

            @Override
            protected String getLoadMode() {
                return loadMode;
            }

            @Override
            protected int getPage() {
                return page;
            }
        });
    }
}
