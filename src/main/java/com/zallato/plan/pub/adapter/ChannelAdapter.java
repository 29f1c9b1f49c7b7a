package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;

import java.util.List;

/**
 * Plain list of channel names.
 */
public class ChannelAdapter extends b_2<UserPoJo.Channel,c_2> {

    private Context context;

    public ChannelAdapter(@Nullable List<UserPoJo.Channel> list, Context context) {
        super(R.layout.item_normal_text,list);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, UserPoJo.Channel item) {
        // Only the channel name is shown. Other fields of Channel are not used.
        helper.a(R.id.tv_label,item.getChannelName());
    }
}
