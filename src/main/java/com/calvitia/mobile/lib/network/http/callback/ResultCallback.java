package com.calvitia.mobile.lib.network.http.callback;

/**
 * The callers shown always call onFinished right after onSuccess or onError.
 */
public abstract class ResultCallback<T> {

    //请求成功  data：数据  message：原始报文
    public abstract void onSuccess(T data,String message);

    //请求失败  errorCode 错误码  isOnCallback 是否是被取消请求  message:error message
    public abstract void onError(int errorCode,boolean isOnCallback,String message);

    //请求结束（不论失败还是成功）
    public void onFinished(){}

    public boolean callbackOnUIThread(){
        return true;// 默认在主线程返回
    }

}
