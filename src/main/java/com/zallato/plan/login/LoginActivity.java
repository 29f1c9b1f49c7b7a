/*
 * Lets the user sign in and stores the resulting session before moving to the main screen.
 * initData restores the last username and asks LoginPresenter for a version check. The login
 * button validates input and connectivity, shows a loading indicator and calls presenter.login.
 * The presenter answers through onLoginResult, which saves the user and channel via UserManager,
 * sets push alias and tags, remembers the username and opens MainActivity.
 */
package com.zallato.plan.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.bean.IVersionCheckRst;
import com.zallato.plan.pub.jpush.PushManager;
import com.zallato.plan.pub.update.VersionUpdater;
import com.zallato.plan.pub.util.UserManager;
import com.cynetix.baselib.util.NetworkUtil;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @SuppressWarnings("unchecked")
    @Override
    protected LoginPresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply another presenter.
        return newPresenter();
    }

    /**
     * 启动LoginActivity的方法，其他类通过此方法打开
     *
     * @param context      启动Activity的上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isKeepOnLogout() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }

        // Restores the username that onLoginResult saved after the last successful login; an empty
        // value leaves the field blank.
        String username = PrefsUtil.getString(getApplicationContext(), "SP_USER_NAME");
        if (!TextUtils.isEmpty(username)) {
            etUsername.setText(username);
        }

        // MainActivity is later started with checkUpdate false, so this is the version check that
        // runs around login.
        presenter.checkVersion();
    }

    @Override
    public void onLoginResult(boolean result, String msg, UserPoJo user) {
        // Pairs with showLoading in onViewClicked; it runs first so the indicator is removed on
        // every outcome.
        hideLoading();
        if (result) {
            // A successful reply is accepted only with a non-null user that has at least one
            // channel; otherwise a toast reports that no channel info exists.
            if (user != null && user.getChannelList().size()>0) {
                UserManager.getInstance().saveUser(user);

                // Keeps the previously chosen channel if its channelNo is still in the new list,
                // else falls back to the first entry. Example: saved B with list [A, B] keeps B;
                // with [A, C] it saves A.
                UserPoJo.Channel  currentChannel = UserManager.getInstance().getChannel();
                if (currentChannel != null) {
                    boolean exist = false;
                    for (UserPoJo.Channel channelInfo : user.getChannelList()) {
                        if (channelInfo.getChannelNo().equals(currentChannel.getChannelNo())) {
                            exist = true;
                            break;
                        }
                    }

                    if (!exist) {
                        UserManager.getInstance().saveChannel(user.getChannelList().get(0));
                    }
                } else {
                    UserManager.getInstance().saveChannel(user.getChannelList().get(0));
                }
                // Runs only after the user and channel have been stored.
                PushManager.setPushAlias();
                PushManager.setPushTags();

                // Stored so that the next run of initData can prefill the username.
                PrefsUtil.putString(LoginActivity.this, "SP_USER_NAME", user.getUsername());

                MainActivity.start(this, false);
                // Finished so that going back from MainActivity does not return to the login form.
                finish();
            } else {
                showToast("该用户无对应渠道信息");
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onVersionChecked(boolean success, boolean hasNewVersion, IVersionCheckRst versionCheck, String errMsg) {
        new VersionUpdater(this){
            @Override
            public boolean isActive() {
                return false;
            }
        }.onVersionChecked(success, hasNewVersion, versionCheck, errMsg);
    }

    @OnClick({R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String username = String.valueOf(etUsername.getText());
                String password = String.valueOf(etPassword.getText());
                // Username is checked before password, so only the first empty field is reported.
                if(TextUtils.isEmpty(username)) {
                    ToastUtil.showToast(LoginActivity.this, "用户名不能为空");
                    break;
                }

                if(TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(LoginActivity.this, "密码不能为空");
                    break;
                }

                // Without a connection no request is sent and the loading indicator is not shown.
                if(NetworkUtil.isNetworkConnected(this)) {
                    showLoading();
                    presenter.login(username, password);
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.common_tip_network_no));
                }

                break;
        }
    }
}
