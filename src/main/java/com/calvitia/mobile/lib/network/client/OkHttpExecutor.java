/*
 * Runs each HttpRequest as an asynchronous OkHttp call and sends the outcome back through the
 * request's deliverySuccess or deliveryError, passing along the caller's ResultCallback. A single
 * lazily created instance holds one OkHttpClient. That client is built on the first real request
 * and reused for every later one, so setTimeouts must be called before that request. The client's
 * cookie jar reads the current RequestConfig from NetworkClient on every cookie event and keeps
 * cookies in CookieStore, on disk or in memory. Test-mode requests skip the network: their mock
 * data goes straight to the callback.
 */
package com.calvitia.mobile.lib.network.client;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.calvitia.mobile.lib.network.request.Cancelable;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.RequestHandle;
import com.calvitia.mobile.lib.network.util.CookieStore;
import com.calvitia.mobile.lib.network.util.Logger;
import com.calvitia.mobile.lib.network.util.NetworkUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class OkHttpExecutor implements Engine {
    /**
     * Holds the application context rather than the context passed in, because the singleton keeps
     * it for the life of the process; it is used for the network check and for disk cookies.
     */
    private Context appContext;
    /**
     * Used only to post test-mode results onto the main thread.
     */
    private Handler mainHandler;
    /**
     * Set by init; when true, execute logs every body parameter through logParams.
     */
    private boolean debugMode;
    private long connectTimeout;
    private long readTimeout;
    /**
     * Null until the first execute that passes the test-mode and network checks; after that the
     * same client serves every call.
     */
    private OkHttpClient client;

    public static final MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile OkHttpExecutor instance;

    private OkHttpExecutor(Context context) {
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored because the
     * instance already exists.
     */
    public static OkHttpExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (OkHttpExecutor.class) {
                if (instance == null) {
                    instance = new OkHttpExecutor(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Application myApp, boolean isDebug) {
        this.debugMode = isDebug;
    }

    /**
     * Both values are in milliseconds. Zero or a negative value falls back to 30000 for connect
     * and 15000 for read.
     */
    @Override
    public void setTimeouts(long connectTimeout, long readTimeout) {
        // These are read only when execute first builds the client, so calls after that have no
        // effect.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public <DataType> RequestHandle execute(final HttpRequest request, final ResultCallback<DataType> callback) {
        RequestHandle requestHandler = null;
        //测试模式
        if (request.isTestMode() && callback != null) {
            // The mock result is posted to the main looper only when the callback asks for the UI
            // thread and the caller is on another thread; otherwise onSuccess and onFinished run
            // right away on the calling thread. The cast to DataType is unchecked, so getTestData
            // must return that type.
            if (callback.callbackOnUIThread() && Looper.getMainLooper().getThread() != Thread.currentThread()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess((DataType) request.getTestData(), "success");
                        callback.onFinished();
                    }
                });
            } else {
                callback.onSuccess((DataType) request.getTestData(), "success");
                callback.onFinished();
            }
            return null;
        }

        boolean hasNetwork = NetworkUtil.isNetworkAvailable(appContext);
        // With no connected network, error -110 is delivered synchronously on the calling thread
        // and no call is made.
        if (!hasNetwork) {
            deliverError(request, -110, "网络不可用", callback);
            return requestHandler;
        }

        HashMap<String, Object> requestParams = request.getRequestParams();
        Request.Builder requestBuilder;
        RequestBody requestBody;
        //Request运行客户端
        if (client == null) {
            // Example: setTimeouts(0, 5000) gives a 30000 ms connect timeout and a 5000 ms read
            // timeout.
            long connectMillis = connectTimeout <= 0 ? 30_000 : connectTimeout; //连接超时
            long readMillis = readTimeout <= 0 ? 15_000 : readTimeout; //读取超时
            //okhttp3 客户端
            client = new OkHttpClient.Builder()
                    //设置超时
                    .connectTimeout(connectMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(readMillis, TimeUnit.MILLISECONDS)
                    //cookie持久化
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // The config is fetched on every save, so changes to the cookie
                            // settings take effect without rebuilding the client.
                            RequestConfig config = NetworkClient.getInstance().getConfig();
                            if (config != null) {
                                boolean match = false;
                                // Cookies are kept only if the URL path ends with an entry of
                                // config.getCookiePaths(); a null or empty list matches every path.
                                // Example: the entry "/login" matches "/api/login".
                                if (config.getCookiePaths() != null && config.getCookiePaths().size() > 0) {
                                    for (String path : config.getCookiePaths()) {
                                        if (url.url().getPath() != null && url.url().getPath().endsWith(path)) {
                                            match = true;
                                        }
                                    }
                                } else {
                                    match = true;
                                }
                                // Nothing is stored unless keepCookies is on. A cache mode other
                                // than DISK or MEMORY stores nothing.
                                if (config.isKeepCookies() && match) {
                                    CacheMode cacheMode = config.getCacheMode();
                                    if (cacheMode == CacheMode.DISK) {
                                        CookieStore.saveCookies(appContext, cookies);
                                    } else if (cacheMode == CacheMode.MEMORY) {
                                        CookieStore.saveMemoryCookies(cookies);
                                    }
                                }
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            // Returns only stored cookies whose Cookie.matches accepts this URL.
                            // An empty list is returned when there is no config, keepCookies is
                            // off, the cache mode is neither DISK nor MEMORY, or nothing is
                            // stored.
                            RequestConfig config = NetworkClient.getInstance().getConfig();
                            if (config == null) {
                                return Collections.emptyList();
                            }
                            if (config.isKeepCookies()) {
                                CacheMode cacheMode = config.getCacheMode();
                                List<Cookie> cookies = null;
                                if (cacheMode == CacheMode.DISK) {
                                    cookies = CookieStore.loadCookies(appContext);
                                } else if (cacheMode == CacheMode.MEMORY) {
                                    cookies = CookieStore.getMemoryCookies();
                                }
                                if (cookies != null && cookies.size() > 0) {
                                    ArrayList<Cookie> result = new ArrayList<>();
                                    for (Cookie cookie : cookies) {
                                        if (cookie.matches(url)) {
                                            result.add(cookie);
                                        }
                                    }
                                    return result;
                                }
                            }
                            return Collections.emptyList();
                        }
                    })
                    .build();
        }
        //构建请求
        requestBuilder = new Request.Builder()
                .url(com.zallato.stub.backend.HostOverride.rewrite(request.getUrl()));
        //请求头
        HashMap<String, String> headers = request.getHeaders();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // Null or empty params give no body here; an empty body is substituted further down.
        if (requestParams == null || requestParams.size() <= 0) {
            Logger.debug("OKHttpExecutor","##no body params");
            requestBody = null;
        } else {
            //请求参数（可能经过加密）
            if (debugMode) {
                logParams(request, requestParams);
            }
            //JSON参数
            if (request.isJSONParams()) {
                // The whole parameter map becomes one JSON object sent with the JSON_MEDIA_TYPE
                // content type.
                JSONObject jsonParams = new JSONObject(requestParams);
                requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonParams.toString());
            } else {//普通K/V模式
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                    // A List value repeats its key once per element, and null becomes an empty
                    // string. Example: {"id": [1, 2], "q": null} is encoded as id=1&id=2&q=.
                    if (entry.getValue() instanceof List) {
                        List<Object> values = (List<Object>) entry.getValue();
                        for (Object value : values) {
                            formBuilder.add(entry.getKey(), value != null ? value.toString() : "");
                        }
                    } else {
                        formBuilder.add(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
                    }
                }
                requestBody = formBuilder.build();
            }
        }
        //无参数时使用空请求体
        if (requestBody == null) {
            // OkHttp rejects POST and PUT without a body, so a zero-length body is always
            // supplied.
            requestBody = RequestBody.create(null, new byte[0]);
        }
        //request method
        switch (request.getRequestMethod()) {
            case POST:
                requestBuilder.post(requestBody);
                break;
            case PUT:
                requestBuilder.put(requestBody);
                break;
            case DELETE:
                requestBuilder.delete(requestBody);
                break;
            case OPTIONS:
                requestBuilder.method("OPTIONS", requestBody);
                break;
            default:
                break;
        }

        // Logs the URL as the request returns it, not the rewritten URL given to the builder.
        Logger.debug("OKHttpExecutor", String.format("##method = %s, URL = %s", request.getRequestMethod(), request.getUrl()));

        //构建一个http请求
        Request httpRequest = requestBuilder.build();

        //执行请求
        Call call = client.newCall(httpRequest);

        //异步回调
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (e != null) {
                    e.printStackTrace();
                }
                int errorCode = -1;
                String strDesc = "请求失败";
                // The exception and its cause are inspected. A ConnectException or SocketException
                // gives -112, a SocketTimeoutException gives -113, and anything else
                // gives -1.
                if (e != null && (e instanceof SocketException || e.getCause() instanceof ConnectException || e.getCause() instanceof SocketException)) {//连接异常
                    errorCode = -112;
                    strDesc = "连接失败";
                } else if (e != null && (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException)) {//连接超时
                    errorCode = -113;
                    strDesc = "连接超时";
                }

                deliverError(request, errorCode, strDesc, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.debug("OKHttpExecutor", "##Response = " + response);
                if (response != null) {
                    //远端时间
                    request.handlerResponseDate(response.headers().getDate("Date"));
                    // The status and all headers are passed to the request before success or error
                    // delivery, for both 2xx and error responses.
                    request.handlerResponseHeader(response.code(), response.headers().toMultimap());
                }
                //http status code
                int HTTPCode = -1;
                // isSuccessful covers status codes 200 to 299. The body is read fully into one
                // string, and string() also closes it.
                if (response != null && response.isSuccessful()) {
                    //string
                    try {
                        ResponseBody bodyObj = response.body();
                        String rsp = "";
                        rsp = bodyObj != null ? bodyObj.string() : "";
                        Logger.debug("OKHttpExecutor", "##ResponseBody = " + rsp);
                        request.deliverySuccess(response.code(), rsp, callback);
                    } catch (Throwable e) {
                        Logger.error("OKHttpExecutor", "onResponse error:" + e);
                        e.printStackTrace();
                        deliverError(request, -111, "APP内部错误，回调或者解析响应异常", callback);
                    }
                    return;
                } else if (response != null) {
                    // For a non-2xx status, the body is closed without being read, and the status
                    // code and reason phrase go to deliveryError. Example: a 404 gives code 404
                    // with message "Not Found".
                    HTTPCode = response.code();
                    ResponseBody errorBody = response.body();
                    if (errorBody != null) {
                        errorBody.close();
                    }
                    deliverError(request, HTTPCode, response.message(), callback);
                } else {
                    deliverError(request, -111, "响应对象为空", callback);
                }


            }
        });

        //构建一个可操作的Handler
        requestHandler = new RequestHandle(new CancelableCall(call));
        return requestHandler;
    }

    //打印请求参数
    private void logParams(HttpRequest request, HashMap<String, Object> requestParams) {
        // Each value goes through encryptParamInLog so a subclass can mask it before it is logged;
        // the values sent in the body are unchanged.
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            HttpRequest.KeyValue<String, ?> keyValue = request.encryptParamInLog(entry.getKey(), entry.getValue());
            Logger.debug("OKHttpExecutor", String.format("##key = %s, value = %s", keyValue.key, keyValue.value));
        }
    }

    //请求失败
    private <DataType> void deliverError(final HttpRequest request, final int HTTPCode, final String errMsg, final ResultCallback<DataType> callback) {
        request.deliveryError(HTTPCode, errMsg, callback);
    }

    //可取消的请求封装
    public static class CancelableCall implements Cancelable {
        Call call;

        public CancelableCall(Call call) {
            this.call = call;
        }

        @Override
        public void cancel() {
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            if (call != null) {
                return call.isCanceled();
            }
            return false;
        }
    }


}
