/*
 * Settings screen that shows the app version and cache size and lets the user clear the cache,
 * check for an update or log out. Clicks arrive through onViewClicked. Clearing the cache runs
 * here on a background thread after a confirmation dialog. Version checking and logout go to
 * SettingPresenter, which answers through onVersionChecked and onLogoutResult. The loading
 * indicator is shown before each presenter call, and the cache label is refreshed on every resume.
 */
package com.zallato.plan.module.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.BaseApplication;
import com.zallato.plan.R;
import com.zallato.plan.pub.bean.IVersionCheckRst;
import com.zallato.plan.pub.update.VersionUpdater;
import com.zallato.plan.pub.util.AppInfo;
import com.zallato.plan.pub.widget.TipDialog;
import com.cynetix.baselib.util.CacheUtil;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseActivity;

public class SettingActivity extends BaseActivity implements SettingView {
    private static final String logTag = SettingActivity.class.getSimpleName();

    @BindView(R.id.iv_logo_cache)
    ImageView ivLogoCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.btn_exit)
    Button btnExit;

    private TipDialog tipDialog;

    /**
     * Launches the screen from any activity; no extras are passed.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Sets a translucent status bar before filling in the toolbar title and the version label
        // read from AppInfo.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("设置");
        tvVersion.setText(AppInfo.getVersionName());
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            String cache = CacheUtil.getCacheSize(BaseApplication.instance());
            // Size units are shortened by upper-casing the text and replacing BYTE with B, so
            // "0.00Byte" becomes "0.00B". Any other string keeps its original case. An exception
            // is only logged, leaving the previous label in place.
            if (cache.toUpperCase().contains("BYTE")) {
                tvCache.setText(cache.toUpperCase().replace("BYTE", "B"));
            } else {
                tvCache.setText(cache);
            }
        } catch (Exception e) {
            LogUtil.errorWithTag(logTag, 3, "onResume error:" + e);
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_cache, R.id.rl_version, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cache:
                // The dialog is created once at 85% of the screen width and then reused. Its
                // title, text and OK listener are set again on every click, and each new listener
                // replaces the previous one.
                if (tipDialog == null) {
                    tipDialog = new TipDialog(this, DensityUtil.getScreenWidth(this, 0.85f), 0);
                }
                tipDialog.setTitle("清除缓存");
                tipDialog.setTip("请确认是否清除缓存？");
                tipDialog.setTipGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                tipDialog.setOkBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing touches storage, so it runs on the shared AsyncTask thread pool
                        // rather than on the main thread.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 清除默认值缓存
                                    PrefsUtil.getDefaultPrefs(BaseApplication.instance())
                                            .edit()
                                            .clear()
                                            .apply();
                                    // Default preferences are cleared first, with apply writing
                                    // them asynchronously, and then the cache. An exception from
                                    // either step skips the success branch.
                                    CacheUtil.clearCache(BaseApplication.instance());
                                    // Views may only be changed on the main thread, so the toast,
                                    // the label reset and the dismiss are posted to a handler on
                                    // the main looper.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(SettingActivity.this, "清除缓存成功");
                                            // The label is blanked rather than recomputed; the
                                            // next onResume fills in the new size.
                                            tvCache.setText("");
                                            // The dialog may already be gone when this posted task
                                            // runs, so it is dismissed only if it is still
                                            // showing.
                                            if (tipDialog != null && tipDialog.isShowing()) {
                                                tipDialog.dismiss();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    LogUtil.errorWithTag(logTag, 3, "TipDialog run error:" + e);
                                    // On failure the dialog is still closed, so the user is not
                                    // left at the confirmation prompt.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(SettingActivity.this, "清除缓存失败");
                                            if (tipDialog != null && tipDialog.isShowing()) {
                                                tipDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                tipDialog.show();
                break;
            case R.id.rl_version:
                showLoading();
                ((SettingPresenter) presenter).checkVersion();
                break;
            case R.id.btn_exit:
                // Loading is shown here and hidden in onLogoutResult on both success and failure.
                showLoading();
                ((SettingPresenter) presenter).logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVersionChecked(boolean success, boolean hasNewVersion, IVersionCheckRst result, String err) {
        // Each result is handed to a new VersionUpdater bound to this activity, with isActive
        // overridden to return true unconditionally.
        new VersionUpdater(this) {
            @Override
            public boolean isActive() {
                return true;
            }
        }.onVersionChecked(success, hasNewVersion, result, err);
    }

    @Override
    public void onLogoutResult(boolean ok, String err) {
        // Loading is hidden before branching so that it clears on either outcome. On success the
        // application logs out and moves to the login screen; otherwise the error message from the
        // presenter is shown.
        hideLoading();
        if (ok) {
            BaseApplication.instance().logoutAndGotoLogin();
        } else {
            showToast(err);
        }
    }
}
