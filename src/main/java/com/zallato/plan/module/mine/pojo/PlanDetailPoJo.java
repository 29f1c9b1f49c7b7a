/*
 * Holds one product's line in a plan detail: the product, the planned quantity, the demanded
 * quantity and an order rate.
 */
package com.zallato.plan.module.mine.pojo;

/**
 * 计划详情
 */

public class PlanDetailPoJo {
    private String productName;// 产品名称
    private String productGuid;// 产品编号
    /**
     * The counts and the rate are stored as strings just as received. Nothing here computes rate
     * from num and demandCount, so callers must parse and format them themselves.
     */
    private String num;// 计划分配数量
    private String demandCount; // 需求数量
    private String rate; // 下单率

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDemandCount() {
        return demandCount;
    }

    public void setDemandCount(String demandCount) {
        this.demandCount = demandCount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
