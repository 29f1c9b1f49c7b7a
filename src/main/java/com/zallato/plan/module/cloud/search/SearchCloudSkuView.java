/*
 * Extends the list-data view with a hot-search callback, which the search activity implements to
 * fill its tags.
 */
package com.zallato.plan.module.cloud.search;

import com.zallato.plan.module.cloud.pojo.ProductHotPoJo;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public interface SearchCloudSkuView <D> extends ListDataView<D> {
  void onHotSearchLoaded(boolean isSuccess, String message, List<ProductHotPoJo> hotProducts);
}
