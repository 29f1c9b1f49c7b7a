/*
 * Wraps a list of SaleDetailPoJo rows as one adapter item. getItemType returns 1, which tells it
 * apart from SaleDetailPoJo, whose type is 0.
 */
package com.zallato.plan.module.cloud.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SaleDetailBean implements MultiItemEntity {
    private List<SaleDetailPoJo> data;

    @Override
    public int getItemType() {
        return 1;
    }

    public List<SaleDetailPoJo> getData() {
        return data;
    }

    public void setData(List<SaleDetailPoJo> data) {
        this.data = data;
    }
}
