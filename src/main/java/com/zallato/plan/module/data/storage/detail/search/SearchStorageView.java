/*
 * Defines the view contract for storage detail search: the list callbacks from ListDataView, plus
 * one for the full detail response and one for the hot keyword list.
 */
package com.zallato.plan.module.data.storage.detail.search;

import com.zallato.plan.module.cloud.pojo.ProductHotPoJo;
import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public interface SearchStorageView<D> extends ListDataView<D> {

    void onDetailLoaded(boolean isSuccess, String msg, WarehouseDetailPoJo detail);

    void onHotSearchLoaded(boolean isSuccess, String msg, List<ProductHotPoJo> list);

}
