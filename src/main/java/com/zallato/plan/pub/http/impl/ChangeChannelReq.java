/*
 * Switches the active channel by posting channelNo to /plan/change/channel. The reply type is
 * Void.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;

public class ChangeChannelReq extends BaseHttpRequest<Void> {

    /**
     * The path is a public constant, so code outside this class can refer to the same endpoint
     * string.
     */
    public static final String PATH = "/plan/change/channel";

    private String channelNo;


    public ChangeChannelReq(String channelNo){
        this.channelNo = channelNo;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

        // The value is stored as given, so a null channelNo is put as a null value.
        params.put("channelNo", channelNo);
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getUrlPath() {
        return PATH;
    }

    @Override
    public Object getTestData() {
        return null;
    }
}
