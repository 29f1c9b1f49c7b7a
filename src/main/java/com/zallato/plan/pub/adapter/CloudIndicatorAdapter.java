package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.ProductDashboardPoJo;

import java.util.List;

/**
 * Dashboard tiles, each showing a value and a title.
 */
public class CloudIndicatorAdapter extends b_2<ProductDashboardPoJo,c_2> {

    private Context context;

    public CloudIndicatorAdapter(@Nullable List<ProductDashboardPoJo> data, Context context) {
        super(R.layout.item_cloud_data_indicator,data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, ProductDashboardPoJo item) {
        // The value and title are passed through as they are, without formatting.
        helper.a(R.id.tv_num,item.getValue());
        helper.a(R.id.tv_title,item.getTitle());
    }
}
