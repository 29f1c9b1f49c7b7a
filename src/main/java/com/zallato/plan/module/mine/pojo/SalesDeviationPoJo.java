/*
 * Pairs a channel name with its sales deviation; both are strings with getters and no setters.
 */
package com.zallato.plan.module.mine.pojo;

/**
 * Sales deviation of one channel.
 */
public class SalesDeviationPoJo {

    private String channelName;
    private String deviation;

    public String getChannelName() {
        return channelName;
    }

    public String getDeviation() {
        return deviation;
    }
}
