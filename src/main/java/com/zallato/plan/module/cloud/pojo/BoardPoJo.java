/*
 * Holds one row of stock and demand figures for a product at a repository and channel, with a
 * getter and setter for each field. No method computes or checks anything. Every setter stores its
 * argument unchanged and every getter returns the stored value, so the object's state is exactly
 * what callers last set. The accessors may be called in any order, and no field depends on
 * another.
 */
package com.zallato.plan.module.cloud.pojo;

/**
 * The class has only the implicit no-argument constructor. A fresh instance therefore has every
 * int field at 0 and every String field null until its setter runs, so a count that was never set
 * reads the same as a real count of 0.
 */
public class BoardPoJo {
    /**
     * This field, dataYmd and expectArrivalDate are Strings, so their format is whatever the
     * caller stored. Nothing here parses, validates or compares them.
     */
    private String actualArrive;
    /**
     * Quantity fields are int, limited to 2147483647. Their setters take any int, including
     * negative values, with no range check.
     */
    private int actualNum;
    private int allocationPassageNum;
    private int availableDays;
    private int availableStock;
    private String channelName;
    private String channelNo;
    private String dataYmd;
    private String expectArrivalDate;
    private int fullStock;
    private String id;
    /**
     * packageDemand, promotionDemand and saleDemand are int, but this demand figure is a String.
     * Adding it to them needs a conversion by the caller, and it stays null rather than 0 when
     * unset.
     */
    private String manualDemand;
    private int occupyStock;
    private int packageDemand;
    private int passageStock;
    private String productBarCode;
    private String productGuid;
    private String productName;
    /**
     * A bare int with no constants defining its values; its meaning is left to the code that sets
     * and reads it.
     */
    private int productType;
    private int promotionDemand;
    private int proposalNum;
    private int purchasePassageNum;
    private String repositoryName;
    private String repositoryNo;
    private int safetyStock;
    private int saleDemand;
    private int shouldArrive;

    /**
     * Each getter and setter pair touches only its own field, so adding or reordering pairs does
     * not affect the others.
     */
    public String getDataYmd() {
        return dataYmd;
    }

    public void setDataYmd(String dataYmd) {
        this.dataYmd = dataYmd;
    }

    public int getShouldArrive() {
        return shouldArrive;
    }

    public void setShouldArrive(int shouldArrive) {
        this.shouldArrive = shouldArrive;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public int getAllocationPassageNum() {
        return allocationPassageNum;
    }

    public void setAllocationPassageNum(int allocationPassageNum) {
        this.allocationPassageNum = allocationPassageNum;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    public String getExpectArrivalDate() {
        return expectArrivalDate;
    }

    public void setExpectArrivalDate(String expectArrivalDate) {
        this.expectArrivalDate = expectArrivalDate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRepositoryNo() {
        return repositoryNo;
    }

    public void setRepositoryNo(String repositoryNo) {
        this.repositoryNo = repositoryNo;
    }

    public int getPurchasePassageNum() {
        return purchasePassageNum;
    }

    public void setPurchasePassageNum(int purchasePassageNum) {
        this.purchasePassageNum = purchasePassageNum;
    }

    public int getPassageStock() {
        return passageStock;
    }

    public void setPassageStock(int passageStock) {
        this.passageStock = passageStock;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getActualNum() {
        return actualNum;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    public int getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(int availableDays) {
        this.availableDays = availableDays;
    }

    public int getPromotionDemand() {
        return promotionDemand;
    }

    public void setPromotionDemand(int promotionDemand) {
        this.promotionDemand = promotionDemand;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getPackageDemand() {
        return packageDemand;
    }

    public void setPackageDemand(int packageDemand) {
        this.packageDemand = packageDemand;
    }

    public String getProductBarCode() {
        return productBarCode;
    }

    public void setProductBarCode(String productBarCode) {
        this.productBarCode = productBarCode;
    }

    public int getSafetyStock() {
        return safetyStock;
    }

    public void setSafetyStock(int safetyStock) {
        this.safetyStock = safetyStock;
    }

    public int getFullStock() {
        return fullStock;
    }

    public void setFullStock(int fullStock) {
        this.fullStock = fullStock;
    }

    public int getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public int getOccupyStock() {
        return occupyStock;
    }

    public void setOccupyStock(int occupyStock) {
        this.occupyStock = occupyStock;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getActualArrive() {
        return actualArrive;
    }

    public void setActualArrive(String actualArrive) {
        this.actualArrive = actualArrive;
    }

    public String getManualDemand() {
        return manualDemand;
    }

    public void setManualDemand(String manualDemand) {
        this.manualDemand = manualDemand;
    }

    public int getProposalNum() {
        return proposalNum;
    }

    public void setProposalNum(int proposalNum) {
        this.proposalNum = proposalNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getSaleDemand() {
        return saleDemand;
    }

    public void setSaleDemand(int saleDemand) {
        this.saleDemand = saleDemand;
    }
}
