/*
 * Callback through which SaleDetailPresenter delivers a product's sales records, or an error code
 * and message, to the sales detail screen.
 */
package com.zallato.plan.module.cloud.detail.sale;

import com.zallato.plan.module.cloud.pojo.SaleDetailPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

import java.util.List;

public interface SaleDetailView extends BaseView, RefreshView {

    /**
     * 详情加载完成
     */
    void onDetailLoaded(boolean isSuccess, int errCode, String errMsg, List<SaleDetailPoJo> list);
}
