/*
 * Builds the GET request for stock structure, read as a list of StockStructurePoJo. It uses the
 * same four optional filters as GetStockOverViewReq but has no setters, so they are fixed at
 * construction. getUrlPath adds each non-empty filter in order and trims the trailing separator.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.zallato.plan.module.data.pojo.StockStructurePoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 库存结构
 */
public class GetStockStructureReq extends BaseHttpRequest<List<StockStructurePoJo>> {
    /**
     * A null or empty filter is left out of the query.
     */
    private String dateYmd;
    private String channelNo;
    private String warehouseCode;
    private String structureType;

    public GetStockStructureReq(String dateYmd, String channelNo, String warehouseCode, String structureType) {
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
     * Each set value is appended unencoded and followed by '&'.
     */
    @Override
    public String getUrlPath() {
        StringBuilder urlPath = new StringBuilder("/dataStockWarehouse/structure?");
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
        // Removes the trailing '&', or the '?' if nothing was added. channelNo "A1" with
        // structureType "2" gives "/dataStockWarehouse/structure?channelNo=A1&structureType=2".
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
