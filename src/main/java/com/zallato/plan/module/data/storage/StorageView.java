/*
 * Callback from StoragePresenter delivering the overview result. It also carries the base and
 * refresh view contracts.
 */
package com.zallato.plan.module.data.storage;

import com.zallato.plan.module.data.pojo.StockOverviewPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

public interface StorageView extends BaseView, RefreshView {

    public void onStockOverviewLoaded(boolean isOk, String msg, StockOverviewPoJo data);
}
