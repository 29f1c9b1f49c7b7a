/*
 * Represents one row of the new-product sales breakdown, which may stand for a channel, a shop or
 * a product. All figures are strings, and itemType tells a multi-type adapter which layout the row
 * uses.
 */
package com.zallato.plan.module.data.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * New-product sales of one channel, shop or product; itemType and selected are local state.
 */
public class NewProductStructurePoJo implements MultiItemEntity {

    /**
     * Defaults to 0 until setItemType is called; it is the value getItemType reports to the
     * adapter.
     */
    private int itemType;
    /**
     * Defaults to false; besides itemType, this is the only field with a setter.
     */
    private boolean selected;
    private String channelNo;
    private String channelName;
    private String shopCode;
    private String shopName;
    private String productName;
    /**
     * Figures are held as strings, so sorting or summing them needs parsing first; each is null
     * when never set.
     */
    private String salesVolume;
    private String salesIncome;
    private String grossProfitRate;
    private String monthlyRatio;
    private String percentage;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getProductName() {
        return productName;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public String getSalesIncome() {
        return salesIncome;
    }

    public String getGrossProfitRate() {
        return grossProfitRate;
    }

    public String getMonthlyRatio() {
        return monthlyRatio;
    }

    public String getPercentage() {
        return percentage;
    }
}
