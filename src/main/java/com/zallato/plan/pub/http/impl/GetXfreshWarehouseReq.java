package com.zallato.plan.pub.http.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.data.pojo.XfreshWarehousePoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

/**
 * 极鲜分析-仓库
 */
public class GetXfreshWarehouseReq extends BaseHttpRequest<XfreshWarehousePoJo> {

    private String dateYmd;
    private String productName;

    public GetXfreshWarehouseReq(String dateYmd, String productName) {
        this.dateYmd = dateYmd;
        this.productName = productName;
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
        StringBuilder urlPath = new StringBuilder("/dataXfresh/warehouse?");
        if (!TextUtils.isEmpty(dateYmd)) {
            urlPath.append("dateYmd=").append(dateYmd).append("&");
        }
        if (!TextUtils.isEmpty(productName)) {
            urlPath.append("productName=").append(Uri.encode(productName)).append("&");
        }
        return urlPath.toString().substring(0, urlPath.length() - 1);
    }
}
