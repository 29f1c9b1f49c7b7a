/*
 * Represents one row of the stock breakdown, standing for a channel, a warehouse or a product. The
 * row holds its available stock, turnover days, weekly surplus budget, support days and unsalable
 * rate as strings.
 */
package com.zallato.plan.module.data.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Stock of one channel, warehouse or product; itemType is set locally.
 */
public class StockStructurePoJo implements MultiItemEntity {

    /**
     * Defaults to 0 until setItemType is called; getItemType hands it to the multi-type adapter as
     * the view type.
     */
    private int itemType;
    private String channelNo;
    private String channelName;
    private String warehouseCode;
    private String warehouseName;
    private String productName;
    /**
     * All figures are text, so compare or total them only after parsing, and expect null for any
     * value never set.
     */
    private String availableStock;
    private String turnoverDays;
    private String weeklySurplusBudget;
    private String supportDays;
    private String unsalableRate;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getProductName() {
        return productName;
    }

    public String getAvailableStock() {
        return availableStock;
    }

    public String getTurnoverDays() {
        return turnoverDays;
    }

    public String getWeeklySurplusBudget() {
        return weeklySurplusBudget;
    }

    public String getSupportDays() {
        return supportDays;
    }

    public String getUnsalableRate() {
        return unsalableRate;
    }
}
