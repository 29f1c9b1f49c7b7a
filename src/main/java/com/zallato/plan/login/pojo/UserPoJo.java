package com.zallato.plan.login.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Logged-in user, parsed from the login and user-info replies and kept in prefs by UserManager.
 */
public class UserPoJo {

    private String username;
    private String accountId;
    private boolean admin;
    private String post;
    private String department;
    private List<Channel> channelList;
    private List<SaleChannel> saleChannelList;

    public String getUsername() {
        return username;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getPost() {
        return post;
    }

    public String getDepartment() {
        return department;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public List<SaleChannel> getSaleChannelList() {
        return saleChannelList;
    }

    /**
     * Channel the user works in; passed in Intents and Bundles and posted on EventBus.
     */
    public static class Channel implements Serializable {

        private String channelNo;
        private String channelName;

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
    }

    /**
     * Sales channel for the sale target filter.
     */
    public static class SaleChannel {

        private String channelName;
        private String level2ChannelNo;

        public String getChannelName() {
            return channelName;
        }

        public String getLevel2ChannelNo() {
            return level2ChannelNo;
        }
    }
}
