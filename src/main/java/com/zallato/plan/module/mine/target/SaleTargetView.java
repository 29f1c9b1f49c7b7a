/*
 * Callback through which SaleTargetPresenter reports the repository fetch result to its screen.
 */
package com.zallato.plan.module.mine.target;

import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.cynetix.core.base.view.BaseView;

import java.util.List;

public interface SaleTargetView extends BaseView {

    void onRepositoryLoaded(boolean success, boolean includeProduct, int errorCode, String message, List<RepositoryPoJo> repositoryList);
}
