package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.category.pojo.CategoryPoJo;

import java.util.List;

/**
 * Category list whose appearance follows each item's selection flag.
 */
public class CategoryAdapter extends b_2<CategoryPoJo,c_2> {

    private Context context;

    public CategoryAdapter(@Nullable List<CategoryPoJo> data, Context context) {
        super(R.layout.item_category,data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, CategoryPoJo item) {
        helper.a(R.id.tv_category,item.getClassifyName());
        // The selection flag is applied to both fl_item and iv_logo_selected, so both change
        // together.
        helper.b(R.id.fl_item).setSelected(item.isSelected());
        helper.a(R.id.iv_logo_selected,item.isSelected());
    }
}
