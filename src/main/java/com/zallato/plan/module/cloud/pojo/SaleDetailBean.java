package com.zallato.plan.module.cloud.pojo;

import com.chad.library.a.a.b.a_2;

import java.util.List;

public class SaleDetailBean implements a_2 {
    private List<SaleDetailPoJo> data;

    /**
     * Returns 1, while SaleDetailPoJo returns 0, so the two report different item types.
     */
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
