/*
 * Requests chart data with a GET. The dataType and dateYmd given to the constructor become query
 * parameters only when they are non-empty, and the reply is read as a DataChartPoJo.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.data.pojo.DataChartPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

public class GetDataChartReq extends BaseHttpRequest<DataChartPoJo> {

    private String dateYmd; //日期
    private String dataType; //类型

    /**
     * The arguments come in the order dataType, dateYmd, but the query writes dateYmd first.
     */
    public GetDataChartReq(String dataType, String dateYmd){

        this.dataType = dataType;
        this.dateYmd = dateYmd;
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

        // Each pair added below ends with "&", and the path starts with a trailing "?".
        StringBuilder sb = new StringBuilder("/dataDashboard/chart?");

        if(!TextUtils.isEmpty(dateYmd))
            sb.append("dateYmd=").append(dateYmd).append("&");

        if(!TextUtils.isEmpty(dataType))
            sb.append("dataType=").append(dataType).append("&");

        // Dropping the last character removes either the final "&" or, when no pair was added, the
        // "?". For example, dataType "2" with an empty date gives /dataDashboard/chart?dataType=2,
        // and two empty values give /dataDashboard/chart.
        return sb.toString().substring(0, sb.length()-1);
    }

    @Override
    public Object getTestData() {
        return null;
    }
}
