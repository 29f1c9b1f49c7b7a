/*
 * View contract for the sales overview request, adding a result callback with success flag,
 * message and data.
 */
package com.zallato.plan.module.data.sale;

import com.zallato.plan.module.data.pojo.SaleOverviewPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

/**
 * 销售总览数据回调接口
 */
public interface SaleOverviewCallback extends BaseView, RefreshView {
    void onSaleOverviewResult(boolean success, String msg, SaleOverviewPoJo salesPoJo);
}
