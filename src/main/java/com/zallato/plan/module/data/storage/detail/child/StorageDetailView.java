/*
 * Extends the list view with a callback that receives the whole wrapper from each load.
 */
package com.zallato.plan.module.data.storage.detail.child;

import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.cynetix.core.base.view.ListDataView;

public interface StorageDetailView<D> extends ListDataView<D> {

    void onDataLoaded(boolean dataLoaded, String errorMsg, WarehouseDetailPoJo wrapData);
}
