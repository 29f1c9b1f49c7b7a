/*
 * Builds the GET request for new-product structure data, whose response is read as a list of
 * NewProductStructurePoJo. The constructor stores nine optional string filters. Eight of them can
 * be changed later through the setters, and getUrlPath reads all nine again on every call.
 * addMyParams leaves the map untouched, so the filters reach the server only through the query
 * string that getUrlPath builds.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.zallato.plan.module.data.pojo.NewProductStructurePoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.List;

/**
 * 新品结构接口
 */
public class GetNewProductStructureReq extends BaseHttpRequest<List<NewProductStructurePoJo>> {

    /**
     * Every filter is an optional string. Null and empty are treated alike, and either one leaves
     * that key out of the query.
     */
    private String startTime;
    private String endTime;
    private String dataType;
    private String channelNo;
    private String categoryCode;
    private String level;
    private String shopCode;
    private String productGuid;
    private String structureType;

    /**
     * Arguments are stored in the order given, with no validation. Pass null or an empty string
     * for any filter that should be omitted.
     */
    public GetNewProductStructureReq(String startTime, String endTime, String dataType, String channelNo, String categoryCode, String level, String shopCode, String productGuid, String structureType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataType = dataType;
        this.channelNo = channelNo;
        this.categoryCode = categoryCode;
        this.level = level;
        this.shopCode = shopCode;
        this.productGuid = productGuid;
        this.structureType = structureType;
    }

    @Override
    public HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    /**
     * Adds nothing to the given map, so every filter has to be carried in getUrlPath's query
     * string.
     */
    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        // Keys are appended in a fixed order. Each value is written as given, not URL-encoded, and
        // is followed by an '&'.
        StringBuilder urlPath = new StringBuilder("/dataNewSalesProduct/structure?");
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
        if (!TextUtils.isEmpty(level)) {
            urlPath.append("level=").append(level).append("&");
        }
        if (!TextUtils.isEmpty(shopCode)) {
            urlPath.append("shopCode=").append(shopCode).append("&");
        }
        if (!TextUtils.isEmpty(productGuid)) {
            urlPath.append("productGuid=").append(productGuid).append("&");
        }
        if (!TextUtils.isEmpty(structureType)) {
            urlPath.append("structureType=").append(structureType).append("&");
        }
        // Cutting the last character removes the trailing '&', or the '?' when no filter was set.
        // For example, with only dataType "1" and level "2" set, this returns
        // "/dataNewSalesProduct/structure?dataType=1&level=2". With nothing set it returns
        // "/dataNewSalesProduct/structure".
        return urlPath.toString().substring(0, urlPath.length() - 1);
    }

    /**
     * Supplies no sample data, and isTestMode below returns false.
     */
    @Override
    public Object getTestData() {
        return null;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * A changed value takes effect the next time getUrlPath builds the path, because the path is
     * rebuilt on each call.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getStructureType() {
        return structureType;
    }

    public void setStructureType(String structureType) {
        this.structureType = structureType;
    }
}
