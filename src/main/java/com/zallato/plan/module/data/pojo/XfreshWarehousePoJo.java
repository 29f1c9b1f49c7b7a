/*
 * Carries a date and a list of product rows that pair Xfresh and non-Xfresh warehouse stock with
 * next-week sales forecasts, support days and stock counts split by days left before expiry. Every
 * value, numeric ones included, is held as a string, and the classes only store and return what
 * they are given. The list and the date are plain bean properties, with no ordering or uniqueness
 * rule on the rows.
 */
package com.zallato.plan.module.data.pojo;

import java.util.List;

/**
 * Top-level holder; both fields start as null and stay so until their setters are called.
 */
public class XfreshWarehousePoJo {
    private String today;
    /**
     * The same list reference is kept and handed back; nothing copies it, so edits through the
     * getter alter this object's rows.
     */
    private List<XfreshWarehouse> listData;


    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public List<XfreshWarehouse> getListData() {
        return listData;
    }

    public void setListData(List<XfreshWarehouse> listData) {
        this.listData = listData;
    }

    /**
     * Each row keeps its own dateYmd alongside the outer today, and nothing here ties the two
     * together, so they can differ.
     */
    public static class XfreshWarehouse {

        /**
         * 商品的条形码
         * productBarCode
         * 商品名称
         * productName
         * 商品拼音首字母
         * productInitials
         * 仓库编码
         * warehouseCode
         * 仓库名称
         * warehouseName
         * x鲜超仓库商品库存值
         * xfreshStock
         * 非x鲜超仓库商品库存值
         * nxfreshStock
         * 下周销售量预估
         * nextWeekSales
         * 非X鲜超仓库支撑天数
         * nxfreshSupportDays
         * 非寿命商品
         * normalExpire
         * 30支撑天数--距离失效第三天
         * thirdExpire
         * 20支撑天数--距离失效第二天
         * secondExpire
         * 10支撑天数--距离失效第一天
         * firstExpire
         * 1 已失效
         * expired
         * 日期
         * dateYmd
         * X鲜超仓库库存天数占比
         * xfreshPercentage
         * 20支撑天数商品
         * xfresh20
         */

        private String productBarCode;
        private String productName;
        /**
         * Initials are plain text with no case or length rule applied here.
         */
        private String productInitials;
        private String warehouseCode;
        private String warehouseName;
        private String xfreshStock;
        /**
         * Non-Xfresh stock is kept apart from xfreshStock; a combined stock figure is not stored
         * and would need both values parsed.
         */
        private String nxfreshStock;
        private String nextWeekSales;
        private String nxfreshSupportDays;
        /**
         * The five expiry fields from normalExpire to expired are separate strings with no shared
         * total; any check that they add up to a stock value has to parse and sum them itself.
         */
        private String normalExpire;
        private String thirdExpire;
        private String secondExpire;
        private String firstExpire;
        private String expired;
        private String dateYmd;
        /**
         * xfreshPercentage is stored as given, not computed from the stock fields in this class.
         */
        private String xfreshPercentage;
        private String xfresh20;


        /**
         * Getters and setters follow the JavaBean pattern, so bean-based tools see property names
         * equal to the field names; renaming a field together with its accessors changes that
         * property name.
         */
        public String getProductBarCode() {
            return productBarCode;
        }

        public void setProductBarCode(String productBarCode) {
            this.productBarCode = productBarCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductInitials() {
            return productInitials;
        }

        public void setProductInitials(String productInitials) {
            this.productInitials = productInitials;
        }

        public String getWarehouseCode() {
            return warehouseCode;
        }

        public void setWarehouseCode(String warehouseCode) {
            this.warehouseCode = warehouseCode;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getXfreshStock() {
            return xfreshStock;
        }

        public void setXfreshStock(String xfreshStock) {
            this.xfreshStock = xfreshStock;
        }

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

        public String getNormalExpire() {
            return normalExpire;
        }

        public void setNormalExpire(String normalExpire) {
            this.normalExpire = normalExpire;
        }

        public String getThirdExpire() {
            return thirdExpire;
        }

        public void setThirdExpire(String thirdExpire) {
            this.thirdExpire = thirdExpire;
        }

        public String getSecondExpire() {
            return secondExpire;
        }

        public void setSecondExpire(String secondExpire) {
            this.secondExpire = secondExpire;
        }

        public String getFirstExpire() {
            return firstExpire;
        }

        public void setFirstExpire(String firstExpire) {
            this.firstExpire = firstExpire;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public String getDateYmd() {
            return dateYmd;
        }

        public void setDateYmd(String dateYmd) {
            this.dateYmd = dateYmd;
        }

        public String getXfreshPercentage() {
            return xfreshPercentage;
        }

        public void setXfreshPercentage(String xfreshPercentage) {
            this.xfreshPercentage = xfreshPercentage;
        }

        public String getXfresh20() {
            return xfresh20;
        }

        public void setXfresh20(String xfresh20) {
            this.xfresh20 = xfresh20;
        }
    }
}
