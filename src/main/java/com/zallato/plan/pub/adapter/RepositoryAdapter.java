/*
 * Lists warehouses as single text rows, each showing the repository name in tv_label of the shared
 * plain-text layout.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;

import java.util.List;

public class RepositoryAdapter extends BaseQuickAdapter<RepositoryPoJo, BaseViewHolder> {

  private Context context;

  public RepositoryAdapter(@Nullable List<RepositoryPoJo> data, Context context) {
    super(R.layout.item_normal_text, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, RepositoryPoJo item) {
    // The row shows nothing but the name, so a null or empty name gives a blank row.
    holder.setText(R.id.tv_label, item.getRepositoryName());
  }
}
