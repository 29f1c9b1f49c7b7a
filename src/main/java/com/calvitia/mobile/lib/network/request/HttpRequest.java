/*
 * Abstract description of one HTTP request that the executor reads to build the call, plus the
 * hooks it calls back with the outcome. Method, URL, headers and params shape the call.
 * handlerResponseDate and handlerResponseHeader receive response metadata, then deliverySuccess or
 * deliveryError receives the result along with the caller's callback.
 */
package com.calvitia.mobile.lib.network.request;

import com.calvitia.mobile.lib.network.http.callback.ResultCallback;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * http请求入参的抽象类，开发者需要继承此类
 */
public abstract class HttpRequest {

    public abstract HttpMethod getRequestMethod();//请求方式

    public abstract boolean isJSONParams();//结构体方式上传参数（Json参数）

    public boolean isTestMode() {//测试模式，mock请求
        return false;
    }

    public Object getTestData() {//使用mock请求时，此方法提供mock数据调试使用
        return null;
    }

    public abstract HashMap<String, String> getHeaders();//请求头

    public abstract String getUrl();//请求url

    public abstract HashMap<String, Object> getRequestParams();//请求参数

    /**
     * Gets the raw body string of a 2xx response; an exception thrown here is turned into error
     * -111 by the executor.
     */
    public abstract <T> void deliverySuccess(int code, String result, ResultCallback<T> callback);

    public abstract Type getResultType();//数据解析的类型

    /**
     * Gets negative library error codes as well as HTTP status codes of failed responses.
     */
    public abstract <T> void deliveryError(int code, String errMsg, ResultCallback<T> callback);

    public abstract void handlerResponseHeader(int code, Map<String, List<String>> map);

    public void handlerResponseDate(Date date) { //远端时间

    }

    /**
     * The default returns the value unchanged; the executor calls it only in debug mode while
     * logging body params.
     */
    public KeyValue<String, ?> encryptParamInLog(String key, Object value) {//加密请求参数（log可视）
        KeyValue<String, Object> keyValue = new KeyValue<>(key, value);
        return keyValue;
    }

    public enum HttpMethod {
        POST(), GET(), PUT(), DELETE(), OPTIONS();
    }

    public static class KeyValue<K, V> {
        public K key;
        public V value;

        public KeyValue(K k, V v) {
            this.key = k;
            this.value = v;
        }
    }


}
