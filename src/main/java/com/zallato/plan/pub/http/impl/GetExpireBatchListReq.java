/*
 * Lists the near-expiry batches of one product with a GET to /product/expire/batch. The
 * productGuid is put in the query, and the reply is read as a list of ExpireBatchPoJo.
 */
package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.cloud.pojo.ExpireBatchPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

//近效批次

public class GetExpireBatchListReq extends BaseHttpRequest<List<ExpireBatchPoJo>> {

    /**
     * Set once by the constructor and read only when the path is built.
     */
    private String productGuid;

    public GetExpireBatchListReq(String productGuid) {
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
        // For example, P9 gives /product/expire/batch?productGuid=P9. A null value is formatted as
        // "null".
        return String.format("/product/expire/batch?productGuid=%s", productGuid);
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
