package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.pub.bean.InterpretationBean;

import java.util.List;

/**
 * Single-line rows of title and interpretation.
 */
public class InterpretationAdapter extends b_2<InterpretationBean,c_2> {

    private Context context;

    public InterpretationAdapter(@Nullable List<InterpretationBean> data, Context context) {
        super(R.layout.item_window_board,data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, InterpretationBean item) {
        // The two parts are joined with a full-width colon. A null part shows up as the text
        // "null".
        helper.a(R.id.tv_title,item.getTitle()+"："+item.getInterpretation());
    }
}
