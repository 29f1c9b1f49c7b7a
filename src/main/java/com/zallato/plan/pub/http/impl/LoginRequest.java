package com.zallato.plan.pub.http.impl;

import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

/**
 * 登录. BaseApplication keeps the cookies of this path.
 */
public class LoginRequest extends BaseHttpRequest<UserPoJo> {

    private String username;
    private String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {
        params.put("username", username);
        params.put("password", password);
    }

    @Override
    public String getUrlPath() {
        return "/plan/login";
    }
}
