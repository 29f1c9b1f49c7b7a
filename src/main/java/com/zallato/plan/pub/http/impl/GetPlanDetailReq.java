/*
 * Builds a paged GET request for plan detail rows, read as a list of PlanDetailPoJo. The
 * constructor fixes all filters up front, and getUrlPath turns each non-empty one into a query
 * parameter. Paging parameters are sent only as a pair.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.zallato.plan.module.mine.pojo.PlanDetailPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.List;

/**
 * 需求计划单详细
 */
public class GetPlanDetailReq extends BaseHttpRequest<List<PlanDetailPoJo>>{

    /*
     * "1" => 月计划
     * "2" => 周计划
     * */
    public static final String TYPE_MONTH = "1";
    /**
     * getUrlPath passes type through without checking it against these two constants, so any other
     * string is sent unchanged.
     */
    public static final String TYPE_WEEK = "2";

    private String type;
    private String year;
    private String ascription;
    private String repositoryNo;
    private String productGuid;
    /**
     * Paging fields. If either one is zero or negative, no paging parameters are sent.
     */
    private int currentPage;
    private int pageSize;

    /**
     * Stores the arguments without validation. A null or empty string drops its key from the
     * query.
     */
    public GetPlanDetailReq(String type, String year, String ascription,
                            String repositoryNo, String productGuid,
                            int currentPage, int pageSize) {
        this.type = type;
        this.year = year;
        this.ascription = ascription;
        this.repositoryNo = repositoryNo;
        this.productGuid = productGuid;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    @Override
    public HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        StringBuilder urlStr = new StringBuilder("/demand/plan/detail?");
        if (!TextUtils.isEmpty(type)) {
            urlStr.append("type=").append(type).append("&");
        }
        if (!TextUtils.isEmpty(year)) {
            urlStr.append("year=").append(year).append("&");
        }
        if (!TextUtils.isEmpty(ascription)) {
            urlStr.append("ascription=").append(ascription).append("&");
        }
        if (!TextUtils.isEmpty(repositoryNo)) {
            urlStr.append("repositoryNo=").append(repositoryNo).append("&");
        }
        if (!TextUtils.isEmpty(productGuid)) {
            urlStr.append("productGuid=").append(productGuid).append("&");
        }
        // Both values must be positive, so the pair is sent together or not at all. For example,
        // currentPage 1 with pageSize 0 sends neither, while 2 and 20 add
        // "currentPage=2&pageSize=20".
        if (currentPage > 0 && pageSize > 0) {
            urlStr.append("currentPage=").append(currentPage).append("&");
            urlStr.append("pageSize=").append(pageSize).append("&");
        }
        // Removes the trailing '&', or the '?' when nothing was added. With type TYPE_MONTH, page
        // 1 and size 10 and all other filters empty, the result is
        // "/demand/plan/detail?type=1&currentPage=1&pageSize=10".
        return urlStr.toString().substring(0, urlStr.length() - 1);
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
