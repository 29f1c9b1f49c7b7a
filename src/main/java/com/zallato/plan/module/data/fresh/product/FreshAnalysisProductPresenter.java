/*
 * Fetches one page of fresh products filtered by product name and feeds the result both to the
 * view's onProductsLoaded and to the list callback. The callback's overrides supply the view, load
 * mode and page it asks for.
 */
package com.zallato.plan.module.data.fresh.product;

import com.zallato.plan.module.data.pojo.XfreshProductPoJo;
import com.zallato.plan.pub.http.impl.GetXfreshProductReq;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class FreshAnalysisProductPresenter extends BasePresenter<FreshAnalysisProductView> {
    public void loadProducts(final String loadMode, String productName, final int page, int pageSize) {
        new GetXfreshProductReq("", productName, page, pageSize).enqueue(new ListCallback<XfreshProductPoJo>() {
            @Override
            protected List<?> extractList(XfreshProductPoJo data) {
                // onProductsLoaded runs inside extractList, before the list is returned, and only
                // while a view is attached. It always reports success with an empty message, and
                // data may be null.
                if (isViewAttached()) {
                    view.onProductsLoaded(true, "", data);
                }
                // A null response yields a null list.
                return data != null ? data.getListData() : null;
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
