/*
 * Holds demand and stock figures for one product at a repository and channel, each field behind a
 * plain getter and setter with no logic between them. Quantities are long, while availableDays and
 * drawableRes are int, and dates are Strings stored as given. Unset numbers read 0 and unset
 * Strings read null. No setter checks range or sign.
 */
package com.zallato.plan.module.cloud.pojo;

public class DemandDetailPoJo {
    private int availableDays;
    private String channelName;
    private String channelNo;
    /**
     * A plain int with no constants defined for it; 0 when never set.
     */
    private int drawableRes;
    private String expectArrivalDate;
    private long fullStock;
    private String id;
    private String latestReplenishmentDate;
    private long noDeliveryNum;
    private long passageStock;
    private long planNum;
    private String productBarCode;
    private String productGuid;
    private long realRequireNum;
    private String repositoryName;
    private String repositoryNo;
    /**
     * Budget fields are long and accept any value, including negatives, because their setters copy
     * the argument unchanged.
     */
    private long surplusBudget;
    private long weekBudget;

    public long getRealRequireNum() {
        return realRequireNum;
    }

    public void setRealRequireNum(long realRequireNum) {
        this.realRequireNum = realRequireNum;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getRepositoryNo() {
        return repositoryNo;
    }

    public void setRepositoryNo(String repositoryNo) {
        this.repositoryNo = repositoryNo;
    }

    public long getFullStock() {
        return fullStock;
    }

    public void setFullStock(long fullStock) {
        this.fullStock = fullStock;
    }

    public long getPassageStock() {
        return passageStock;
    }

    public void setPassageStock(long passageStock) {
        this.passageStock = passageStock;
    }

    public long getNoDeliveryNum() {
        return noDeliveryNum;
    }

    /**
     * The field and its getter are long, but this setter takes an int, so any value stored through
     * it lies within int range. A caller holding a long must narrow it first; for example, casting
     * 3000000000L to int gives -1294967296.
     */
    public void setNoDeliveryNum(int noDeliveryNum) {
        this.noDeliveryNum = noDeliveryNum;
    }

    public long getPlanNum() {
        return planNum;
    }

    /**
     * Like setNoDeliveryNum, this takes an int that Java widens into the long field, so a planNum
     * set here never exceeds 2147483647.
     */
    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public long getSurplusBudget() {
        return surplusBudget;
    }

    public void setSurplusBudget(long surplusBudget) {
        this.surplusBudget = surplusBudget;
    }

    public String getExpectArrivalDate() {
        return expectArrivalDate;
    }

    public void setExpectArrivalDate(String expectArrivalDate) {
        this.expectArrivalDate = expectArrivalDate;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    public String getProductBarCode() {
        return productBarCode;
    }

    public void setProductBarCode(String productBarCode) {
        this.productBarCode = productBarCode;
    }

    public String getLatestReplenishmentDate() {
        return latestReplenishmentDate;
    }

    public void setLatestReplenishmentDate(String latestReplenishmentDate) {
        this.latestReplenishmentDate = latestReplenishmentDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(int availableDays) {
        this.availableDays = availableDays;
    }

    public long getWeekBudget() {
        return weekBudget;
    }

    public void setWeekBudget(long weekBudget) {
        this.weekBudget = weekBudget;
    }
}
