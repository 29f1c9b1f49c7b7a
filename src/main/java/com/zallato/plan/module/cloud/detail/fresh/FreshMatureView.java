/*
 * Declares the single callback through which the presenter reports the outcome of loading
 * near-expiry batches.
 */
package com.zallato.plan.module.cloud.detail.fresh;

import com.zallato.plan.module.cloud.pojo.ExpireBatchPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

import java.util.List;

public interface FreshMatureView extends BaseView, RefreshView {
    void onExpireBatchResult(boolean success, int code, String msg, List<ExpireBatchPoJo> list);
}
