/*
 * Callback contract through which the structure presenter hands request outcomes back to its
 * screen.
 */
package com.zallato.plan.module.data.sale.home;

import com.zallato.plan.module.data.pojo.SaleStructurePoJo;
import com.cynetix.core.base.view.BaseView;

import java.util.List;

public interface SaleStructureView extends BaseView {
    void showStructure(boolean ok, String tip, List<SaleStructurePoJo> data);
}
