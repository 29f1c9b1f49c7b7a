/*
 * Loads the product category tree with a GET to /product/category/tree and reads the reply as a
 * list of CategoryPoJo. It takes no inputs.
 */
package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.category.pojo.CategoryPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

public class GetCategoryListReq extends BaseHttpRequest<List<CategoryPoJo>> {

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getUrlPath() {
        return "/product/category/tree";
    }

    @Override
    public Object getTestData() {
        return null;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }
}
