/*
 * Carries one warehouse-entry order row: product identity, demanded, received and outstanding
 * quantities, entry time, warehouse and an overtime flag. It implements MultiItemEntity so a
 * multi-type list adapter can pick a row layout from getItemType. It implements Serializable so a
 * row can be put into an Intent or Bundle. Every quantity and date is stored as a String, so any
 * arithmetic or formatting is left to the caller.
 */
package com.zallato.plan.module.mine.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 入库单
 */

public class OrderPoJo implements MultiItemEntity, Serializable {
    /**
     * The overtime flag is compared as text, so overtimeFlag must hold exactly "0" or "1" to match
     * either constant; any other value, including null, matches neither.
     */
    public static final String OVERTIME_YES = "0";//超时
    public static final String OVERTIME_NO = "1";//未超时

    /**
     * Order state codes. They are plain ints, and nothing in this class ties them to itemType or
     * checks a value against them.
     */
    public static final int TYPE_STAY_DOWN = 0;//待下单
    public static final int TYPE_PENDING_STORAGE = 1;//待入库
    public static final int TYPE_COMPLETED = 2;//已完成
    public static final int TYPE_CANCELLED = 3;//已取消

    /**
     * Returned by getItemType. It stays 0 until setItemType is called, and 0 is also the value of
     * TYPE_STAY_DOWN.
     */
    private int itemType;

    private String gmtCreate;// 创建时间
    private String productName;// 产品名称
    /**
     * The outstanding and received counts are stored independently, so nothing here keeps them
     * summing to demandNum.
     */
    private String noWarehousingNum;// 未入库数量
    private String warehousingNum; //已入库数量
    private String warehousingDate; // 入库时间
    private String demandNum;// 需求数量
    private String productGuid;// 产品id
    private String productBarCode;// 产品条形码

    private String repositoryNo; // 仓库编号
    private String repositoryName; // 仓库名称

    private String overtimeFlag;//超时标识

    /**
     * Required by MultiItemEntity; a multi-type adapter reads this value to choose which layout to
     * inflate for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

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

    public String getProductBarCode() {
        return productBarCode;
    }

    public void setProductBarCode(String productBarCode) {
        this.productBarCode = productBarCode;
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

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getDemandNum() {
        return demandNum;
    }

    public void setDemandNum(String demandNum) {
        this.demandNum = demandNum;
    }

    public String getNoWarehousingNum() {
        return noWarehousingNum;
    }

    public void setNoWarehousingNum(String noWarehousingNum) {
        this.noWarehousingNum = noWarehousingNum;
    }

    public String getWarehousingNum() {
        return warehousingNum;
    }

    public void setWarehousingNum(String warehousingNum) {
        this.warehousingNum = warehousingNum;
    }

    public String getWarehousingDate() {
        return warehousingDate;
    }

    public void setWarehousingDate(String warehousingDate) {
        this.warehousingDate = warehousingDate;
    }

    public String getOvertimeFlag() {
        return overtimeFlag;
    }

    public void setOvertimeFlag(String overtimeFlag) {
        this.overtimeFlag = overtimeFlag;
    }
}
