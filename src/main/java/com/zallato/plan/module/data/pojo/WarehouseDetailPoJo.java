/*
 * Carries a date and a list of per-product warehouse rows, each row holding counts, stock, support
 * days and an urgency level as strings. The javadoc on urgencyLevel links it to the three string
 * constants on the outer class, so code that classifies a row compares its urgencyLevel text
 * against those constants rather than against numbers.
 */
package com.zallato.plan.module.data.pojo;

import java.util.List;

public class WarehouseDetailPoJo {
    private String today;
    /**
     * Stored and returned as the same list reference; it is null until set, so callers iterating
     * it must check first.
     */
    private List<WarehouseDetail> listData;
    /**
     * The levels are strings, so tests must use equals: comparing with == or against the int 0
     * would not match a level read from data.
     */
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_WARNING = "1";
    public static final String TYPE_URGENT = "2";

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public List<WarehouseDetail> getListData() {
        return listData;
    }

    public void setListData(List<WarehouseDetail> listData) {
        this.listData = listData;
    }

    /**
     * One product row; all counts are strings, so sums or comparisons such as stock against sold
     * need parsing, and an empty or non-numeric value would fail to parse.
     */
    public static class WarehouseDetail {

        /**
         * 商品id
         */
        private String productGuid;
        /**
         * 商品名称
         */
        private String productName;
        /**
         * 仓库出货数量
         */
        private String soldCount;
        /**
         * 仓库采购数量
         */
        private String boughtCount;
        /**
         * 仓库存货量
         */
        private String stockCount;
        /**
         * 紧急程度
         * 正常，告警，紧急
         * {@link WarehouseDetailPoJo#TYPE_NORMAL}
         * {@link WarehouseDetailPoJo#TYPE_WARNING}
         * {@link WarehouseDetailPoJo#TYPE_URGENT}
         */
        private String urgencyLevel;
        /**
         * 编号
         */
        private String repositoryNo;
        /**
         * 可支撑天数
         */
        private String supportDays;

        public String getBoughtCount() {
            return boughtCount;
        }

        public void setBoughtCount(String boughtCount) {
            this.boughtCount = boughtCount;
        }

        public String getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(String soldCount) {
            this.soldCount = soldCount;
        }

        public String getStockCount() {
            return stockCount;
        }

        public void setStockCount(String stockCount) {
            this.stockCount = stockCount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getUrgencyLevel() {
            return urgencyLevel;
        }

        /**
         * Any string, including null, is stored as given; nothing checks that it is one of
         * TYPE_NORMAL, TYPE_WARNING or TYPE_URGENT.
         */
        public void setUrgencyLevel(String urgencyLevel) {
            this.urgencyLevel = urgencyLevel;
        }

        public String getRepositoryNo() {
            return repositoryNo;
        }

        public void setRepositoryNo(String repositoryNo) {
            this.repositoryNo = repositoryNo;
        }

        public String getProductGuid() {
            return productGuid;
        }

        public void setProductGuid(String productGuid) {
            this.productGuid = productGuid;
        }

        public String getSupportDays() {
            return supportDays;
        }

        public void setSupportDays(String supportDays) {
            this.supportDays = supportDays;
        }
    }
}
