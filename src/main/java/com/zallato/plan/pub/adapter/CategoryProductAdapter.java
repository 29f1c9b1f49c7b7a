package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.category.pojo.CategoryPoJo;

import java.util.List;

/**
 * Product-class list that uses the selection flag for the name view's state.
 */
public class CategoryProductAdapter extends b_2<CategoryPoJo,c_2> {

    private Context context;

    public CategoryProductAdapter(@Nullable List<CategoryPoJo> data, Context context) {
        super(R.layout.item_category_product,data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, CategoryPoJo item) {
        helper.a(R.id.tv_product_name,item.getClassifyName());
        helper.b(R.id.tv_product_name).setSelected(item.isSelected());
    }
}
