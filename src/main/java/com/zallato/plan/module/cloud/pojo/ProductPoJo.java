/*
 * Carries one product through the product lists: its identity and category, stock and sales
 * counts, budgets, expiry counts, tags and a risk value. It is Serializable, so it can be put into
 * an Intent or Bundle, and itemType chooses its row layout in a multi-type list. Most fields have
 * both a getter and a setter. categoryNo and categoryName can only be written, while classifyName,
 * weekBudget, the expiry counts, tags and highRisk can only be read.
 */
package com.zallato.plan.module.cloud.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One product of the product lists; itemType is the list's display type, set locally.
 */
public class ProductPoJo implements Serializable, MultiItemEntity {

    /**
     * It defaults to 0 until setItemType is called; getItemType hands it to the multi-type adapter
     * to pick the row layout.
     */
    private int itemType;
    private String productGuid;
    private String productName;
    private String productBarCode;
    private String categoryNo;
    private String categoryName;
    private String classifyName;
    /**
     * Primitive ints default to 0 when never set, so an absent count cannot be told apart from
     * zero.
     */
    private int dailyMeanSales;
    private int fullStock;
    private int passageStock;
    private int unshippedNum;
    private int surplusBudget;
    private int weekBudget;
    private int expireNum;
    private int expireBatchNum;
    /**
     * This stays null until assigned, unlike the int fields, which default to 0.
     */
    private List<String> tags;
    private int highRisk;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBarCode() {
        return productBarCode;
    }

    public void setProductBarCode(String productBarCode) {
        this.productBarCode = productBarCode;
    }

    /**
     * Write-only here: no getter reads categoryNo or categoryName back.
     */
    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getDailyMeanSales() {
        return dailyMeanSales;
    }

    public void setDailyMeanSales(int dailyMeanSales) {
        this.dailyMeanSales = dailyMeanSales;
    }

    public int getFullStock() {
        return fullStock;
    }

    public void setFullStock(int fullStock) {
        this.fullStock = fullStock;
    }

    public int getPassageStock() {
        return passageStock;
    }

    public void setPassageStock(int passageStock) {
        this.passageStock = passageStock;
    }

    public int getUnshippedNum() {
        return unshippedNum;
    }

    public void setUnshippedNum(int unshippedNum) {
        this.unshippedNum = unshippedNum;
    }

    public int getSurplusBudget() {
        return surplusBudget;
    }

    public void setSurplusBudget(int surplusBudget) {
        this.surplusBudget = surplusBudget;
    }

    /**
     * Read-only, unlike surplusBudget, which also has a setter.
     */
    public int getWeekBudget() {
        return weekBudget;
    }

    public int getExpireNum() {
        return expireNum;
    }

    public int getExpireBatchNum() {
        return expireBatchNum;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getHighRisk() {
        return highRisk;
    }
}
