/*
 * Holds one warehouse's nxfreshStock, nextWeekSales and nxfreshSupportDays as plain text for a row
 * in a multi-type list; the getters and setters only store and return the values, with no parsing
 * or checks.
 */
package com.zallato.plan.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NoXfreshBean implements MultiItemEntity {
    private String nxfreshStock;
    private String nextWeekSales;
    private String nxfreshSupportDays;
    private String warehouseName;

    public String getNxfreshStock() {
        return nxfreshStock;
    }

    public void setNxfreshStock(String nxfreshStock) {
        this.nxfreshStock = nxfreshStock;
    }

    public String getNextWeekSales() {
        return nextWeekSales;
    }

    public void setNextWeekSales(String nextWeekSales) {
        this.nextWeekSales = nextWeekSales;
    }

    public String getNxfreshSupportDays() {
        return nxfreshSupportDays;
    }

    public void setNxfreshSupportDays(String nxfreshSupportDays) {
        this.nxfreshSupportDays = nxfreshSupportDays;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    @Override
    public int getItemType() {
        // Type 1 selects this row's layout in a multi-item adapter; TestBean also returns 1, so
        // both map to the same view type.
        return 1;
    }
}
