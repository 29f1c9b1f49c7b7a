/*
 * Presenter with no members beyond BasePresenter, typed to SearchBudgetView.
 */
package com.zallato.plan.module.mine.target.search;

import com.zallato.plan.module.mine.budget.search.SearchBudgetView;
import com.cynetix.core.base.presenter.BasePresenter;

public class SearchTargetPresenter extends BasePresenter<SearchBudgetView> {
}
