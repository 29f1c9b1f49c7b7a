/*
 * Fetches three kinds of data for the cloud home screen: the product dashboard, the cart list and
 * user info. Each load builds its own request object, enqueues it and returns at once. The
 * callback later reports success or failure to the attached CloudHomeView through a matching show
 * method. A result that arrives after the view has been detached is dropped, and every failure is
 * also logged under this class's simple name.
 */
package com.zallato.plan.module.cloud.home;

import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.base.ChangeChannelPresenter;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.module.cloud.pojo.ProductDashboardPoJo;
import com.zallato.plan.pub.http.impl.GetCartListReq;
import com.zallato.plan.pub.http.impl.GetProductDashboardReq;
import com.zallato.plan.pub.http.impl.GetUserInfoRequest;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.cynetix.baselib.util.LogUtil;

import java.util.List;

public class CloudHomePresenter extends ChangeChannelPresenter<CloudHomeView> {
    private static final String TAG = CloudHomePresenter.class.getSimpleName();

    /**
     * isInterpretation is not sent with the request. It is captured and passed back unchanged, so
     * the view can tell which kind of load this result answers.
     */
    public void loadProductDashboard(final boolean isInterpretation) {
        GetProductDashboardReq req = new GetProductDashboardReq();
        req.enqueue(new ResultCallback<List<ProductDashboardPoJo>>() {
            @Override
            public void onSuccess(List<ProductDashboardPoJo> responseData, String msg) {
                // The request may finish after the screen has gone, so view is touched only while
                // it is still attached.
                if (isViewAttached()) {
                    view.showProductDashboard(isInterpretation, true, msg, responseData);
                }
            }

            @Override
            public void onError(int errCode, boolean isResponseCode, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "getProductDashboard error:" + errMsg);
                if (isViewAttached()) {
                    // On failure the list is null, so the view must check success before reading
                    // it; the message slot carries errMsg.
                    view.showProductDashboard(isInterpretation, false, errMsg, null);
                }
            }
        });
    }

    public void loadCartList() {
        GetCartListReq req = new GetCartListReq();
        req.enqueue(new ResultCallback<List<CartDetailPoJo>>() {
            @Override
            public void onSuccess(List<CartDetailPoJo> responseData, String msg) {
                if (isViewAttached()) {
                    // Success reports an error code of 0. Only the failure path passes the real
                    // errCode, whereas the dashboard and user-info loads drop it.
                    view.showCartList(true, 0, msg, responseData);
                }
            }

            @Override
            public void onError(int errCode, boolean isResponseCode, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "getCartList error:" + errMsg);
                if (isViewAttached()) {
                    view.showCartList(false, errCode, errMsg, null);
                }
            }
        });
    }

    /**
     * userId is not given to GetUserInfoRequest; it is only passed through to showUserInfo to
     * label the result.
     */
    public void loadUserInfo(final String userId) {
        GetUserInfoRequest req = new GetUserInfoRequest();
        req.enqueue(new ResultCallback<UserPoJo>() {
            @Override
            public void onSuccess(UserPoJo responseData, String msg) {
                if (isViewAttached()) {
                    view.showUserInfo(userId, true, msg, responseData);
                }
            }

            @Override
            public void onError(int errCode, boolean isResponseCode, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "getUserInfo error:" + errMsg);
                if (isViewAttached()) {
                    view.showUserInfo(userId, false, errMsg, null);
                }
            }
        });
    }
}
