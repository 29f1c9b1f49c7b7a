/*
 * View contract for the search screen, implemented by SearchBudgetActivity; it adds nothing to
 * ListDataView.
 */
package com.zallato.plan.module.mine.budget.search;

import com.cynetix.core.base.view.ListDataView;

public interface SearchBudgetView<T> extends ListDataView<T> {

}
