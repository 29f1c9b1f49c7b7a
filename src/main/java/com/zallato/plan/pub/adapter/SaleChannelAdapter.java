/*
 * Lists the user's sales channels as single text rows, each showing the channel name in tv_label
 * of the shared plain-text layout.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;

import java.util.List;

public class SaleChannelAdapter extends BaseQuickAdapter<UserPoJo.SaleChannel, BaseViewHolder> {

  private Context context;

  public SaleChannelAdapter(@Nullable List<UserPoJo.SaleChannel> data, Context context) {
    super(R.layout.item_normal_text, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, UserPoJo.SaleChannel item) {
    // Uses the same layout and field as RepositoryAdapter, so the two lists differ only in which
    // name is shown.
    holder.setText(R.id.tv_label, item.getChannelName());
  }
}
