/*
 * Maps a version check response onto IVersionCheckRst, so update code can read the new version
 * number, name, change log and download link without knowing the response's field names. It can
 * also tell whether the update is forced. Most getters return the stored field unchanged.
 * getNewVersionNum parses buildVersionNo, and forceUpdate inspects the update description.
 */
package com.zallato.plan.module.mine.pojo;

import android.text.TextUtils;

import com.zallato.plan.pub.bean.IVersionCheckRst;

public class PgyerVersionCheckRst implements IVersionCheckRst {

    private String buildVersion;
    private String buildVersionNo;
    /**
     * Kept only for its getter and toString; getNewVersionNum reads the string buildVersionNo, not
     * this int.
     */
    private int buildBuildVersion;
    private String buildUpdateDescription;
    private String buildShortcutUrl;
    private boolean buildHaveNewVersion;
    private String downloadURL;

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getBuildVersionNo() {
        return buildVersionNo;
    }

    public void setBuildVersionNo(String buildVersionNo) {
        this.buildVersionNo = buildVersionNo;
    }

    public int getBuildBuildVersion() {
        return buildBuildVersion;
    }

    public void setBuildBuildVersion(int buildBuildVersion) {
        this.buildBuildVersion = buildBuildVersion;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public void setBuildUpdateDescription(String buildUpdateDescription) {
        this.buildUpdateDescription = buildUpdateDescription;
    }

    public String getBuildShortcutUrl() {
        return buildShortcutUrl;
    }

    public void setBuildShortcutUrl(String buildShortcutUrl) {
        this.buildShortcutUrl = buildShortcutUrl;
    }

    public boolean isBuildHaveNewVersion() {
        return buildHaveNewVersion;
    }

    public void setBuildHaveNewVersion(boolean buildHaveNewVersion) {
        this.buildHaveNewVersion = buildHaveNewVersion;
    }

    @Override
    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    @Override
    public String toString() {
        return "PgyerVersionCheckRst{" +
                "buildVersion='" + buildVersion + '\'' +
                ", buildVersionNo='" + buildVersionNo + '\'' +
                ", buildBuildVersion=" + buildBuildVersion +
                ", buildUpdateDescription='" + buildUpdateDescription + '\'' +
                ", buildShortcutUrl='" + buildShortcutUrl + '\'' +
                ", buildHaveNewVersion=" + buildHaveNewVersion +
                ", downloadURL='" + downloadURL + '\'' +
                '}';
    }

    /**
     * Parses buildVersionNo as a decimal int, so "15" gives 15. A null, empty or non-numeric value
     * such as "1.5" throws NumberFormatException, which is printed and leaves the result at 0. A
     * returned 0 therefore means either an unparsable value or a real zero.
     */
    @Override
    public int getNewVersionNum() {
        int res = 0;
        try {
            res = Integer.valueOf(this.buildVersionNo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public String getNewVersionName() {
        return this.buildVersion;
    }

    @Override
    public String getUpdateLog() {
        return this.buildUpdateDescription;
    }

    /**
     * Forces the update only when the description is non-empty and starts with the marker "重要更新".
     * A null or empty description gives false, and so does the marker anywhere but at the very
     * start.
     */
    @Override
    public boolean forceUpdate() {
        return !TextUtils.isEmpty(this.buildUpdateDescription) && this.buildUpdateDescription.startsWith("重要更新");
    }
}
