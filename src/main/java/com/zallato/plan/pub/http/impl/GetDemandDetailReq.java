/*
 * Loads the demand details for one product with a GET and reads the reply as a list of
 * DemandDetailPoJo. The productGuid given to the constructor is formatted into the query.
 */
package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.cloud.pojo.DemandDetailPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 需求详情
 */
public class GetDemandDetailReq extends BaseHttpRequest<List<DemandDetailPoJo>> {

    private String productGuid;

    public GetDemandDetailReq(String productGuid) {
        this.productGuid = productGuid;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getUrlPath() {
        // The path has a slash before "?", so productGuid P9 gives /demand/list/?productGuid=P9. A
        // null value becomes the text "null".
        return String.format("/demand/list/?productGuid=%s", productGuid);
    }

    @Override
    public Object getTestData() {
        // Each call returns a new empty list, unlike most requests here, which return null.
        return new ArrayList<>();
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }
}
