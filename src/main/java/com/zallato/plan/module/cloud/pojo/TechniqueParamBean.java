/*
 * Wraps a list of TechniqueParamPoJo.Batch entries as one adapter item of type 1, distinct from
 * the 0 that TechniqueParamPoJo returns; the list is null until set.
 */
package com.zallato.plan.module.cloud.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TechniqueParamBean implements MultiItemEntity {
    private List<TechniqueParamPoJo.Batch> data;

    @Override
    public int getItemType() {
        return 1;
    }

    public List<TechniqueParamPoJo.Batch> getData() {
        return data;
    }

    public void setData(List<TechniqueParamPoJo.Batch> data) {
        this.data = data;
    }
}
