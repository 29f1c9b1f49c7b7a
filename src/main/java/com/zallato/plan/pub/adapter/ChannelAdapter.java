/*
 * Binds user channel entries into item_normal_text rows, one label per channel showing its channel
 * name.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<UserPoJo.Channel,BaseViewHolder> {

    private Context context;

    public ChannelAdapter(@Nullable List<UserPoJo.Channel> list, Context context) {
        super(R.layout.item_normal_text,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPoJo.Channel item) {
        // The channel name is the only field shown; tv_label is the only view this adapter sets.
        helper.setText(R.id.tv_label,item.getChannelName());
    }
}
