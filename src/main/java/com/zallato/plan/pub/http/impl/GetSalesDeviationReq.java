/*
 * Builds the GET request for sales deviation rows, read as a list of SalesDeviationPoJo. Two
 * optional string filters are fixed in the constructor. getUrlPath adds each non-empty one and
 * then trims the trailing separator.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.zallato.plan.module.mine.pojo.SalesDeviationPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 销售偏差接口
 */
public class GetSalesDeviationReq extends BaseHttpRequest<List<SalesDeviationPoJo>>{

    /**
     * Either filter may be null or empty, and such a filter is left out of the query.
     */
    private String dateYmd;
    private String weekIndex;

    public GetSalesDeviationReq(String dateYmd, String weekIndex) {
        this.dateYmd = dateYmd;
        this.weekIndex = weekIndex;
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

        StringBuilder urlPathBuild = new StringBuilder("/dataMine/salesDeviation?");

        if (!TextUtils.isEmpty(dateYmd)) {
            urlPathBuild.append("dateYmd=").append(dateYmd).append("&");
        }

        if (!TextUtils.isEmpty(weekIndex)) {
            urlPathBuild.append("weekIndex=").append(weekIndex).append("&");
        }

        // Drops the trailing '&', or the '?' if neither filter was set. With only weekIndex "3"
        // set, the result is "/dataMine/salesDeviation?weekIndex=3". With both empty it is
        // "/dataMine/salesDeviation".
        return urlPathBuild.toString().substring(0, urlPathBuild.length() - 1);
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
