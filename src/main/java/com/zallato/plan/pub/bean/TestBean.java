/*
 * Row entity with no data that reports item type 1, like NoXfreshBean.
 */
package com.zallato.plan.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TestBean implements MultiItemEntity{
    @Override
    public int getItemType() {
        return 1;
    }
}
