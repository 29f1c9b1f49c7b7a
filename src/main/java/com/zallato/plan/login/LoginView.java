/*
 * Callback the login screen implements to receive a login outcome, alongside version-check
 * results.
 */
package com.zallato.plan.login;

import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.update.VersionCheckView;

/**
 * 登录View接口
 */

public interface LoginView extends VersionCheckView {

    void onLoginResult(boolean result, String msg, UserPoJo data);

}
