/*
 * Presenter for the search screen with no behaviour beyond BasePresenter; the activity's
 * requestData fills the results itself.
 */
package com.zallato.plan.module.mine.budget.search;

import com.cynetix.core.base.presenter.BasePresenter;

public class SearchBudgetPresenter extends BasePresenter<SearchBudgetView> {
}
