/*
 * The callback the presenter uses to give the screen either the urgent list or an error code with
 * a message.
 */
package com.zallato.plan.module.cloud.batchOrder;

import com.zallato.plan.module.cloud.pojo.UrgentPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

import java.util.List;

public interface OneClickOrderView extends BaseView, RefreshView {
    void onUrgentListLoaded(boolean result, int errorCode, String msg, List<UrgentPoJo> urgentList);
}
