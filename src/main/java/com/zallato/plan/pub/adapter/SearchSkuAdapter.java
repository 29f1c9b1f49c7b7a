/*
 * Adapter for TestBean search rows: it inflates item_search_sku and writes the same fixed product
 * name into tv_sku_name for every row.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.pub.bean.TestBean;

import java.util.List;

public class SearchSkuAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {

    private Context context;

    public SearchSkuAdapter(@Nullable List<TestBean> data, Context context) {
        super(R.layout.item_search_sku, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {
        // The item argument is not read.
        helper.setText(R.id.tv_sku_name, "每日坚果的的的的");
    }
}
