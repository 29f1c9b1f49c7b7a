/*
 * Holds one day's sales as a date string plus int amount and count, each stored and returned
 * unchanged with no validation.
 */
package com.zallato.plan.module.cloud.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 日销售明细表  销量
 */
public class SaleDetailPoJo implements MultiItemEntity {
    private String dataYmd;
    private int salesAmount;
    private int salesNum;

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public int getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(int salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getDataYmd() {
        return dataYmd;
    }

    public void setDataYmd(String dataYmd) {
        this.dataYmd = dataYmd;
    }

    /**
     * Fixed at 0, distinct from the 1 that SaleDetailBean returns, so the two kinds of item carry
     * different type codes in a multi-item adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
