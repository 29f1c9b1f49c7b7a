/*
 * Callback through which the presenter hands a warehouse result, or an error code and message,
 * back to the screen.
 */
package com.zallato.plan.module.data.fresh.warehouse;

import com.zallato.plan.module.data.pojo.XfreshWarehousePoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

public interface FreshAnalysisStorageView extends BaseView, RefreshView {
    void onWarehouseLoaded(boolean status, int errCode, String errMsg, XfreshWarehousePoJo info);
}
