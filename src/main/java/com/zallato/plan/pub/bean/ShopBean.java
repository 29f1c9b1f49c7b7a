package com.zallato.plan.pub.bean;

import java.io.Serializable;

/**
 * Shop chosen as a filter in the data screens.
 */
public class ShopBean implements Serializable {

    private String shopCode;
    private String shopName;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
