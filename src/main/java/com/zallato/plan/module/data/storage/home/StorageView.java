/*
 * The contract the presenter uses to hand the fragment either loaded rows or an error message.
 */
package com.zallato.plan.module.data.storage.home;

import com.zallato.plan.module.data.pojo.StockStructurePoJo;
import com.cynetix.core.base.view.BaseView;

import java.util.List;

public interface StorageView extends BaseView {
    void showStockStructure(boolean success, String errMsg, List<StockStructurePoJo> data);
}
