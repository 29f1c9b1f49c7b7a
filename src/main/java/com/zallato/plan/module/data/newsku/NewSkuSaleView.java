/*
 * The overview screen implements this contract so NewSkuSalePresenter can deliver the overview
 * result, success or failure, with its message.
 */
package com.zallato.plan.module.data.newsku;

import com.zallato.plan.module.data.pojo.NewProductOverviewPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

public interface NewSkuSaleView extends BaseView,RefreshView {
    /**
     * 显示新品销售概览数据
     */
    void showProductOverview(boolean isSuccess, String msg, NewProductOverviewPoJo data);
}
