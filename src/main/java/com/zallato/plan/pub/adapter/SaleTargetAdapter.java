/*
 * Lists per-product sales targets with product name, target, completed amount and completion rate.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.TargetPoJo;
import com.zallato.plan.pub.util.FormatUtils;

import java.util.List;

public class SaleTargetAdapter extends BaseQuickAdapter<TargetPoJo, BaseViewHolder> {

  private Context context;

  public SaleTargetAdapter(@Nullable List<TargetPoJo> data, Context context) {
    super(R.layout.item_sale_target, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, TargetPoJo item) {
    holder.setText(R.id.tv_sku_name, item.getProductName());
    // The target and completed amount are shown exactly as TargetPoJo returns them; only the rate
    // below passes through FormatUtils.formatNumber.
    holder.setText(R.id.tv_target, item.getNum());
    holder.setText(R.id.tv_money, item.getCompleteNum());
    holder.setText(R.id.tv_achieve_rate, FormatUtils.formatNumber(item.getCompleteRate()));
  }
}
