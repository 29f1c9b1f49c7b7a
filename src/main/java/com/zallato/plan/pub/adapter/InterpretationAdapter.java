/*
 * Binds interpretation entries into item_window_board rows, one line of text per entry.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.pub.bean.InterpretationBean;

import java.util.List;

public class InterpretationAdapter extends BaseQuickAdapter<InterpretationBean,BaseViewHolder> {

    private Context context;

    public InterpretationAdapter(@Nullable List<InterpretationBean> data, Context context) {
        super(R.layout.item_window_board,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InterpretationBean item) {
        // Title and interpretation share one view, joined by a full-width colon; for example,
        // "Sales" and "Rising" display as "Sales：Rising".
        helper.setText(R.id.tv_title,item.getTitle()+"："+item.getInterpretation());
    }
}
