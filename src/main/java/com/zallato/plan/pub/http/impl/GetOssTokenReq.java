/*
 * Describes a parameterless GET for an upload token, read as RspOssTokenInfo. It is the only
 * request in this package that overrides getBaseURL, pairing a fixed host with a fixed path.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.bean.RspOssTokenInfo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;

import java.util.HashMap;

/**
 * oss授权token
 */
public class GetOssTokenReq extends BaseHttpRequest<RspOssTokenInfo> {

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getBaseURL() {
        return "https://uic.example";
    }

    @Override
    public String getUrlPath() {
        return "/api/m/image/shop";
    }

}
