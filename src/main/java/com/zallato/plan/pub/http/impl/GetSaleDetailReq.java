/*
 * Describes a GET for one product's sales detail, read as a list of SaleDetailPoJo. The only input
 * is the productGuid given to the constructor, which getUrlPath formats into the query.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.module.cloud.pojo.SaleDetailPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.List;

/**
 * 商品销售明细
 */
public class GetSaleDetailReq extends BaseHttpRequest<List<SaleDetailPoJo>>{

    private String productGuid;

    public GetSaleDetailReq(String productGuid) {
        this.productGuid = productGuid;
    }

    @Override
    public HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        // Unlike the builder-based requests here, the guid is always included with no emptiness
        // check. An empty guid still sends "productGuid=" with no value.
        return String.format("/product/sale/detail?productGuid=%s", productGuid);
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
