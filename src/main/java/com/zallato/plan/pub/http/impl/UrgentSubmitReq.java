/*
 * Submits the urgent replenishment budget for one date, sending only that date as a parameter and
 * expecting no response body. Test mode is off and there is no sample data.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

/**
 * 提交补货预算
 */


public class UrgentSubmitReq extends BaseHttpRequest<Void> {

    private String date;

    public UrgentSubmitReq(String date){
        this.date = date;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {
        params.put("date", date);
    }

    @Override
    public String getUrlPath() {
        return "/demand/urgent/submit";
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
