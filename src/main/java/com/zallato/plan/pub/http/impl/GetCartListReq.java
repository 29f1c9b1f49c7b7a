/*
 * Fetches the current cart as a list of CartDetailPoJo with a GET to /demand/cart/list. It sends
 * no query values and no body parameters.
 */
package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

public class GetCartListReq extends BaseHttpRequest<List<CartDetailPoJo>> {

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public String getUrlPath() {
        return "/demand/cart/list";
    }

    @Override
    public Object getTestData() {
        return null;
    }
}
