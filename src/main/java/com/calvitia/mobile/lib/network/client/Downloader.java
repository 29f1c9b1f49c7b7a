/*
 * Entry point for file downloads: checks connectivity and the required request fields, then starts
 * a DownloadTask and returns a handle that can cancel it.
 */
package com.calvitia.mobile.lib.network.client;

import android.content.Context;
import android.text.TextUtils;

import com.calvitia.mobile.lib.network.http.callback.ProgressCallback;
import com.calvitia.mobile.lib.network.request.DownloadRequest;
import com.calvitia.mobile.lib.network.request.RequestHandle;
import com.calvitia.mobile.lib.network.util.NetworkUtil;

public class Downloader {

    private Context appContext;

    public Downloader(Context context){
        appContext = context.getApplicationContext();
    }

    /**
     * Returns null when the network is down (error -110), and a handle with no cancelable when the
     * URL or save path is empty (error -1); both failures call onError and then onFinished.
     */
    public RequestHandle download(DownloadRequest request, ProgressCallback callback){
        RequestHandle requestHandle = null;
        if (!NetworkUtil.isNetworkAvailable(appContext)){
            reportError(-110,"网络不可用",callback);
        }else{
            requestHandle = new RequestHandle();

            if(TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(request.getFileSaveDirPath())){
                callback.onError(-1,false,"request url or file save path is empty");
                callback.onFinished();
            }else{
                DownloadTask downloadTask = new DownloadTask(request,callback);
                downloadTask.execute();
                requestHandle.setCancelable(downloadTask);
            }
        }
        return requestHandle;
    }

    private void reportError(int errorCode,String errMsg,ProgressCallback callback){
        callback.onError(errorCode,false,errMsg);
        callback.onFinished();
    }
}
