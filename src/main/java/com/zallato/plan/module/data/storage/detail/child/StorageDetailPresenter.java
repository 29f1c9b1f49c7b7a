/*
 * Requests one page of warehouse details and feeds the result to the attached view.
 */
package com.zallato.plan.module.data.storage.detail.child;

import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.zallato.plan.pub.http.impl.GetWarehouseDetailReq;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class StorageDetailPresenter extends BasePresenter<StorageDetailView> {

    /**
     * extractList pushes the full wrapper to the view when one is attached, then returns the
     * wrapper's list for ListCallback to deliver. A null wrapper is still passed to onDataLoaded
     * and gives a null list. getPage and getLoadMode hand back the caller's values.
     */
    public void loadDetails(final String loadMode, final String productProperty,  String productName, final int page,int pageSize) {
        new GetWarehouseDetailReq(productProperty,productName,page,pageSize).enqueue(new ListCallback<WarehouseDetailPoJo>() {
            @Override
            protected List<?> extractList(WarehouseDetailPoJo wrapData) {
                if(isViewAttached()) {
                    view.onDataLoaded(true, "", wrapData);
                }
                return wrapData != null ? wrapData.getListData() : null;
            }

            @Override
            protected ListDataView getView() {
                return view;
            }

            @Override
            protected int getPage() {
                return page;
            }

            @Override
            protected String getLoadMode() {
                return loadMode;
            }
        });
    }
}
