package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.XfreshProductPoJo;
import com.zallato.plan.pub.util.FormatUtils;
import com.zallato.plan.pub.widget.LabelValueLayout;

import java.util.List;

/**
 * Per-product fresh and not-fresh stock.
 */
public class FreshAnalysisAdapter extends b_2<XfreshProductPoJo.XfreshProduct,c_2> {

    private Context context;

    public FreshAnalysisAdapter(@Nullable List<XfreshProductPoJo.XfreshProduct> data, Context context) {
        super(R.layout.item_fresh_analysis_product,data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, XfreshProductPoJo.XfreshProduct item) {
        helper.a(R.id.tv_product_name,item.getProductName());
        // Only the percentage is formatted. The stock values go to LabelValueLayout as they are.
        helper.a(R.id.tv_fresh_percent, FormatUtils.formatPercent(item.getPercentage()));

        LabelValueLayout lvFresh = helper.b(R.id.lv_fresh);
        LabelValueLayout lvNotFresh = helper.b(R.id.lv_not_fresh);
        // Both values are set on every bind, so a recycled row never shows an earlier product's
        // stock.
        lvFresh.setValueText(item.getXfreshStock());
        lvNotFresh.setValueText(item.getNxfreshStock());
    }
}
