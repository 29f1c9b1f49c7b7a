/*
 * Process-wide facade that forwards HTTP requests to an Engine implementation. init must run
 * before execute, because engine stays null until then. It also holds log settings, a shared
 * RequestConfig and cookie clearing.
 */
package com.calvitia.mobile.lib.network.client;

import android.app.Application;
import android.content.Context;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.RequestHandle;
import com.calvitia.mobile.lib.network.util.CookieStore;
import com.calvitia.mobile.lib.network.util.Logger;

public class NetworkClient {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetworkClient instance;

    private Engine engine;

    private RequestConfig config;

    /**
     *  http engine:okhttp default
     */
    public enum EngineType{
        XUTILS,
        OK_HTTP,
        OTHER
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    private NetworkClient() {

    }

    public void init(Application app,boolean isDebug) {
        EngineType mEngineType = EngineType.OK_HTTP;
        // The type is fixed to OK_HTTP; XUTILS falls through to default, so it and OTHER both
        // throw.
        switch (mEngineType){
            case OK_HTTP:
                engine = OkHttpExecutor.getInstance(app);
                engine.init(app, isDebug);
                break;
            case XUTILS:

            default:
                throw new RuntimeException("not support engine type");
        }
    }

    public void setDebugMode(boolean isDebug, Logger.LogPrinter printer){
        Logger.setLevel(isDebug ? 0 : 3);
        Logger.setPrinter(printer);
    }

    public void setTimeouts(long connectTimeout, long readTimeout) {
        // Calls made before init are dropped without effect.
        if (engine != null) {
            engine.setTimeouts(connectTimeout, readTimeout);
        }
    }


    public RequestConfig getConfig() {
        return config;
    }

    public void setConfig(RequestConfig config) {
        this.config = config;
    }

    public <DataType> RequestHandle execute(HttpRequest request, ResultCallback<DataType> callback){
        return engine.execute(request,callback);
    }

    /**
     * 清空内存中cookies信息并清空存储空间中cookies
     */
    public void initContext(Context context){
        CookieStore.clearMemoryCookies();
        CookieStore.removeCookies(context);
    }

}
