/*
 * Holds one warehouse's xfreshPercentage, xfresh20 and nxfreshStock as text for a row in a
 * multi-type list; the accessors store and return values unchanged.
 */
package com.zallato.plan.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StorageDistrubutionBean implements MultiItemEntity {
    private String xfreshPercentage;
    private String xfresh20;
    private String nxfreshStock;
    private String warehouseName;

    public String getXfreshPercentage() {
        return xfreshPercentage;
    }

    public void setXfreshPercentage(String xfreshPercentage) {
        this.xfreshPercentage = xfreshPercentage;
    }

    public String getXfresh20() {
        return xfresh20;
    }

    public void setXfresh20(String xfresh20) {
        this.xfresh20 = xfresh20;
    }

    public String getNxfreshStock() {
        return nxfreshStock;
    }

    public void setNxfreshStock(String nxfreshStock) {
        this.nxfreshStock = nxfreshStock;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    @Override
    public int getItemType() {
        // Type 0 is the same as PieChartBean's, so an adapter that picks layouts by item type
        // renders both with one view type.
        return 0;
    }
}
