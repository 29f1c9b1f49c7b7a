/*
 * Binds fresh-analysis products into item_fresh_analysis_product rows. Each row shows the product
 * name and its fresh percentage. Two LabelValueLayout widgets receive the fresh and non-fresh
 * stock values, filling only their value text.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.XfreshProductPoJo;
import com.zallato.plan.pub.util.FormatUtils;
import com.zallato.plan.pub.widget.LabelValueLayout;

import java.util.List;

public class FreshAnalysisAdapter extends BaseQuickAdapter<XfreshProductPoJo.XfreshProduct,BaseViewHolder> {

    private Context context;

    public FreshAnalysisAdapter(@Nullable List<XfreshProductPoJo.XfreshProduct> data, Context context) {
        super(R.layout.item_fresh_analysis_product,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XfreshProductPoJo.XfreshProduct item) {
        helper.setText(R.id.tv_product_name,item.getProductName());
        // The fresh percentage goes through FormatUtils.formatPercent; the stock values below are
        // shown unformatted.
        helper.setText(R.id.tv_fresh_percent, FormatUtils.formatPercent(item.getPercentage()));

        // Only the value text is set on each LabelValueLayout, so each label keeps whatever the
        // layout gives it.
        LabelValueLayout lvFresh = helper.getView(R.id.lv_fresh);
        LabelValueLayout lvNotFresh = helper.getView(R.id.lv_not_fresh);
        lvFresh.setValueText(item.getXfreshStock());
        lvNotFresh.setValueText(item.getNxfreshStock());
    }
}
