/*
 * Binds product dashboard entries into item_cloud_data_indicator cells. Each cell shows an entry's
 * value above or beside its title.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.ProductDashboardPoJo;

import java.util.List;

public class CloudIndicatorAdapter extends BaseQuickAdapter<ProductDashboardPoJo,BaseViewHolder> {

    private Context context;

    public CloudIndicatorAdapter(@Nullable List<ProductDashboardPoJo> data, Context context) {
        super(R.layout.item_cloud_data_indicator,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDashboardPoJo item) {
        // The value is passed straight to setText, with no formatting applied here.
        helper.setText(R.id.tv_num,item.getValue());
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
