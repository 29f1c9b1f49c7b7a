package com.zallato.plan.module.mine.pojo;

/**
 * Sales target of one product and how far it is met.
 */
public class TargetPoJo {

    private String productName;
    private String num;
    private String completeNum;
    private String completeRate;

    public String getProductName() {
        return productName;
    }

    public String getNum() {
        return num;
    }

    public String getCompleteNum() {
        return completeNum;
    }

    public String getCompleteRate() {
        return completeRate;
    }
}
