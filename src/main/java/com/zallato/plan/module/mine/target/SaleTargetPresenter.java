/*
 * Fetches the repository list with GetRepositoryListReq and hands the outcome to the attached
 * SaleTargetView through onRepositoryLoaded. Success passes error code 0 and the result; failure
 * logs the message and passes the request's error code with a null list. When no view is attached,
 * the result is dropped.
 */
package com.zallato.plan.module.mine.target;

import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.pub.http.impl.GetRepositoryListReq;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class SaleTargetPresenter extends BasePresenter<SaleTargetView> {
    private static final String TAG = SaleTargetPresenter.class.getSimpleName();

    /**
     * includeProduct is not sent with the request; it is only echoed back to the view.
     */
    public void requestRepositories(final boolean includeProduct) {
        new GetRepositoryListReq().enqueue(new ResultCallback<List<RepositoryPoJo>>() {
            @Override
            public void onSuccess(List<RepositoryPoJo> result, String message) {
                if (isViewAttached()) {
                    view.onRepositoryLoaded(true, includeProduct, 0, message, result);
                }
            }

            @Override
            public void onError(int errorCode, boolean isTimeOut, String message) {
                LogUtil.errorWithTag(TAG, 3, "getRepositoryList error:" + message);
                if (isViewAttached()) {
                    view.onRepositoryLoaded(false, includeProduct, errorCode, message, null);
                }
            }
        });
    }
}
