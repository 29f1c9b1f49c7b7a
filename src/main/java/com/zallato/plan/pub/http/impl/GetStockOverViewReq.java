/*
 * Builds the GET request for the stock overview, read as a single StockOverviewPoJo. Four optional
 * string filters come from the constructor and can be replaced later through setters. Because
 * getUrlPath reads the fields on every call, a setter used before the path is built changes what
 * is sent. Each non-empty filter becomes a query parameter, and the trailing separator is trimmed.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.zallato.plan.module.data.pojo.StockOverviewPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;

import java.util.HashMap;

/**
 * 库存总览
 */
public class GetStockOverViewReq extends BaseHttpRequest<StockOverviewPoJo> {

    /**
     * Null or empty leaves a filter out of the query.
     */
    private String dateYmd;
    private String channelNo;
    private String warehouseCode;
    private String structureType;

    /**
     * Stores the arguments without checks. Pass null or an empty string to omit a filter.
     */
    public GetStockOverViewReq(String dateYmd, String channelNo, String warehouseCode, String structureType) {
        this.dateYmd = dateYmd;
        this.channelNo = channelNo;
        this.warehouseCode = warehouseCode;
        this.structureType = structureType;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    /**
     * Keys are added in a fixed order. Each value is written as given and followed by '&'.
     */
    @Override
    public String getUrlPath() {
        StringBuilder urlPath = new StringBuilder("/dataStockWarehouse/overview?");
        if (!TextUtils.isEmpty(dateYmd)) {
            urlPath.append("dateYmd=").append(dateYmd).append("&");
        }
        if (!TextUtils.isEmpty(channelNo)) {
            urlPath.append("channelNo=").append(channelNo).append("&");
        }
        if (!TextUtils.isEmpty(warehouseCode)) {
            urlPath.append("warehouseCode=").append(warehouseCode).append("&");
        }
        if (!TextUtils.isEmpty(structureType)) {
            urlPath.append("structureType=").append(structureType).append("&");
        }
        // Dropping the last character removes the trailing '&', or the '?' when no filter was set.
        // For example, warehouseCode "W1" alone gives
        // "/dataStockWarehouse/overview?warehouseCode=W1".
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

    public String getDateYmd() {
        return dateYmd;
    }

    /**
     * A new value takes effect the next time getUrlPath rebuilds the path.
     */
    public void setDateYmd(String dateYmd) {
        this.dateYmd = dateYmd;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getStructureType() {
        return structureType;
    }

    public void setStructureType(String structureType) {
        this.structureType = structureType;
    }
}
