/*
 * Builds the GET request for the sales overview, read as a single SaleOverviewPoJo. Seven optional
 * string filters are fixed in the constructor. getUrlPath writes each non-empty one into the query
 * in a fixed order and then trims the trailing separator. addMyParams adds nothing, so the query
 * string is the only place the filters are sent.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.zallato.plan.module.data.pojo.SaleOverviewPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;

import java.util.HashMap;

/**
 * 销售总览
 */
public class GetSalesOverViewReq extends BaseHttpRequest<SaleOverviewPoJo> {

    /**
     * Null and empty values are treated alike, and either one omits that key.
     */
    private String startTime;
    private String endTime;
    private String dataType;
    private String channelNo;
    private String categoryCode;
    private String shopCode;
    private String structureType;

    /**
     * Stores the arguments without checks. There are no setters, so the filters cannot change
     * after construction.
     */
    public GetSalesOverViewReq(String startTime, String endTime, String dataType, String channelNo, String categoryCode, String shopCode, String structureType) {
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
        // Values are appended as given, not URL-encoded, and each is followed by an '&'.
        StringBuilder urlPath = new StringBuilder("/dataSalesProduct/overview?");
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
        // Cutting the last character removes the trailing '&', or the '?' when no filter was set.
        // For example, with only channelNo "A1" and structureType "2", the result is
        // "/dataSalesProduct/overview?channelNo=A1&structureType=2".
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
