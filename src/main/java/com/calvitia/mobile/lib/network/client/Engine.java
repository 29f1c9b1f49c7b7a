package com.calvitia.mobile.lib.network.client;

import android.app.Application;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.RequestHandle;

/**
 * The backend NetworkClient creates in init; only the OK_HTTP implementation is ever chosen.
 */
interface Engine {

    void init(Application context, boolean isDebug);
    /**
     * total comes before current, the reverse of DownloadTask's published progress values.
     */
    void dispatchProgress(long total, long current);// 同步进度

    <DataType> RequestHandle execute(HttpRequest request, ResultCallback<DataType> callback);
}
