/*
 * Bridges two network requests to a SearchStorageView. loadWarehouseDetail sends a paged keyword
 * query. Its ListCallback passes the full response to onDetailLoaded and returns the row list for
 * the base callback to deliver, together with the load mode and page. loadHotSearch reports the
 * hot keywords on success, or a false flag with a null list on error. Every call back into the
 * view first checks isViewAttached, so results that arrive after the view detaches are dropped.
 */
package com.zallato.plan.module.data.storage.detail.search;

import com.zallato.plan.module.cloud.pojo.ProductHotPoJo;
import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.zallato.plan.pub.http.impl.GetProductHotReq;
import com.zallato.plan.pub.http.impl.GetWarehouseDetailReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class SearchStoragePresenter extends BasePresenter<SearchStorageView> {

    private static final String TAG = SearchStoragePresenter.class.getSimpleName();

    public void loadWarehouseDetail(String loadMode, String repositoryNo, String fuzzyQueryParam, int page, int pageSize) {
        new GetWarehouseDetailReq(repositoryNo, fuzzyQueryParam, page, pageSize).enqueue(new ListCallback<WarehouseDetailPoJo>() {
            @Override
            protected List<?> extractList(WarehouseDetailPoJo warehouseDetail) {
                if (isViewAttached()) {
                    view.onDetailLoaded(true, "", warehouseDetail);
                }
                return warehouseDetail != null ? warehouseDetail.getListData() : null;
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

    public void loadHotSearch() {
        new GetProductHotReq().enqueue(new ResultCallback<List<ProductHotPoJo>>() {
            @Override
            public void onSuccess(List<ProductHotPoJo> result, String msg) {
                if (isViewAttached()) {
                    view.onHotSearchLoaded(true, msg, result);
                }
            }

            @Override
            public void onError(int errorCode, boolean isLogin, String errorMsg) {
                LogUtil.errorWithTag(TAG, 3, "getProductHot error:" + errorMsg);
                if (isViewAttached()) {
                    view.onHotSearchLoaded(false, errorMsg, null);
                }
            }
        });
    }

}
