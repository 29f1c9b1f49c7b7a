/*
 * Hosts the app's four main tabs and runs the startup checks that follow login. BaseTabActivity
 * builds the tabs from createTabItems into the layout and container given by createTabLayout and
 * getContainerId. It reports selections through onTabSelected, and the selected index is saved and
 * restored across recreation. initData asks for the phone-state permission and triggers a
 * hot-patch fetch whose successful result offers a restart dialog. It also asks the
 * VersionCheckPresenter for a version check when the launching intent requests one, and the answer
 * returns through onVersionChecked.
 */
package com.zallato.plan;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.module.category.CategoryFragment;
import com.zallato.plan.module.cloud.home.CloudFragment;
import com.zallato.plan.module.data.home.DataFragment;
import com.zallato.plan.module.mine.MineFragment;
import com.zallato.plan.pub.bean.IVersionCheckRst;
import com.zallato.plan.pub.update.VersionCheckPresenter;
import com.zallato.plan.pub.update.VersionCheckView;
import com.zallato.plan.pub.update.VersionUpdater;
import com.zallato.plan.pub.widget.TipDialog;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseTabActivity;
import com.tencent.tinker.lib.service.PatchResult;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */

public class MainActivity extends BaseTabActivity<VersionCheckPresenter> implements VersionCheckView{

    private int currentPosition;             // TAB下标
    private TipDialog tipDialog;
    private boolean shouldCheckUpdate;       // 是否检查更新

    private long lastBackPressTime = 0;

    @SuppressWarnings("unchecked")
    @Override
    protected VersionCheckPresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    /**
     * 启动MainActivity的方法，其他类通过此方法打开
     *
     * @param context      启动MainActivity的上下文
     * @param checkUpdate  是否检查更新
     */
    public static void start(Context context, boolean checkUpdate) {
        Intent intent = new Intent(context, MainActivity.class);
        // A non-Activity context, such as the Application, needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Read back in initData to decide whether a version check runs.
        intent.putExtra("checkUpdate", checkUpdate);
        context.startActivity(intent);
    }

    protected VersionCheckPresenter newPresenter() {
        return new VersionCheckPresenter();
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        /**
         * android 6.0 动态申请权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked only on Android 6.0 (API 23) and later, and only while the permission is not
            // yet granted.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }

        //检查补丁热修复更新
        TinkerPatch.with().fetchPatchUpdate(true);
        // The callback can arrive after the activity is gone, hence the isFinishing and
        // isDestroyed checks before any dialog is shown.
        TinkerPatch.with().setPatchResultCallback(new ResultCallBack() {
            @Override
            public void onPatchResult(final PatchResult patchResult) {
                LogUtil.debug(Log.DEBUG, "###patchResult:" + patchResult.toString());

                if (patchResult.isSuccess && !MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed()) {
                    // Created once, at 85% of the screen width, and reused if another successful
                    // patch is reported.
                    if (tipDialog == null) {
                        tipDialog = new TipDialog(MainActivity.this,
                                DensityUtil.getScreenWidth(MainActivity.this, 0.85F),
                                0);
                    }

                    tipDialog.setTip("发现新版本，请重启APP");
                    tipDialog.setTipGravity(Gravity.START);
                    tipDialog.setOkBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }
                            // The dialog is dismissed first so its window is gone before
                            // restartApp kills the process.
                            BaseApplication.instance().restartApp();
                        }
                    });
                    tipDialog.show();
                }
            }
        });

        Intent intent = getIntent();
        // An intent with no extras leaves the check off; one with extras but no checkUpdate key
        // defaults to true. start always sets the key, so its argument decides.
        shouldCheckUpdate = false;
        if (intent != null && intent.getExtras() != null) {
            shouldCheckUpdate = intent.getBooleanExtra("checkUpdate", true);
        }

        if (shouldCheckUpdate) {
            presenter.checkVersion();
        }
    }

    @Override
    protected CommonTabLayout createTabLayout() {
        return findViewById(R.id.common_layout_tab);
    }

    @Override
    protected int getContainerId() {
        return R.id.common_fragment_container;
    }

    @Override
    protected void onDestroy() {
        // Clearing the callback stops TinkerPatch holding this activity. Dismissing the dialog
        // keeps its window from staying attached to a destroyed activity.
        TinkerPatch.with().setPatchResultCallback(null);
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "position" and read back in onRestoreInstanceState, where tab 0 is the
        // default.
        outState.putInt("position", currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            currentPosition =  savedInstanceState.getInt("position", 0);
            // Reselects the saved tab after the activity is recreated.
            switchFragment(currentPosition);
        }
    }

    @Override
    protected void onTabSelected(int position) {
        currentPosition = position;
    }

    @Override
    protected List<TabItem> createTabItems() {
        // List order sets the tab indexes: 0 采货, 1 品类, 2 数据, 3 我的. These are the positions that
        // are saved and restored.
        List<TabItem> items = new ArrayList<>();
        TabItem cloudItem = new TabItem("采货", R.drawable.ic_cloud_selected,
                R.drawable.ic_cloud, CloudFragment.class);
        items.add(cloudItem);

        TabItem categoryItem = new TabItem("品类", R.drawable.ic_category_selected,
                R.drawable.ic_category, CategoryFragment.class);
        items.add(categoryItem);

        TabItem dataItem = new TabItem("数据", R.drawable.ic_data_selected,
                R.drawable.ic_data, DataFragment.class);
        items.add(dataItem);

        TabItem mineItem = new TabItem("我的", R.drawable.ic_mine_selected,
                R.drawable.ic_mine, MineFragment.class);
        items.add(mineItem);


        return items;
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last recorded one only shows a toast and records the
        // time. Example: a toast at 10000 ms, then a press at 11500 gives 1500, which is not over
        // 2000, so the activity backs out. A press at 12500 instead gives 2500 and shows the toast
        // again.
        if(System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast(this, "再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onVersionChecked(boolean success, boolean hasNewVersion, IVersionCheckRst versionCheck, String errMsg) {
        // Hands the result to a VersionUpdater whose isActive is overridden to return false,
        // passing all four values on unchanged.
        new VersionUpdater(this){
            @Override
            public boolean isActive() {
                return false;
            }
        }.onVersionChecked(success, hasNewVersion, versionCheck, errMsg);
    }

}
