/*
 * Drives the update UI for an activity once a version check finishes. It hides the loading
 * indicator, then offers the update in a tip dialog or shows a toast when the screen is active.
 * Confirming the tip opens a download dialog, and confirming that dialog installs the downloaded
 * APK through a package-installer intent. Both dialogs are created once and reused, so repeated
 * checks reconfigure the same instances. Subclasses supply isActive.
 */
package com.zallato.plan.pub.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;

import com.zallato.plan.pub.bean.IVersionCheckRst;
import com.zallato.plan.pub.widget.DownloadDialog;
import com.zallato.plan.pub.widget.TipDialog;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseActivity;

import java.io.File;

/**
 * 版本升级公共页面dialog管理类
 */

public abstract class VersionUpdater implements ActiveChecker, VersionCheckListener {
    private BaseActivity activity;
    private TipDialog tipDialog;
    private DownloadDialog downloadDialog;
    public VersionUpdater(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onVersionChecked(boolean success, boolean hasNewVersion, final IVersionCheckRst rst, String message) {
        // Loading is hidden for every outcome, before any dialog or toast.
        activity.hideLoading();
        if(success){
            if(hasNewVersion){
                //显示升级提示
                showUpdateTip(rst);
            }else{
                // Toasts are skipped while the screen is inactive, but the update dialog is shown
                // regardless.
                if(isActive()){
                    ToastUtil.showToast(activity,"已经是最新版本");
                }
            }
        }else{
            if(isActive()){
                ToastUtil.showToast(activity,message);
            }
        }
    }

    private void showUpdateTip(final IVersionCheckRst rst ){
        // A null result shows nothing, even though an update was reported.
        if(rst != null){
            if(tipDialog == null){
                tipDialog = new TipDialog(activity, DensityUtil.getScreenWidth(activity, 0.85f),0);
            }
            tipDialog.setTitle("更新");
            tipDialog.setTip("新版本：" + rst.getNewVersionName() + "\n" + rst.getUpdateLog());
            tipDialog.setTipGravity(Gravity.START);
            // A forced update hides the cancel button and disables back-dismiss, so the user
            // cannot close the tip without confirming.
            if(rst.forceUpdate()){
                tipDialog.setCancelBtnVisibility(View.GONE);
                tipDialog.setCancelable(false);
            }else{
                tipDialog.setCancelBtnVisibility(View.VISIBLE);
                tipDialog.setCancelable(true);
            }
            // The listener is replaced on each call, so it captures the latest rst.
            tipDialog.setOkBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tipDialog != null && tipDialog.isShowing()){
                        tipDialog.dismiss();
                    }
                    showDownloadDialog(rst);
                }
            });
            tipDialog.show();
        }
    }

    private void showDownloadDialog(final IVersionCheckRst rst) {
        if(downloadDialog == null){
            downloadDialog = new DownloadDialog(activity, DensityUtil.getScreenWidth(activity, 0.85f),0);
            // Set only when the dialog is first built; OK installs whatever file the dialog last
            // downloaded successfully, and does nothing if there is none.
            downloadDialog.setOkBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadDialog.dismiss();
                    if(downloadDialog.getCurSuccessDownloadRst() != null){
                        installApk(downloadDialog.getCurSuccessDownloadRst());
                    }
                }
            });
        }
        downloadDialog.setForceDownload(true);//默认更新都是强制更新
        downloadDialog.setNewVersionInfo(rst);
        downloadDialog.show();
    }

    /**
     * 安装apk文件
     */
    private void installApk(File apkFile){
        try {
            Uri fileUri = Uri.fromFile(apkFile);
            Uri contentUri;
            Intent install = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(activity, "com.zallato.plan.provider", apkFile);
            } else {
                contentUri = fileUri;
            }
            // The read grant lets the installer open the content URI, and NEW_TASK starts the
            // installer in its own task.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setAction(Intent.ACTION_VIEW);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            activity.startActivity(install);
        }catch (Exception e){
            // Any failure, such as a file outside the provider's configured paths, ends in a toast
            // asking the user to update manually.
            e.printStackTrace();
            ToastUtil.showToast(activity,"安装失败,请尝试手动更新");
        }
    }
}
