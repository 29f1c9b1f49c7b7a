/*
 * Fetches the new-product sales overview with a GET. The constructor takes nine optional string
 * filters. getUrlPath writes each non-empty filter into the query string in a fixed order, and the
 * reply is read as a NewProductOverviewPoJo.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.data.pojo.NewProductOverviewPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

public class GetNewProductOverViewReq extends BaseHttpRequest<NewProductOverviewPoJo> {

    /**
     * All nine filters are optional, and an empty or null one is simply left out of the query.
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
     * All nine arguments are Strings in a fixed order, so swapping two of them compiles but sends
     * values under the wrong keys.
     */
    public GetNewProductOverViewReq(String startTime, String endTime, String dataType, String channelNo,
                                    String categoryCode, String level, String shopCode, String productGuid, String structureType){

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

    @Override
    public String getUrlPath() {

        // Each parameter below is appended with a trailing "&", and the whole string starts with a
        // trailing "?".
        StringBuilder sb = new StringBuilder("/dataNewSalesProduct/overview?");

        // Pairs are written in field order, whatever order a caller thinks of them in.
        if(!TextUtils.isEmpty(startTime))
            sb.append("startTime=").append(startTime).append("&");

        if(!TextUtils.isEmpty(endTime))
            sb.append("endTime=").append(endTime).append("&");

        if(!TextUtils.isEmpty(dataType))
            sb.append("dataType=").append(dataType).append("&");

        if(!TextUtils.isEmpty(channelNo))
            sb.append("channelNo=").append(channelNo).append("&");

        if(!TextUtils.isEmpty(categoryCode))
            sb.append("categoryCode=").append(categoryCode).append("&");

        if(!TextUtils.isEmpty(level))
            sb.append("level=").append(level).append("&");

        // shopCode and productGuid follow the same rule: null and "" are both skipped.
        if(!TextUtils.isEmpty(shopCode))
            sb.append("shopCode=").append(shopCode).append("&");

        if(!TextUtils.isEmpty(productGuid))
            sb.append("productGuid=").append(productGuid).append("&");

        if(!TextUtils.isEmpty(structureType))
            sb.append("structureType=").append(structureType).append("&");

        // Removes the last "&" or, with no filters, the "?". For example, startTime 1, level 2 and
        // every other filter empty give /dataNewSalesProduct/overview?startTime=1&level=2, and all
        // empty give /dataNewSalesProduct/overview.
        return sb.toString().substring(0, sb.length()-1);
    }

    @Override
    public Object getTestData() {
        // No test data is supplied for this request.
        return null;
    }
}
