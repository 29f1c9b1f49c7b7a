/*
 * Represents one row of the sales breakdown, standing for a channel, a category or a shop. The row
 * holds its volume, income, cost, gross profit rate, yearly ratio and share as strings.
 */
package com.zallato.plan.module.data.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Sales of one channel, category or shop; itemType is set locally.
 */
public class SaleStructurePoJo implements MultiItemEntity {

    /**
     * Defaults to 0 until setItemType is called; getItemType passes it to the multi-type adapter
     * as the row's view type.
     */
    private int itemType;
    private String channelNo;
    private String channelName;
    private String categoryName;
    private String shopCode;
    private String shopName;
    /**
     * Numbers are kept as text with whatever formatting they arrive in, so arithmetic needs
     * parsing first.
     */
    private String salesVolume;
    private String salesIncome;
    private String costAmount;
    private String grossProfitRate;
    private String yearlyRatio;
    private String percentage;

    public int getItemType() {
        return itemType;
    }

    /**
     * This is the only setter; every other field has a getter alone.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public String getSalesIncome() {
        return salesIncome;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public String getGrossProfitRate() {
        return grossProfitRate;
    }

    public String getYearlyRatio() {
        return yearlyRatio;
    }

    public String getPercentage() {
        return percentage;
    }
}
