/*
 * Binds plan detail records into item_budget rows. Each row shows the product name, the budget
 * number, the demand count taken against it, and the occupancy rate as a percentage.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.PlanDetailPoJo;
import com.zallato.plan.pub.util.FormatUtils;

import java.util.List;

public class PlanDetailAdapter extends BaseQuickAdapter<PlanDetailPoJo,BaseViewHolder> {

    private Context context;

    public PlanDetailAdapter(@Nullable List<PlanDetailPoJo> data, Context context) {
        super(R.layout.item_budget,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanDetailPoJo item) {
        helper.setText(R.id.tv_sku_name,item.getProductName());
        helper.setText(R.id.tv_budget,item.getNum());
        helper.setText(R.id.tv_occupy,item.getDemandCount());
        // Only the rate passes through FormatUtils.formatPercent; the counts above are passed to
        // setText unformatted.
        helper.setText(R.id.tv_occupy_rate, FormatUtils.formatPercent(item.getRate()));
    }
}
