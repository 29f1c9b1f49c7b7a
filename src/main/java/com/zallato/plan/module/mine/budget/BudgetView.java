/*
 * Callback through which BudgetPresenter returns the repository list, with a null list on failure.
 */
package com.zallato.plan.module.mine.budget;

import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.cynetix.core.base.view.BaseView;

import java.util.List;

public interface BudgetView extends BaseView {
    void onRepositoriesResult(boolean success, int code, String msg, List<RepositoryPoJo> repositories);
}
