/*
 * Posts a log file's date and URL to the machine-log endpoint and expects a string reply. The
 * value the constructor receives as logDate is stored in logDates and sent under the parameter key
 * logDate.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

public class UploadLogInfoReq extends BaseHttpRequest<String> {

    public UploadLogInfoReq(String logDate, String logUrl) {
        this.logDates = logDate;
        this.logUrl = logUrl;
    }

    //日志文件日期
    private String logDates;

    //日志url
    private String logUrl;

    @Override
    public void addMyParams(HashMap<String, Object> params) {
        params.put("logDate", logDates);
        params.put("logUrl", logUrl);
    }

    @Override
    public String getUrlPath() {
        return "/feeding/pos/usc/posMachineLog";
    }

}
