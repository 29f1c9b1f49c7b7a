/*
 * Binds category records into item_category rows. Each row shows the classify name, and the item's
 * selected flag drives both the row's selected state and the selected-logo icon.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.category.pojo.CategoryPoJo;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryPoJo,BaseViewHolder> {

    private Context context;

    public CategoryAdapter(@Nullable List<CategoryPoJo> data, Context context) {
        super(R.layout.item_category,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryPoJo item) {
        helper.setText(R.id.tv_category,item.getClassifyName());
        // The selected state lets the row background's selector drawable change; the logo's
        // visibility follows the same flag, so the two always agree.
        helper.getView(R.id.fl_item).setSelected(item.isSelected());
        helper.setVisible(R.id.iv_logo_selected,item.isSelected());
    }
}
