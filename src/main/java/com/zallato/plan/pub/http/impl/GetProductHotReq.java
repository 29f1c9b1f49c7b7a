/*
 * Describes a parameterless GET for hot-selling products, read as a list of ProductHotPoJo. The
 * path is fixed with no query string, addMyParams adds nothing, and no sample data is supplied
 * because isTestMode returns false.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.module.cloud.pojo.ProductHotPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.List;

/**
 * 商品模块-热销单品
 */
public class GetProductHotReq extends BaseHttpRequest<List<ProductHotPoJo>>{
    @Override
    public HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        return "/product/hot";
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
