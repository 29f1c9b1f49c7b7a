/*
 * Callbacks through which MinePresenter returns scan-login, demand-bill and sales-deviation
 * results, each starting with a success flag; the two data callbacks get null data on failure.
 */
package com.zallato.plan.module.mine;

import com.zallato.plan.module.base.ChannelView;
import com.zallato.plan.module.mine.pojo.DemandBillPoJo;
import com.zallato.plan.module.mine.pojo.SalesDeviationPoJo;
import com.cynetix.core.base.view.RefreshView;

import java.util.List;

public interface MineView extends ChannelView, RefreshView {
    void onScanLoginResult(boolean suc, String msg);

    void onDemandBillResult(boolean suc, String statusList, DemandBillPoJo demandBill);

    void onSalesDeviationResult(boolean suc, String msg, List<SalesDeviationPoJo> salesDeviations);
}
