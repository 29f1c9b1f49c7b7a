/*
 * Splash screen with no presenter that waits 500 ms, then opens the main screen for a stored user
 * with at least one channel, or the login screen otherwise, finishing itself either way.
 */
package com.zallato.plan.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.zallato.plan.login.LoginActivity;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.util.UserManager;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

/**
 * 欢迎页面
 */

public class SplashActivity extends BaseActivity {

    private Handler mHandler;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Created on the main thread in initData, so the delayed routing runs on the main looper.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //已登录且有渠道数据，直接进入主页面，否则进入登录页
                UserPoJo userPoJo = UserManager.getInstance().getUser();
                if(userPoJo != null && userPoJo.getChannelList().size() > 0){
                    MainActivity.start(SplashActivity.this, true);
                    finish();
                }else{
                    LoginActivity.start(SplashActivity.this);
                    finish();
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Dropping every pending callback stops a splash closed within the 500 ms from
            // starting another screen.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
