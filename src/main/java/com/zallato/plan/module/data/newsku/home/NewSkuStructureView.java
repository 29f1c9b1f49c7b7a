/*
 * The structure list implements this callback; data may be null when isSuccess is false.
 */
package com.zallato.plan.module.data.newsku.home;

import com.zallato.plan.module.data.pojo.NewProductStructurePoJo;
import com.cynetix.core.base.view.BaseView;

import java.util.List;

public interface NewSkuStructureView extends BaseView {
    void showStructure(boolean isSuccess, String msg, List<NewProductStructurePoJo> data);
}
