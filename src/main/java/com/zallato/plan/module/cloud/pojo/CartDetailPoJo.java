/*
 * Groups demand bill lines under one repository. The outer object carries a repository number and
 * name plus a list of nested DemandBillDetail entries, each holding one product line with its
 * channel, category, dates and quantities. Every member is a plain accessor with no logic, so
 * callers decide how the outer repository relates to the lines. Each detail also carries its own
 * repository number and name, and nothing here keeps those equal to the outer values.
 */
package com.zallato.plan.module.cloud.pojo;

import java.util.List;

public class CartDetailPoJo {

    /**
     * Null until setDemandBillDTOS runs. The setter stores the given reference and the getter
     * returns that same reference. Adding, removing or editing entries through either one changes
     * what every other holder of the list sees.
     */
    private List<DemandBillDetail> demandBillDTOS;
    private String repositoryNo;
    private String repositoryName;

    public List<DemandBillDetail> getDemandBillDTOS() {
        return demandBillDTOS;
    }

    public void setDemandBillDTOS(List<DemandBillDetail> demandBillDTOS) {
        this.demandBillDTOS = demandBillDTOS;
    }

    public String getRepositoryNo() {
        return repositoryNo;
    }

    public void setRepositoryNo(String repositoryNo) {
        this.repositoryNo = repositoryNo;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    /**
     * Declared static, so a detail can be built and used without an outer CartDetailPoJo instance.
     * Its repositoryNo and repositoryName are separate fields, independent of the outer ones.
     */
    public static class DemandBillDetail {

        private String channelName;
        private String productBarCode;
        private String productGuid;
        private String productName;
        private String repositoryName;
        private String repositoryNo;
        private String categoryName;
        private String categoryNo;
        /**
         * This date and latestReplenishmentDate are Strings stored as given, with no parsing or
         * format check.
         */
        private String expectArrivalDate;
        private String id;
        private String latestReplenishmentDate;
        /**
         * Starts false for every new detail and changes only through setChecked.
         */
        private boolean checked;
        /**
         * This field and demandNum are long, so they can hold values beyond int range; both
         * default to 0 when never set.
         */
        private long planNum;
        private long demandNum;
        private String demandDetailNo;
        private String channelNo;
        /**
         * The accessors are isFirst and setFirst. A detail reads false here before either is
         * called.
         */
        private boolean isFirst;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        /**
         * Declared between methods but still an ordinary instance field: null until setDemandNo
         * runs.
         */
        private String demandNo;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getProductBarCode() {
            return productBarCode;
        }

        public void setProductBarCode(String productBarCode) {
            this.productBarCode = productBarCode;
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

        public long getPlanNum() {
            return planNum;
        }

        public void setPlanNum(long planNum) {
            this.planNum = planNum;
        }

        public long getDemandNum() {
            return demandNum;
        }

        public void setDemandNum(long demandNum) {
            this.demandNum = demandNum;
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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryNo() {
            return categoryNo;
        }

        public void setCategoryNo(String categoryNo) {
            this.categoryNo = categoryNo;
        }

        public String getExpectArrivalDate() {
            return expectArrivalDate;
        }

        public void setExpectArrivalDate(String expectArrivalDate) {
            this.expectArrivalDate = expectArrivalDate;
        }

        public String getDemandDetailNo() {
            return demandDetailNo;
        }

        public void setDemandDetailNo(String demandDetailNo) {
            this.demandDetailNo = demandDetailNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLatestReplenishmentDate() {
            return latestReplenishmentDate;
        }

        public void setLatestReplenishmentDate(String latestReplenishmentDate) {
            this.latestReplenishmentDate = latestReplenishmentDate;
        }

        public String getDemandNo() {
            return demandNo;
        }

        public void setDemandNo(String demandNo) {
            this.demandNo = demandNo;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }
    }
}
