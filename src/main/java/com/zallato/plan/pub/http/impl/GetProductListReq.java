/*
 * Builds the GET request for the product list, read as CloudProductPoJo. Its filters are set only
 * through the constructor chosen, and each constructor fills a different subset. getUrlPath adds
 * just the filters that are set, URL-encodes the product name, and trims the trailing separator.
 * getTestData builds a fixed sample list, while isTestMode returns false.
 */
package com.zallato.plan.pub.http.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.zallato.plan.module.cloud.pojo.CloudProductPoJo;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;
import com.calvitia.mobile.lib.network.request.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品模块-商品列表
 */
public class GetProductListReq extends BaseHttpRequest<CloudProductPoJo>{

    /**
     * -1 marks type as unset, so constructors that take no type leave it out of the query. Zero
     * and above are sent.
     */
    private int type = -1;
    /**
     * Both default to zero. Only the (type, currentPage, pageSize) constructor can make both
     * positive, and that is the only case in which paging is sent.
     */
    private int currentPage;
    private int pageSize;
    private String categoryNo;
    private String productName;

    /**
     * Sets no filters, so getUrlPath returns "/product/list".
     */
    public GetProductListReq(){

    }

    public GetProductListReq(int type, int currentPage, int pageSize) {
        this.type = type;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    public GetProductListReq(int type, String categoryNo, String productName) {
        this.type = type;
        this.categoryNo = categoryNo;
        this.productName = productName;
    }

    /**
     * Name search only. type stays -1 and paging stays zero, so the query holds just productName.
     */
    public GetProductListReq(String productName) {
        this.productName = productName;
    }

    @Override
    public HttpMethod getRequestMethod() {
        return HttpMethod.GET;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

    }

    @Override
    public String getUrlPath() {

        StringBuilder urlPathBuild = new StringBuilder("/product/list?");

        if (type >= 0) {
            urlPathBuild.append("type=").append(type).append("&");
        }

        if (currentPage > 0 && pageSize > 0) {
            urlPathBuild.append("currentPage=").append(currentPage).append("&");
            urlPathBuild.append("pageSize=").append(pageSize).append("&");
        }

        if (!TextUtils.isEmpty(categoryNo)) {
            urlPathBuild.append("categoryNo=").append(categoryNo).append("&");
        }

        if (!TextUtils.isEmpty(productName)) {
            // productName is the only value passed through Uri.encode, so spaces and non-ASCII
            // characters arrive percent-encoded. categoryNo and the numbers are appended as given.
            urlPathBuild.append("productName=").append(Uri.encode(productName)).append("&");
        }

        // Drops the trailing "&", or the "?" if nothing was added. For example, (2, 1, 20) gives
        // "/product/list?type=2&currentPage=1&pageSize=20".
        return urlPathBuild.toString().substring(0, urlPathBuild.length() - 1);
    }

    @Override
    public Object getTestData() {
        // Builds ten identical sample products with fixed field values.
        List<ProductPoJo> data = new ArrayList<>();

        for (int index = 0; index < 10; index++) {
            ProductPoJo model = new ProductPoJo();

            model.setDailyMeanSales(123);
            model.setFullStock(1000);
            model.setPassageStock(123);
            model.setProductBarCode("test");
            model.setProductName("每日坚果");
            model.setSurplusBudget(123);
            model.setCategoryName("坚果类");
            model.setCategoryNo("test1");
            model.setProductGuid("testGuid");
            model.setUnshippedNum(123);

            data.add(model);
        }
        return data;
    }

    /**
     * Overrides the base flag to return true. No other request in this package overrides isSelf.
     */
    @Override
    protected boolean isSelf() {
        return true;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }
}
