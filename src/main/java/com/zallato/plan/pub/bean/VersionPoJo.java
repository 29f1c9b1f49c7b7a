package com.zallato.plan.pub.bean;

/**
 * Result of the version check.
 */
public class VersionPoJo implements IVersionCheckRst {

    private String newVersionName;
    private int newVersionNum;
    private String updateLog;
    private String downloadURL;
    private boolean forceUpdate;

    @Override
    public String getNewVersionName() {
        return newVersionName;
    }

    @Override
    public int getNewVersionNum() {
        return newVersionNum;
    }

    @Override
    public String getUpdateLog() {
        return updateLog;
    }

    @Override
    public String getDownloadURL() {
        return downloadURL;
    }

    @Override
    public boolean forceUpdate() {
        return forceUpdate;
    }
}
