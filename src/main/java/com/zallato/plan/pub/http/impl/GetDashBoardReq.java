/*
 * Fetches dashboard entries for one repository and product with a GET. Both values come from the
 * constructor and go into the query string of the path, and the reply is read as a list of
 * BoardPoJo.
 */
package com.zallato.plan.pub.http.impl;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.cloud.pojo.BoardPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

public class GetDashBoardReq extends BaseHttpRequest<List<BoardPoJo>> {

    private String repositoryNo;
    private String productGuid;

    public GetDashBoardReq(String repositoryNo, String productGuid) {
        this.repositoryNo = repositoryNo;
        this.productGuid = productGuid;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getUrlPath() {
        // For example, repositoryNo R1 and productGuid P9 give
        // /plan/dashboard?repositoryNo=R1&productGuid=P9. A null value is written as the text
        // "null", and neither value is URL-encoded.
        return String.format("/plan/dashboard?repositoryNo=%s&productGuid=%s", repositoryNo, productGuid);
    }

    @Override
    public Object getTestData() {
        return null;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }
}
