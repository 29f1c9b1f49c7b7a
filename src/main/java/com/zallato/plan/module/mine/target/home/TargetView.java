/*
 * View contract for target lists; adds nothing to ListDataView.
 */
package com.zallato.plan.module.mine.target.home;

import com.cynetix.core.base.view.ListDataView;
import com.zallato.plan.module.mine.pojo.TargetPoJo;

public interface TargetView extends ListDataView<TargetPoJo> {
}
