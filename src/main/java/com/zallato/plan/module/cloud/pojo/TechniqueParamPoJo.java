/*
 * Holds one contract's supplier parameters as Strings: cycle, minimum order and capacity ranges
 * and an inspection level. It also holds a list of nested Batch records. It serves as a multi-item
 * adapter entry of type 0 and defines two String status codes with static getters. All instance
 * members are plain accessors, and nothing here parses the range strings or checks a Batch against
 * the codes.
 */
package com.zallato.plan.module.cloud.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TechniqueParamPoJo implements MultiItemEntity{

    private String contractName;
    private String supplierCycleRange;
    private String minOrderQuantityRange;
    private String dailyAverageCapacityRange;
    private String qualityInspectionLevel;
    /**
     * Null until set. The setter keeps the caller's list reference and the getter hands it back,
     * so edits made through either side are shared.
     */
    private List<Batch> partnerDeliverDetailDTOList;
    /**
     * These are compile-time String constants. Matching one against a String field is done by
     * value with equals, since == compares references and need not hold for strings built at run
     * time.
     */
    public static final String PASS = "1";
    public static final String NO_PASS = "2";

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Static, so it can be called without an instance; it returns the same "1" as reading PASS
     * directly.
     */
    public static String getPASS() {
        return PASS;
    }

    /**
     * Returns NO_PASS, the "2" code, and like getPASS needs no instance.
     */
    public static String getNoPass() {
        return NO_PASS;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getSupplierCycleRange() {
        return supplierCycleRange;
    }

    public void setSupplierCycleRange(String supplierCycleRange) {
        this.supplierCycleRange = supplierCycleRange;
    }

    public String getMinOrderQuantityRange() {
        return minOrderQuantityRange;
    }

    public void setMinOrderQuantityRange(String minOrderQuantityRange) {
        this.minOrderQuantityRange = minOrderQuantityRange;
    }

    public String getDailyAverageCapacityRange() {
        return dailyAverageCapacityRange;
    }

    public void setDailyAverageCapacityRange(String dailyAverageCapacityRange) {
        this.dailyAverageCapacityRange = dailyAverageCapacityRange;
    }

    public String getQualityInspectionLevel() {
        return qualityInspectionLevel;
    }

    public void setQualityInspectionLevel(String qualityInspectionLevel) {
        this.qualityInspectionLevel = qualityInspectionLevel;
    }

    public List<Batch> getPartnerDeliverDetailDTOList() {
        return partnerDeliverDetailDTOList;
    }

    public void setPartnerDeliverDetailDTOList(List<Batch> partnerDeliverDetailDTOList) {
        this.partnerDeliverDetailDTOList = partnerDeliverDetailDTOList;
    }

    /**
     * A static nested type, so batches exist independently of an outer instance. Every field is a
     * String that stays null until its setter runs, and none is checked against PASS or NO_PASS
     * here.
     */
    public static class Batch {

        private String deliveryBillDetailCode;
        private String qualityStatus;
        private String arrivalOnTime;
        private String arrivalAccuracy;

        public String getQualityStatus() {
            return qualityStatus;
        }

        public void setQualityStatus(String qualityStatus) {
            this.qualityStatus = qualityStatus;
        }

        public String getArrivalAccuracy() {
            return arrivalAccuracy;
        }

        public void setArrivalAccuracy(String arrivalAccuracy) {
            this.arrivalAccuracy = arrivalAccuracy;
        }

        public String getArrivalOnTime() {
            return arrivalOnTime;
        }

        public void setArrivalOnTime(String arrivalOnTime) {
            this.arrivalOnTime = arrivalOnTime;
        }

        public String getDeliveryBillDetailCode() {
            return deliveryBillDetailCode;
        }

        public void setDeliveryBillDetailCode(String deliveryBillDetailCode) {
            this.deliveryBillDetailCode = deliveryBillDetailCode;
        }
    }
}
