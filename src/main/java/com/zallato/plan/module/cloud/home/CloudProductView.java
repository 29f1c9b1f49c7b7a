/*
 * The product-list screen contract: generic list display plus one hook that receives the full
 * product response.
 */
package com.zallato.plan.module.cloud.home;

import com.zallato.plan.module.cloud.pojo.CloudProductPoJo;
import com.cynetix.core.base.view.ListDataView;

public interface CloudProductView<D> extends ListDataView<D> {
    void showProductList(boolean success, CloudProductPoJo pojo);
}
