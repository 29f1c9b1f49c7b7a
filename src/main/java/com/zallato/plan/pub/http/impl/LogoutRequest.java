package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

/**
 * 退出登录
 */
public class LogoutRequest extends BaseHttpRequest<Void> {

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        return "/plan/logout";
    }
}
