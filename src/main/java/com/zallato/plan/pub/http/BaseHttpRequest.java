/*
 * Base class for the app's HTTP requests, built on the network library's HttpRequest. A subclass
 * supplies a URL path, its body parameters and optional extra headers. This class builds the URL,
 * attaches a signature, sets common device headers and turns the JSON reply into a typed result.
 * getHeaders stamps a start time, which handlerResponseHeader subtracts from the current time to
 * report the request duration. Replies go through deliverySuccess or deliveryError, and both end
 * in the safe callback helpers, which move to the main thread when the callback asks for it.
 */
package com.zallato.plan.pub.http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.calvitia.mobile.lib.network.client.NetworkClient;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.RequestHandle;
import com.zallato.plan.BaseApplication;
import com.zallato.plan.R;
import com.zallato.plan.pub.analytics.EventReporter;
import com.zallato.plan.pub.exclusion.GsonSkipStrategy;
import com.zallato.plan.pub.http.base.BaseRequest;
import com.zallato.plan.pub.util.AppInfo;
import com.zallato.plan.pub.util.CryptoUtil;
import com.zallato.plan.pub.util.DeviceUtils;
import com.zallato.plan.pub.util.HashUtils;
import com.zallato.plan.pub.util.RsaUtils;
import com.zallato.plan.pub.util.ServerClock;
import com.cynetix.baselib.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResultType is read back by reflection in getResultType, so a concrete request should extend this
 * class directly and give a concrete type argument.
 */
public abstract class BaseHttpRequest<ResultType> extends HttpRequest {
    private static final String TAG ="BaseRequest";
    /**
     * Static, so it is shared by every request instance; handlerResponseHeader overwrites it with
     * the first non-empty SNT_TOKEN header value when needUpdateCsrfToken allows.
     */
    private static String lastSntToken = "";
    private static final String TOKEN_HEADER ="SNT_TOKEN";
    private static final String INVENTORYSWITCH_CHECK_SWITCH_HEADER ="inventorySwitch";
    private static final String SALT_KEY = "rasSalt";
    /**
     * Main-looper handler, created lazily only when a callback must run on the UI thread from
     * another thread; it is dropped after the posted callback runs.
     */
    private Handler mCallbackHandler;
    private HashMap<String, String> headerMap = new HashMap<>();

    private static final boolean STUB_OPEN = false; //true 为打开stub
    /**
     * Millisecond timestamp set in getHeaders; handlerResponseHeader subtracts it from the current
     * time to get the request cost.
     */
    private long mLastHttpStart = 0;

    @Override
    public Type getResultType() {
        // Takes the first type argument of the direct superclass; the cast fails with
        // ClassCastException if the runtime class's superclass is not parameterized, for example
        // in a subclass of a concrete request.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return params[0];
    }

    @Override
    public String getUrl() {
        // For GET only, the query already in the path is parsed back into a map, signed, and the
        // signature is appended as a sign parameter; other methods return base plus path
        // unchanged.
        String url = getBaseURL()+getUrlPath();
        if(getRequestMethod() == HttpMethod.GET){
            try {
                URL urlObj = new URL(url);
                String query = urlObj.getQuery();
                HashMap<String, Object> params = new HashMap<>();
                if (!TextUtils.isEmpty(query)) {
                    // Each pair is split on '='; a pair without '=' gets an empty value, and text
                    // after a second '=' is dropped, so a=b=c becomes a -> b.
                    String[] splits = query.split("&");
                    for(int i = 0 ; i < splits.length ; i++){
                        String pairStr = splits[i];
                        String[] pairs = pairStr.split("=");
                        if(pairs.length > 0){
                            String key = pairs[0];
                            String value = "";
                            if(pairs.length > 1){
                                value = pairs[1];
                            }
                            try {
                                // A decoding failure keeps the raw text, and for duplicate keys
                                // the last value wins.
                                key = URLDecoder.decode(key, "UTF-8");
                                value = URLDecoder.decode(value, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            params.put(key,value);
                        }

                    }
                }

                // The GET signature covers only the query parameters, because getRequestParams is
                // not consulted here.
                String sign = getSign(params);
                try {
                    sign = URLEncoder.encode(sign,"UTF-8");
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                // Appends with & when a query exists and otherwise starts one, without doubling a
                // trailing '?'; for example /v?x=1 becomes /v?x=1&sign=... and /v becomes
                // /v?sign=...
                if(!TextUtils.isEmpty(query)){
                    url = url + "&sign="+ sign;
                }else{
                    if(url.endsWith("?")){
                        url = url + "sign="+ sign;
                    }else{
                        url = url + "?sign="+ sign;
                    }
                }
            }catch (MalformedURLException e){
                // On a malformed URL, the URL is returned without a signature.
                e.printStackTrace();
            }
        }

        return url;
    }

    /**
     * Subclasses put the request body fields here; getRequestParams calls it on a fresh map each
     * time.
     */
    public abstract void addMyParams(HashMap<String, Object> hashMap);

    /**
     * Called last in getHeaders, so entries added here override the common headers of the same
     * name.
     */
    public void addMyHeaders(HashMap<String, String> hashMap){}

    /**
     * Appended to getBaseURL with no separator in between, so it needs its own leading '/'; for
     * GET requests, any query it carries gets signed by getUrl.
     */
    public abstract String getUrlPath();

    @Override
    public boolean isJSONParams() {
        return true;
    }

    /**
     * Overridable host prefix; getUrl and handlerResponseHeader both join it directly with
     * getUrlPath.
     */
    public String getBaseURL() {
        return "https://api.example/api/m";
    }

    // 将Bean类转成HashMap
    public void beanToMap(BaseRequest object, HashMap<String, Object> map) {
        // Copies only fields declared on the runtime class itself, not inherited ones, under their
        // Java field names; null fields are skipped and never reach the map.
        Field[] fields = object.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) { // 遍历所有属性
                field.setAccessible(true); // 设置属性是可以访问的(私有的也可以)
                try {
                    if(field.get(object) == null){
                        continue;
                    }
                    map.put(field.getName(), field.get(object));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        // Parameters are rebuilt from addMyParams on every call.
        HashMap<String, Object> params = new HashMap<>();
        addMyParams(params);
        getSign(params);

        return params;
    }

    /**
     * The parameters plus the rasSalt entry are sorted by key, joined as key=value pairs separated
     * by '&', and hashed with SHA-256. The digest is then RSA-encrypted with the sign_key string
     * resource and hex-encoded. For example, {b:2, a:1} is hashed as "a=1&b=2&rasSalt=...".
     */
    private String getSign(HashMap<String ,Object> hashMap){
        Map<String ,Object> newMap = new HashMap<>();
        if(hashMap.size()> 0){
            newMap.putAll(hashMap);
        }
        newMap.put(SALT_KEY, "YOUR_SIGN_SALT");
        ArrayList<String> list = new ArrayList();
        list.addAll(newMap.keySet());
        Collections.sort(list);
        StringBuffer sb = new StringBuffer();
        Object value;
        String valueStr;
        // Values are read through JSONObject, so nested maps and lists are rendered as JSON text;
        // entries whose value is null or renders as empty are skipped.
        JSONObject jsonObject = new JSONObject(newMap);
        for(String key:list){
            value = jsonObject.opt(key);
            if(value == null || TextUtils.isEmpty(value.toString())){
                continue;
            }
            valueStr = value.toString();
            // JSON text of non-string values escapes '/' as '\/'; this replacement restores plain
            // slashes before signing.
            if(!(value instanceof String)){
               valueStr = valueStr.replaceAll("\\\\/", "/");
            }
            sb.append(key).append("=").append(valueStr).append("&");

        }
        // Drops the trailing '&' left by the loop before hashing.
        String digestTxt = HashUtils.sha256(sb.toString().substring(0,sb.length()-1));
        String salt = "";
        try {
            // A failed resource lookup leaves the key empty instead of aborting the signature.
            salt = BaseApplication.instance().getResources().getString(R.string.sign_key);
        }catch (Exception e){
            e.printStackTrace();
        }
        String result = CryptoUtil.toHex(RsaUtils.encrypt(CryptoUtil.toBytes(digestTxt), salt));
        return result;
    }

    /**
     * Final so that every request sends the common headers, while subclasses extend them through
     * addMyHeaders. The same map instance is reused across calls, so headers added on one call
     * remain on later calls for this request.
     */
    @Override
    public final HashMap<String, String> getHeaders() {
        headerMap.put("Charset","UTF-8");
        headerMap.put("clientType","1");
        headerMap.put("devSer", DeviceUtils.getDeviceId());
        headerMap.put("appVer",""+ AppInfo.getVersionCode());
        String sysName = Build.VERSION.RELEASE;
        String versionName = AppInfo.getVersionName();
        String versionId = Build.VERSION.INCREMENTAL;
        String brand = Build.MODEL;
        StringBuilder sb = new StringBuilder();
        // The pos_versions value has the form OS release;app version name;build incremental;device
        // model.
        sb.append(sysName).append(";").append(versionName).append(";").append(versionId).append(";").append(brand);
        headerMap.put("pos_versions", sb.toString());
        addMyHeaders(headerMap);
        // Start time for the cost that handlerResponseHeader reports.
        mLastHttpStart = System.currentTimeMillis();
        return headerMap;
    }

    @Override
    public HttpMethod getRequestMethod() {
        // POST by default; only GET gets the query signature in getUrl.
        return HttpMethod.POST;
    }

    @Override
    public void handlerResponseDate(Date date) {
        // Syncs the shared ServerClock with the server-supplied date when one is present.
        if(date != null){
            ServerClock.getInstance().setCurrentTime(date);
        }
    }

    @Override
    public boolean isTestMode() {
        return STUB_OPEN;
    }

    @Override
    public void handlerResponseHeader(int responseCode, Map<String, List<String>> headerFields) {
        // The first SNT_TOKEN value replaces the static token; an absent or empty value keeps the
        // previous token.
        if(needUpdateCsrfToken()){
            List<String> tokenStrs = headerFields.get(TOKEN_HEADER);
            if(tokenStrs != null && tokenStrs.size() > 0){
                String tokenResult = tokenStrs.get(0);
                if(!TextUtils.isEmpty(tokenResult)){
                    lastSntToken = tokenResult;
                }
            }
        }
        // Time since getHeaders ran, reported as a duration event tagged with URL, method,
        // response code, device and app version.
        long cost = System.currentTimeMillis() - mLastHttpStart;
        LogUtil.debugWithTag(TAG, Log.DEBUG, "##http request cost:"+cost+"ms");
        Map<String ,String> map = new HashMap<>();
        String url;
        // When both parts are set, the unsigned base plus path is reported, so the event URL
        // carries no sign parameter; otherwise it falls back to getUrl.
        if(!TextUtils.isEmpty(getBaseURL()) && !TextUtils.isEmpty(getUrlPath())){
            url = getBaseURL() + getUrlPath();
        }else{
            url = getUrl();
        }
        map.put("url",url);
        map.put("method",getRequestMethod().name());
        map.put("code",""+responseCode);
        map.put("devSer",DeviceUtils.getDeviceId());
        map.put("version",AppInfo.getVersionName());
        EventReporter.onEventDuration("http_response_time",map,(int)cost);

    }

    @Override
    public <T> void deliveryError(int errorCode, String errMsg, ResultCallback<T> callback) {
        // Transport-level errors are flagged as non-server errors, so a 401 here leads to logout
        // through handlerCommonError.
        safelyErrorCallback(errorCode,errMsg,callback,false);
    }

    @Override
    public <T> void deliverySuccess(final int code, String enStr, ResultCallback<T> callback) {
        // Without a callback, the body is not parsed at all.
        if(callback == null){
            return;
        }
        try{
            JSONObject rootObj = new JSONObject(enStr);
            // If success is true, the result is the data field, or the whole body when isSelf;
            // otherwise errCode and errMsg describe a business error. A missing success key reads
            // as false.
            boolean success = rootObj.optBoolean("success");
            if(success){
                Type resultType = getResultType();
                // A Void result type delivers null without parsing anything.
                if(resultType == null || resultType == Void.class){
                    safeCallbackSuccess(callback,null,"success");
                }else{
                    Gson gson = new GsonBuilder()
                            .setExclusionStrategies(new GsonSkipStrategy())
                            .create();
                    // isSelf chooses between deserializing the whole root object and only its data
                    // field; a String result type receives the raw JSON text unparsed.
                    if(isSelf()){
                        if(resultType == String.class){
                            safeCallbackSuccess(callback,(T) rootObj.toString(),"success");
                        }else{
                            T rst = gson.fromJson(rootObj.toString(), getResultType());
                            safeCallbackSuccess(callback, rst,"success");
                        }

                    }else {
                        // A missing data field is delivered as a successful null result.
                        Object dataObj = rootObj.opt("data");
                        if (dataObj != null) {
                            if(resultType == String.class){
                                safeCallbackSuccess(callback,(T) dataObj.toString(),"success");
                            }else{
                                T rst = gson.fromJson(dataObj.toString(), getResultType());
                                safeCallbackSuccess(callback, rst,"success");
                            }
                        } else {
                            safeCallbackSuccess(callback,null,"success");
                        }
                    }
                }
            }else{
                String errCode = rootObj.optString("errCode");
                String errMsg = rootObj.optString("errMsg");
                // Errors here are flagged as server errors, so a parsed code of 20000 leads to
                // logout.
                int errCodeInt = parseErrorCode(errCode);
                safelyErrorCallback(errCodeInt,errMsg,callback,true);
            }
        }catch (JSONException e){
            e.printStackTrace();
            // An unparseable body becomes error -111, flagged as a non-server error.
            safelyErrorCallback(-111,"响应数据格式错误",callback,false);

        }
    }

    /**
     * Calls onSuccess and then onFinished directly when already on the main thread or when the
     * callback does not ask for the UI thread; otherwise both calls are posted to the main looper.
     */
    protected <T> void safeCallbackSuccess(final ResultCallback<T> callback,final  T result,final String msg){
        if(callback != null){
            if(callback.callbackOnUIThread() && Looper.getMainLooper().getThread() != Thread.currentThread()){
                //需要回调到UI线程,并且当前线程并非主线程
                if(mCallbackHandler == null){
                    mCallbackHandler = new Handler(Looper.getMainLooper());
                }
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, msg);
                        callback.onFinished();
                        // After the posted callback runs, remaining posts on this handler are
                        // removed and the field is cleared, so the next cross-thread delivery
                        // creates a new handler.
                        mCallbackHandler.removeCallbacksAndMessages(null);
                        mCallbackHandler =null;
                    }
                });
            }else{
                callback.onSuccess(result, msg);
                callback.onFinished();
            }
        }
    }

    /**
     * Subclasses return false so that their responses leave the stored SNT_TOKEN untouched.
     */
    public boolean needUpdateCsrfToken(){
        return true;
    }

    /**
     * Mirrors safeCallbackSuccess for errors, then runs handlerCommonError after onFinished on
     * whichever thread delivered the callback.
     */
    protected <T> void safelyErrorCallback(final int errCode,final String errMsg,
                                         final ResultCallback<T> callback,final boolean isServerErr){
        // The fallback text replaces an empty message for display only; handlerCommonError still
        // receives the original errMsg.
        String displayErrMsg = errMsg;
        if(TextUtils.isEmpty(errMsg)){
            displayErrMsg = "服务器开小差啦~~";
        }
        // A null callback also skips handlerCommonError, so no logout happens without a callback.
        if(callback != null){
            if(callback.callbackOnUIThread() && Looper.getMainLooper().getThread() != Thread.currentThread()){
                //需要回调到UI线程,并且当前线程并非主线程
                if(mCallbackHandler == null){
                    mCallbackHandler = new Handler(Looper.getMainLooper());
                }
                final String finalDisplayErrMsg = displayErrMsg;
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errCode, isServerErr, finalDisplayErrMsg);
                        callback.onFinished();
                        mCallbackHandler.removeCallbacksAndMessages(null);
                        mCallbackHandler =null;
                        handlerCommonError(errCode,errMsg,isServerErr);
                    }

                });
            }else{
                callback.onError(errCode, isServerErr, displayErrMsg);
                callback.onFinished();
                handlerCommonError(errCode,errMsg,isServerErr);
            }
        }
    }

    private void handlerCommonError(int errCode, String errMsg, boolean isServerErr) {
        // Because && binds tighter than ||, logout happens for transport code 401 or server code
        // 20000; a server error with code 401 does not log out.
        if(!isServerErr && errCode == 401 || isServerErr && errCode == 20000){
           // 用户未登录 -> 跳转到登录页面
           if(BaseApplication.instance() != null){
               BaseApplication.instance().logoutAndGotoLogin();
           }


        }
    }

    /**
     * Returns 9999 unless a code is found. The code is either the digits after the last '#'
     * ("AUTH#20000" gives 20000) or the whole string when it is all digits ("401" gives 401). A
     * non-numeric tail or an int overflow keeps 9999.
     */
    protected static int parseErrorCode(String errCode){
        int errCodeInt = 9999;
        if(!TextUtils.isEmpty(errCode)){
            if(errCode.contains("#")){
                int split = errCode.lastIndexOf("#");
                String intCodeStr = errCode.substring(split+1);
                try {
                    errCodeInt = Integer.valueOf(intCodeStr);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }else {
                if(TextUtils.isDigitsOnly(errCode)){
                    try{
                        errCodeInt = Integer.valueOf(errCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return errCodeInt;
    }

    /**
     * Hands this request and the callback to the shared NetworkClient; the callback's type is
     * bound to ResultType, so it matches what getResultType parses.
     */
    public RequestHandle enqueue(ResultCallback<ResultType> callback) {
        RequestHandle handle =  NetworkClient.getInstance().execute(this, callback);
        return handle;
    }

    // 为true时解析整个响应体,否则只解析其中的data字段
    protected boolean isSelf(){
        return false;
    }
}
