/*
 * Binds each sales deviation record into an item_budget_error row, showing the channel name and
 * the deviation as a percentage. The base quick adapter calls convert once per visible row as rows
 * are created or recycled.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.SalesDeviationPoJo;
import com.zallato.plan.pub.util.FormatUtils;

import java.util.List;

public class BudgetErrorAdapter extends BaseQuickAdapter<SalesDeviationPoJo,BaseViewHolder> {

    private Context context;

    public BudgetErrorAdapter(@Nullable List<SalesDeviationPoJo> data, Context context) {
        super(R.layout.item_budget_error,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesDeviationPoJo item) {
        helper.setText(R.id.tv_name,item.getChannelName());
        // FormatUtils.formatPercent turns the raw deviation into display text; the row shows
        // nothing else from the record.
        helper.setText(R.id.tv_rate, FormatUtils.formatPercent(item.getDeviation()));
    }
}
