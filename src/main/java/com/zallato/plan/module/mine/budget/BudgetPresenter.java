/*
 * Loads the repository list for BudgetActivity and forwards the outcome to the attached view;
 * results that arrive when no view is attached are dropped.
 */
package com.zallato.plan.module.mine.budget;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.pub.http.impl.GetRepositoryListReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class BudgetPresenter extends BasePresenter<BudgetView> {

    private static final String TAG = BudgetPresenter.class.getSimpleName();

    public void loadRepositories() {
        new GetRepositoryListReq().enqueue(new ResultCallback<List<RepositoryPoJo>>() {
            @Override
            public void onSuccess(List<RepositoryPoJo> repositories, String msg) {
                if (isViewAttached()) {
                    // Success always reports code 0, so the activity's -110 check can only match
                    // on the error path.
                    view.onRepositoriesResult(true, 0, msg, repositories);
                }
            }

            @Override
            public void onError(int code, boolean reLogin, String msg) {
                LogUtil.errorWithTag(TAG, 3, "getRepositoryList error:" + msg);
                if (isViewAttached()) {
                    // The error code is passed through unchanged so the activity can choose its
                    // error text.
                    view.onRepositoriesResult(false, code, msg, null);
                }
            }
        });
    }
}
