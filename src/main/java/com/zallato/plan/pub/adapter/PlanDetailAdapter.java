package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.PlanDetailPoJo;
import com.zallato.plan.pub.util.FormatUtils;

import java.util.List;

/**
 * List of budget rows bound to item_budget.
 */
public class PlanDetailAdapter extends b_2<PlanDetailPoJo,c_2> {

    private Context context;

    public PlanDetailAdapter(@Nullable List<PlanDetailPoJo> data, Context context) {
        super(R.layout.item_budget,data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, PlanDetailPoJo item) {
        helper.a(R.id.tv_sku_name,item.getProductName());
        helper.a(R.id.tv_budget,item.getNum());
        helper.a(R.id.tv_occupy,item.getDemandCount());
        // The rate goes through FormatUtils.formatPercent, while the other columns show the raw
        // values.
        helper.a(R.id.tv_occupy_rate, FormatUtils.formatPercent(item.getRate()));
    }
}
