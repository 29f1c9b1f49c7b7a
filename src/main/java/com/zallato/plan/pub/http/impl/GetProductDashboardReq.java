/*
 * Describes a parameterless GET to a fixed dashboard path, read as a list of ProductDashboardPoJo.
 * addMyParams adds nothing, the path carries no query string, and getTestData returns null while
 * isTestMode returns false.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.module.cloud.pojo.ProductDashboardPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.List;

/**
 * 商品看板请求
 */
public class GetProductDashboardReq extends BaseHttpRequest<List<ProductDashboardPoJo>>{


    @Override
    public HttpMethod getRequestMethod() {
        return HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        return "/product/dashboard";
    }

    @Override
    public Object getTestData() {
        return null;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }
}
