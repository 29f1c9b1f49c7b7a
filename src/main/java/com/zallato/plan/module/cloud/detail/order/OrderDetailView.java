/*
 * Callbacks through which OrderDetailPresenter delivers request results to the order detail
 * screen; each carries a success flag and message, and the detail callback also an error code and
 * list.
 */
package com.zallato.plan.module.cloud.detail.order;

import com.zallato.plan.module.cloud.pojo.DemandDetailPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

import java.util.List;

public interface OrderDetailView extends BaseView, RefreshView {

    /**
     * 需求详情信息加载
     */
    void onDetailLoaded(boolean isSuccess, int code, String message, List<DemandDetailPoJo> list);

    /**
     * 加入购物车结果
     */
    void onJoinCartResult(boolean isSuccess, String message);

    /**
     * 提交需求结果
     */
    void onSubmitResult(boolean isSuccess, String message);
}
