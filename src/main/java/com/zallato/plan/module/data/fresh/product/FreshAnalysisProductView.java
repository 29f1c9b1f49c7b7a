/*
 * List view contract that also receives the full product response, including its date.
 */
package com.zallato.plan.module.data.fresh.product;

import com.zallato.plan.module.data.pojo.XfreshProductPoJo;
import com.cynetix.core.base.view.ListDataView;

public interface FreshAnalysisProductView<D> extends ListDataView<D> {
    public void onProductsLoaded(boolean rs, String msg, XfreshProductPoJo data);
}
