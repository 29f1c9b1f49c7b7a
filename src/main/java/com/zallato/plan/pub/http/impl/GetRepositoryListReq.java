/*
 * Describes a parameterless GET for the warehouse list, read as a list of RepositoryPoJo. The path
 * is fixed with no query string, addMyParams adds nothing, getTestData returns null and isTestMode
 * returns false.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 我的-需求计划内容-仓库列表
 */
public class GetRepositoryListReq extends BaseHttpRequest<List<RepositoryPoJo>>{

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        return "/main/data/repository/list";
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
