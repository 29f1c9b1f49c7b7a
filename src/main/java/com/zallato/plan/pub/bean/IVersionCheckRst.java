package com.zallato.plan.pub.bean;

/**
 * Version check result: display name, integer internal version number, update log, download
 * address and force flag.
 */
public interface IVersionCheckRst {

    /**
     *  获取当前最新App版本
     *  @return String
     */
    String getNewVersionName();

    /**
     *  获取当前最新App的内部版本
     *  @return int
     */
    int getNewVersionNum();

    /**
     *  获取当前更新日志
     *  @return String
     */
    String getUpdateLog();

    /**
     * 获取新版本下载地址
     *  @return String
     */
    String getDownloadURL();

    /**
     * 是否强制升级
     */
    boolean forceUpdate();
}
