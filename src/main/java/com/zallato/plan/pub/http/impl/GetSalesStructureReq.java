/*
 * Builds the GET request for sales structure, read as a list of SaleStructurePoJo. It takes the
 * same seven optional filters, in the same order, as GetSalesOverViewReq, but targets the
 * structure path. getUrlPath adds each non-empty filter and trims the trailing separator, and
 * addMyParams adds nothing.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.zallato.plan.module.data.pojo.SaleStructurePoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 销售结构接口
 */
public class GetSalesStructureReq extends BaseHttpRequest<List<SaleStructurePoJo>> {
    /**
     * Each filter is optional. A null or empty value keeps its key out of the query.
     */
    private String startTime;
    private String endTime;
    private String dataType;
    private String channelNo;
    private String categoryCode;
    private String shopCode;
    private String structureType;

    /**
     * Stores the arguments without validation. With no setters, the filters are fixed once the
     * request is built.
     */
    public GetSalesStructureReq(String startTime, String endTime, String dataType, String channelNo, String categoryCode, String shopCode, String structureType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataType = dataType;
        this.channelNo = channelNo;
        this.categoryCode = categoryCode;
        this.shopCode = shopCode;
        this.structureType = structureType;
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
        // Each set value is appended as given, followed by '&'. The key order matches
        // GetSalesOverViewReq.
        StringBuilder urlPath = new StringBuilder("/dataSalesProduct/structure?");
        if (!TextUtils.isEmpty(startTime)) {
            urlPath.append("startTime=").append(startTime).append("&");
        }
        if (!TextUtils.isEmpty(endTime)) {
            urlPath.append("endTime=").append(endTime).append("&");
        }
        if (!TextUtils.isEmpty(dataType)) {
            urlPath.append("dataType=").append(dataType).append("&");
        }
        if (!TextUtils.isEmpty(channelNo)) {
            urlPath.append("channelNo=").append(channelNo).append("&");
        }
        if (!TextUtils.isEmpty(categoryCode)) {
            urlPath.append("categoryCode=").append(categoryCode).append("&");
        }
        if (!TextUtils.isEmpty(shopCode)) {
            urlPath.append("shopCode=").append(shopCode).append("&");
        }
        if (!TextUtils.isEmpty(structureType)) {
            urlPath.append("structureType=").append(structureType).append("&");
        }
        // Removes the trailing '&', or the '?' when nothing was set. With only categoryCode "C"
        // set, the result is "/dataSalesProduct/structure?categoryCode=C". With none set it is
        // "/dataSalesProduct/structure".
        return urlPath.toString().substring(0, urlPath.length() - 1);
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
