/*
 * Binds category records into item_category_product rows. Each row shows the classify name, and
 * the text view's selected state follows the item's selected flag.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.category.pojo.CategoryPoJo;

import java.util.List;

public class CategoryProductAdapter extends BaseQuickAdapter<CategoryPoJo,BaseViewHolder> {

    private Context context;

    public CategoryProductAdapter(@Nullable List<CategoryPoJo> data, Context context) {
        super(R.layout.item_category_product,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryPoJo item) {
        helper.setText(R.id.tv_product_name,item.getClassifyName());
        // Selection goes on the text view alone, so any state-based color or background applies to
        // that view only.
        helper.getView(R.id.tv_product_name).setSelected(item.isSelected());
    }
}
