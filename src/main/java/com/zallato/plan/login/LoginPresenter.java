/*
 * Sends the login request and reports its outcome to the attached LoginView; version checking is
 * inherited from VersionCheckPresenter. Callbacks arrive asynchronously, so each checks
 * isViewAttached and drops the result when the view is gone.
 */
package com.zallato.plan.login;

import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.http.impl.LoginRequest;
import com.zallato.plan.pub.update.VersionCheckPresenter;
import com.calvitia.mobile.lib.network.http.callback.RequestCallback;
import com.cynetix.baselib.util.LogUtil;

/**
 * 登录Presenter
 */

public class LoginPresenter extends VersionCheckPresenter<LoginView> {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * 登录
     * @param username      用户名
     * @param password      密码
     */
    public void login(String username, String password) {
        LoginRequest request = new LoginRequest(username, password);
        request.enqueue(new RequestCallback<UserPoJo>() {
            @Override
            public void onSuccess(UserPoJo response, String message) {
                onLoginSuccess(response, message);
            }

            @Override
            public void onError(int errCode, boolean result, String errMsg) {
                LogUtil.errorWithTag(TAG, 3, "login error:" + errMsg);
                if(isViewAttached()) {
                    // Failures reach the view with a null user and the error message.
                    view.onLoginResult(false, errMsg, null);
                }
            }

            // Success passes the returned user and message on; the view decides whether the user
            // is usable.
            public void onLoginSuccess(UserPoJo response, String message) {
                if(isViewAttached()) {
                    view.onLoginResult(true, message, response);
                }
            }
        });
    }

}
