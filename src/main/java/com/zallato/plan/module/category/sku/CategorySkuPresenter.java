/*
 * Requests one page of products for a category and hands the response to a ListCallback. The
 * overrides supply the list, the target view, the load mode and the page number that the callback
 * uses.
 */
package com.zallato.plan.module.category.sku;

import com.zallato.plan.module.category.pojo.CategoryPoJo;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.pub.http.impl.SearchProductListReq;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class CategorySkuPresenter extends BasePresenter<CategorySkuView> {
    public void loadProducts(final String loadMode, CategoryPoJo categoryPoJo, final int page, int pageSize) {
        // The keyword argument is empty, and the category id is sent as a string.
        new SearchProductListReq("", categoryPoJo.getClassifyId() + "",
                page, pageSize).enqueue(new ListCallback<List<ProductPoJo>>() {
            @Override
            protected List<?> extractList(List<ProductPoJo> productPoJos) {
                return productPoJos;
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
