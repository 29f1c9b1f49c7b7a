/*
 * Checks for an app update by sending a GET to a fixed absolute update URL instead of building one
 * from a path. getUrlPath returns null here, and no body parameters are added. The only extra data
 * is two headers, added after the inherited ones, that carry the device type and the installed
 * version code.
 */
package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.pub.bean.VersionPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.zallato.plan.pub.util.AppInfo;

import java.util.HashMap;

public class AppVersionCheckReq extends BaseHttpRequest<VersionPoJo> {

    @Override
    public String getUrl() {
        // The single %s is filled with the constant "plan", so every call returns the same URL.
        return String.format("https://umc.example/api/m/app/update?appId=%s", "plan");
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {
    }

    @Override
    public void addMyHeaders(HashMap<String, String> header) {
        // The inherited headers go in first, so a later put with the same key replaces the
        // inherited value.
        super.addMyHeaders(header);
        header.put("deviceType", "ANDROID");
        // Concatenating with the empty string turns the version code into text, because the header
        // map holds only String values.
        header.put("versionCode", "" + AppInfo.getVersionCode());
    }

    @Override
    public String getUrlPath() {
        return null;
    }

    @Override
    public Object getTestData() {
        return null;
    }
}
