package com.zallato.plan.pub.http.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

/**
 * 库存详情: productProperty filters by urgency level ("" all, "0" normal, "1" warning, "2" urgent),
 * productName is the search text.
 */
public class GetWarehouseDetailReq extends BaseHttpRequest<WarehouseDetailPoJo> {

    private String productProperty;
    private String productName;
    private int currentPage;
    private int pageSize;

    public GetWarehouseDetailReq(String productProperty, String productName, int currentPage, int pageSize) {
        this.productProperty = productProperty;
        this.productName = productName;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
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
        StringBuilder urlPath = new StringBuilder("/dataStockWarehouse/detail?");
        if (!TextUtils.isEmpty(productProperty)) {
            urlPath.append("productProperty=").append(productProperty).append("&");
        }
        if (!TextUtils.isEmpty(productName)) {
            urlPath.append("productName=").append(Uri.encode(productName)).append("&");
        }
        if (currentPage > 0 && pageSize > 0) {
            urlPath.append("currentPage=").append(currentPage).append("&");
            urlPath.append("pageSize=").append(pageSize).append("&");
        }
        return urlPath.toString().substring(0, urlPath.length() - 1);
    }
}
