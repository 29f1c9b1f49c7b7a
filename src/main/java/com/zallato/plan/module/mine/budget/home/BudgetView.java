/*
 * View contract for the budget home screen; it adds nothing to ListDataView.
 */
package com.zallato.plan.module.mine.budget.home;

import com.cynetix.core.base.view.ListDataView;

public interface BudgetView<T> extends ListDataView<T> {

}
