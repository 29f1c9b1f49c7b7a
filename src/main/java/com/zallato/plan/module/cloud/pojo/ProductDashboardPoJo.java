package com.zallato.plan.module.cloud.pojo;

/**
 * One figure of the product dashboard with its explanation.
 */
public class ProductDashboardPoJo {

    private String title;
    private String explain;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public String getValue() {
        return value;
    }
}
