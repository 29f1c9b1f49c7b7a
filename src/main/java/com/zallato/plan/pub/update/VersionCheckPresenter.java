/*
 * Runs the app version request and passes its outcome to the attached view. requestVersion
 * enqueues an AppVersionCheckReq. On success, the server's new version number is compared with the
 * installed version code; on error, the message is passed on with success set to false. Both paths
 * drop the result if the view has detached in the meantime.
 */
package com.zallato.plan.pub.update;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.zallato.plan.pub.bean.VersionPoJo;
import com.zallato.plan.pub.http.impl.AppVersionCheckReq;
import com.zallato.plan.pub.util.AppInfo;
import com.cynetix.core.base.presenter.BasePresenter;

/**
 * 版本升级模块presenter
 */
public class VersionCheckPresenter<V extends VersionCheckView>  extends BasePresenter<V> {

    public void checkVersion(){
        requestVersion();

    }

    public void requestVersion(){
        AppVersionCheckReq req = new AppVersionCheckReq();
        req.enqueue(new ResultCallback<VersionPoJo>() {
            @Override
            public void onSuccess(VersionPoJo versionPoJo, String message) {
                handleVersionResult(versionPoJo,message);
            }

            private void handleVersionResult(VersionPoJo versionPoJo, String message) {
                if(!isViewAttached()){
                    return;
                }
                // A null result, or a number not greater than the installed code, counts as up to
                // date; for example, server 12 against installed 12 reports no update.
                if(versionPoJo != null && versionPoJo.getNewVersionNum() > AppInfo.getVersionCode()){
                    //有新版本
                    view.onVersionChecked(true,true,versionPoJo,"");
                }else{
                    //无新版本
                    view.onVersionChecked(true,false,versionPoJo,"");
                }
            }

            @Override
            public void onError(int errCode, boolean isServiceError, String errMsg) {
                if(!isViewAttached()){
                    return;
                }
                // Errors report success false with a null result, so the view can show errMsg.
                view.onVersionChecked(false,false,null,errMsg);
            }

        });

    }
}
