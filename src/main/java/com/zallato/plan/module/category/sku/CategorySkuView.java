/*
 * List view for the paged products shown by CategorySkuFragment.
 */
package com.zallato.plan.module.category.sku;

import com.cynetix.core.base.view.ListDataView;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;

public interface CategorySkuView extends ListDataView<ProductPoJo> {
}
