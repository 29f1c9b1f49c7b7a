/*
 * Models the smart recommendation as a three-level tree: a titled group holds repositories, and
 * each repository holds its recommended demand lines. The other fields have getters only. The
 * flags edited, removed and first, plus a line's expected arrival date and required quantity, can
 * be changed in place.
 */
package com.zallato.plan.module.cloud.pojo;

import java.util.List;

/**
 * One group of the smart recommendation: its repositories and their products; edited is local state.
 */
public class UrgentPoJo {

    private String title;
    /**
     * This group-level flag is separate from each UrgentProduct's own edited flag; nothing here
     * links the two.
     */
    private boolean edited;
    private List<UrgentRepository> list;

    public String getTitle() {
        return title;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public List<UrgentRepository> getList() {
        return list;
    }

    /**
     * One repository of a group with its recommended products.
     */
    public static class UrgentRepository {

        private String repositoryNo;
        private String repositoryName;
        private List<UrgentProduct> demandBillList;

        public String getRepositoryNo() {
            return repositoryNo;
        }

        public String getRepositoryName() {
            return repositoryName;
        }

        public List<UrgentProduct> getDemandBillList() {
            return demandBillList;
        }
    }

    /**
     * One recommended demand line; removed, first and edited are local state.
     */
    public static class UrgentProduct {

        private String id;
        private String productGuid;
        private String productName;
        /**
         * These repeat the repository number and name of the enclosing UrgentRepository, so a line
         * can be read without its parent.
         */
        private String repositoryNo;
        private String repositoryName;
        private String channelNo;
        /**
         * Dates are kept as strings, so their format is whatever the data holds;
         * setExpectArrivalDate stores its argument unchecked.
         */
        private String expectArrivalDate;
        private String latestReplenishmentDate;
        /**
         * planNum has no setter while requireRequireNum does, so of the two quantities only the
         * required one can be edited on a line.
         */
        private long planNum;
        private long requireRequireNum;
        /**
         * All three flags default to false until their setters are called.
         */
        private boolean removed;
        private boolean first;
        private boolean edited;

        public String getId() {
            return id;
        }

        public String getProductGuid() {
            return productGuid;
        }

        public String getProductName() {
            return productName;
        }

        public String getRepositoryNo() {
            return repositoryNo;
        }

        public String getRepositoryName() {
            return repositoryName;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public String getExpectArrivalDate() {
            return expectArrivalDate;
        }

        public void setExpectArrivalDate(String expectArrivalDate) {
            this.expectArrivalDate = expectArrivalDate;
        }

        public String getLatestReplenishmentDate() {
            return latestReplenishmentDate;
        }

        public long getPlanNum() {
            return planNum;
        }

        public long getRequireRequireNum() {
            return requireRequireNum;
        }

        /**
         * Stores any long as given, negative or zero included; no range check happens here.
         */
        public void setRequireRequireNum(long requireRequireNum) {
            this.requireRequireNum = requireRequireNum;
        }

        public boolean isRemoved() {
            return removed;
        }

        public void setRemoved(boolean removed) {
            this.removed = removed;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public boolean isEdited() {
            return edited;
        }

        public void setEdited(boolean edited) {
            this.edited = edited;
        }
    }
}
