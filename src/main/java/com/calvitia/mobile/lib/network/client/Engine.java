/*
 * HTTP backend contract used by NetworkClient: init it once with the application and the debug
 * flag, optionally set timeouts, then execute requests that report through ResultCallback and
 * return a RequestHandle.
 */
package com.calvitia.mobile.lib.network.client;

import android.app.Application;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.RequestHandle;

interface Engine {

    void init(Application context, boolean isDebug);
    /**
     * Connect and read timeouts in milliseconds.
     */
    void setTimeouts(long connectTimeout, long readTimeout);

    <DataType> RequestHandle execute(HttpRequest request, ResultCallback<DataType> callback);
}
