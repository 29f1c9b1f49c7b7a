package com.zallato.plan.pub.bean;

import java.io.Serializable;

/**
 * Warehouse chosen as a filter.
 */
public class WarehouseBean implements Serializable {

    private String warehouseCode;
    private String warehouseName;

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
}
