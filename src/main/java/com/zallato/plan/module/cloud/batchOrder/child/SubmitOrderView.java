/*
 * Callback through which the submit presenter reports whether an order submission succeeded, along
 * with its message.
 */
package com.zallato.plan.module.cloud.batchOrder.child;

import com.cynetix.core.base.view.BaseView;

public interface SubmitOrderView extends BaseView {

    /**
     * 显示提交预约订单结果
     */
    void showSubmitResult(boolean success,String errMsg);

}
