package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.mine.pojo.TargetPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 销售目标列表
 */
public class GetTargetListReq extends BaseHttpRequest<List<TargetPoJo>> {

    private String timeType;
    private String year;
    private String weekOrMonth;
    private String repositoryNo;
    private String productGuid;
    private String channelNo;
    private int currentPage;
    private int pageSize;

    public GetTargetListReq(String timeType, String year, String weekOrMonth, String repositoryNo, String productGuid, String channelNo, int currentPage, int pageSize) {
        this.timeType = timeType;
        this.year = year;
        this.weekOrMonth = weekOrMonth;
        this.repositoryNo = repositoryNo;
        this.productGuid = productGuid;
        this.channelNo = channelNo;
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
        StringBuilder urlPath = new StringBuilder("/dataMine/target/list?");
        if (!TextUtils.isEmpty(timeType)) {
            urlPath.append("timeType=").append(timeType).append("&");
        }
        if (!TextUtils.isEmpty(year)) {
            urlPath.append("year=").append(year).append("&");
        }
        if (!TextUtils.isEmpty(weekOrMonth)) {
            urlPath.append("weekOrMonth=").append(weekOrMonth).append("&");
        }
        if (!TextUtils.isEmpty(repositoryNo)) {
            urlPath.append("repositoryNo=").append(repositoryNo).append("&");
        }
        if (!TextUtils.isEmpty(productGuid)) {
            urlPath.append("productGuid=").append(productGuid).append("&");
        }
        if (!TextUtils.isEmpty(channelNo)) {
            urlPath.append("channelNo=").append(channelNo).append("&");
        }
        if (currentPage > 0 && pageSize > 0) {
            urlPath.append("currentPage=").append(currentPage).append("&");
            urlPath.append("pageSize=").append(pageSize).append("&");
        }
        return urlPath.toString().substring(0, urlPath.length() - 1);
    }
}
