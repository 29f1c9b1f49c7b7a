/*
 * Loads one page of cloud products for a visit id and lets ListCallback feed the list into the
 * attached view. It also hands the whole response to showProductList, and page and loadMode are
 * echoed back to the callback unchanged.
 */
package com.zallato.plan.module.cloud.home;

import com.zallato.plan.module.cloud.pojo.CloudProductPoJo;
import com.zallato.plan.pub.http.impl.GetProductListReq;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class CloudProductPresenter extends BasePresenter<CloudProductView> {
    public void loadProductList(final String loadMode, int visitId, final int page, int pageSize) {
        GetProductListReq req = new GetProductListReq(visitId, page, pageSize);
        req.enqueue(new ListCallback<CloudProductPoJo>() {
            @Override
            protected List<?> extractList(CloudProductPoJo responseModel) {
                if (isViewAttached()) {
                    // Success is always reported here, even when responseModel is null.
                    view.showProductList(true, responseModel);
                }
                return responseModel != null ? responseModel.getData() : null;
            }

            @Override
            protected ListDataView getView() {
                // The call is qualified with the outer class because, inside the anonymous
                // callback, view alone would not name the presenter's field.
                return CloudProductPresenter.this.view;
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
