/*
 * Holds one warehouse's xfreshStock split into normalExpire, firstExpire, secondExpire,
 * thirdExpire and expired figures, all as text, for a row in a multi-type list. The accessors only
 * store and return values, so any number formatting happens where the row is shown.
 */
package com.zallato.plan.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class XfreshBean implements MultiItemEntity {
    private String xfreshStock;
    private String normalExpire;
    private String thirdExpire;
    private String secondExpire;
    private String firstExpire;
    private String expired;
    private String warehouseName;

    public String getXfreshStock() {
        return xfreshStock;
    }

    public void setXfreshStock(String xfreshStock) {
        this.xfreshStock = xfreshStock;
    }

    public String getNormalExpire() {
        return normalExpire;
    }

    public void setNormalExpire(String normalExpire) {
        this.normalExpire = normalExpire;
    }

    public String getThirdExpire() {
        return thirdExpire;
    }

    public void setThirdExpire(String thirdExpire) {
        this.thirdExpire = thirdExpire;
    }

    public String getSecondExpire() {
        return secondExpire;
    }

    public void setSecondExpire(String secondExpire) {
        this.secondExpire = secondExpire;
    }

    public String getFirstExpire() {
        return firstExpire;
    }

    public void setFirstExpire(String firstExpire) {
        this.firstExpire = firstExpire;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    @Override
    public int getItemType() {
        // No other bean in this package returns 2, so these rows get their own view type, apart
        // from types 0 and 1.
        return 2;
    }
}
