package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

/**
 * 当前用户信息
 */
public class GetUserInfoRequest extends BaseHttpRequest<UserPoJo> {

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        return "/plan/user/info";
    }
}
