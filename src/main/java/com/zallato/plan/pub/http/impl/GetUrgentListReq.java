package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.cloud.pojo.UrgentPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 智能推荐(紧急要货)列表
 */
public class GetUrgentListReq extends BaseHttpRequest<List<UrgentPoJo>> {

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        return "/demand/urgent/list";
    }
}
