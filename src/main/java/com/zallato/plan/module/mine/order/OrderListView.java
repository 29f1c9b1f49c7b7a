/*
 * Extends the list-data view with a callback that receives the whole bill response, not just its
 * rows.
 */
package com.zallato.plan.module.mine.order;

import com.zallato.plan.module.mine.pojo.DemandBillPoJo;
import com.cynetix.core.base.view.ListDataView;

public interface OrderListView<D> extends ListDataView<D> {

    /**
     *  单据列表数据加载完成回调
     */
     void onBillLoaded(boolean isSuccess, DemandBillPoJo billPoJo);
}
