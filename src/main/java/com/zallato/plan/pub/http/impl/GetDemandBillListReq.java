/*
 * Pages through demand bills with a GET to /demand/bill/list. The status filter and the page
 * settings are written into the query string, and the reply is read as a DemandBillPoJo. The
 * constants hold the comma-separated status sets that callers pass as the type.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.mine.pojo.DemandBillPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

public class GetDemandBillListReq extends BaseHttpRequest<DemandBillPoJo> {

    //查询状态
    public final static String TYPE_STAY_DOWN = "1,4"; //待下架
    /**
     * Each constant is sent exactly as written, commas included, as the statusList value.
     */
    public final static String TYPE_PENDING_STORAGE = "5,6,7,8"; //待入库
    public final static String TYPE_COMPLETED = "9"; //已完成
    public final static String TYPE_CANCELLED = "10"; //已取消

    /**
     * Filled from the constructor's type argument, and left out of the query when it is null or
     * empty.
     */
    private String statusList;

    //分页用
    private int currentPage;
    private int pageSize;


    public GetDemandBillListReq(String type, int currentPage, int pageSize){

        statusList = type;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    /**
     * Leaves the status null and both page values 0, so the path is /demand/bill/list with no
     * query.
     */
    public GetDemandBillListReq(){

    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    /**
     * Always returns true for this request.
     */
    @Override
    protected boolean isSelf() {
        return true;
    }

    @Override
    public String getUrlPath() {

        StringBuilder sb = new StringBuilder("/demand/bill/list?");

        if(!TextUtils.isEmpty(statusList))
            sb.append("statusList=").append(statusList).append("&");

        // Page and size are added only as a pair. If either value is 0 or negative, both are
        // dropped.
        if(currentPage > 0 && pageSize > 0){
            sb.append("currentPage=").append(currentPage).append("&");
            sb.append("pageSize=").append(pageSize).append("&");
        }

        // With TYPE_COMPLETED, page 1 and size 20, this gives
        // /demand/bill/list?statusList=9&currentPage=1&pageSize=20.
        return sb.toString().substring(0, sb.length()-1);
    }

}
