/*
 * Carries pie-chart data as a list of string maps for a multi-type list; item type 0 is shared
 * with StorageDistrubutionBean, so both use one view type.
 */
package com.zallato.plan.pub.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

public class PieChartBean implements MultiItemEntity{
    private List<Map<String,String>> pieDatas;

    public List<Map<String, String>> getPieDatas() {
        return pieDatas;
    }

    public void setPieDatas(List<Map<String, String>> pieDatas) {
        this.pieDatas = pieDatas;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
