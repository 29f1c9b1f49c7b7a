package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.cloud.pojo.TechniqueParamPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 商品技术参数
 */
public class GetTechniqueParamReq extends BaseHttpRequest<List<TechniqueParamPoJo>> {

    private String productGuid;

    public GetTechniqueParamReq(String productGuid) {
        this.productGuid = productGuid;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        return String.format("/product/technique/param?productGuid=%s", productGuid);
    }
}
