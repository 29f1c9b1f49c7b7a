package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

/**
 * 扫码登录: confirms the code read from the QR code.
 */
public class ScanLoginRequest extends BaseHttpRequest<Void> {

    private String authCode;

    public ScanLoginRequest(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {
        params.put("authCode", authCode);
    }

    @Override
    public String getUrlPath() {
        return "/plan/scan/login";
    }
}
