/*
 * Fetches the sales overview with a GET to /dataDashboard/overview. The optional dateYmd and
 * dataType values go into the query string, and the reply is read as a DataSalesProductPoJO.
 */
package com.zallato.plan.pub.http.impl;

import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.data.pojo.DataSalesProductPoJO;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

public class GetDataSalesProductReq extends BaseHttpRequest<DataSalesProductPoJO> {

    private String dateYmd; //日期
    private String dataType; //类型

    /**
     * With the no-argument constructor both fields stay null, so the path is just
     * /dataDashboard/overview.
     */
    public GetDataSalesProductReq(){

    }

    public GetDataSalesProductReq(String dataType, String dateYmd){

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

        StringBuilder sb = new StringBuilder("/dataDashboard/overview?");

        // TextUtils.isEmpty is true for both null and "", so either one leaves the parameter out.
        if(!TextUtils.isEmpty(dateYmd))
            sb.append("dateYmd=").append(dateYmd).append("&");

        if(!TextUtils.isEmpty(dataType))
            sb.append("dataType=").append(dataType).append("&");

        // Cuts the trailing "&" or the lone "?". For example, dateYmd 1 and dataType 3 give
        // /dataDashboard/overview?dateYmd=1&dataType=3.
        return sb.toString().substring(0, sb.length()-1);
    }

    @Override
    public Object getTestData() {
        return null;
    }
}
