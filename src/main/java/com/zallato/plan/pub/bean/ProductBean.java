package com.zallato.plan.pub.bean;

import java.io.Serializable;

/**
 * Product chosen as a filter.
 */
public class ProductBean implements Serializable {

    private String productGuid;
    private String productName;

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
