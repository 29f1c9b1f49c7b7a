/*
 * Builds the GET request that searches products, carrying an optional search text, category id and
 * paging values in the URL query rather than in the parameter map, and parsing the reply as a list
 * of products. Callers either use the empty constructor, which sends no filters, or pass all four
 * values at once. There are no setters, so the filters are fixed once the request is made.
 */
package com.zallato.plan.pub.http.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.calvitia.mobile.lib.network.request.HttpRequest;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索产品列表
 */


public class SearchProductListReq extends BaseHttpRequest<List<ProductPoJo>> {

    public SearchProductListReq() {
    }

    public SearchProductListReq(String fuzzyQueryParam, String classifyId, int currentPage, int pageSize) {
        this.fuzzyQueryParam = fuzzyQueryParam;
        this.classifyId = classifyId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    private String fuzzyQueryParam;
    private String classifyId;
    private int currentPage;
    private int pageSize;

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {
        // addMyParams adds nothing, so the filters reach the server only through this query
        // string. The search text is percent-encoded; other values are appended as given.
        StringBuilder sb = new StringBuilder("/product/search?");
        if (!TextUtils.isEmpty(fuzzyQueryParam)) {
            sb.append("fuzzyQueryParam=").append(Uri.encode(fuzzyQueryParam)).append("&");
        }
        if (!TextUtils.isEmpty(classifyId)) {
            sb.append("classifyId=").append(classifyId).append("&");
        }
        // Paging is sent only as a pair. If either value is zero or negative, as after the empty
        // constructor, neither appears.
        if (currentPage > 0 && pageSize > 0) {
            sb.append("currentPage=").append(currentPage).append("&");
            sb.append("pageSize=").append(pageSize).append("&");
        }

        // Drops the last character, which is always the trailing '&' or, when no filter was added,
        // the '?'. Example: text "nuts", no category, page 1 and size 20 give
        // /product/search?fuzzyQueryParam=nuts&currentPage=1&pageSize=20, and with nothing set the
        // result is /product/search.
        return sb.toString().substring(0, sb.length() - 1);
    }

    @Override
    public Object getTestData() {
        List<ProductPoJo> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ProductPoJo data = new ProductPoJo();
            data.setDailyMeanSales(123);
            data.setFullStock(1000);
            data.setPassageStock(123);
            data.setProductBarCode("test");
            data.setProductName("每日坚果");
            data.setSurplusBudget(123);
            data.setCategoryName("坚果类");
            data.setCategoryNo("test1");
            data.setProductGuid("testGuid");
            data.setUnshippedNum(123);
            datas.add(data);
        }
        return datas;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }
}
