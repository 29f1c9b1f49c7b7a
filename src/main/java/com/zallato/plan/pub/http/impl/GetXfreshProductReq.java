package com.zallato.plan.pub.http.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.data.pojo.XfreshProductPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

/**
 * 极鲜分析-商品
 */
public class GetXfreshProductReq extends BaseHttpRequest<XfreshProductPoJo> {

    private String dateYmd;
    private String productName;
    private int currentPage;
    private int pageSize;

    public GetXfreshProductReq(String dateYmd, String productName, int currentPage, int pageSize) {
        this.dateYmd = dateYmd;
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
        StringBuilder urlPath = new StringBuilder("/dataXfresh/product?");
        if (!TextUtils.isEmpty(dateYmd)) {
            urlPath.append("dateYmd=").append(dateYmd).append("&");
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
