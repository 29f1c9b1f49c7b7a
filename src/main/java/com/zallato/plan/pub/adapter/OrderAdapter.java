/*
 * Shows order rows in one of four layouts keyed by the item's type, 0 to 3. Every type binds
 * product name, creation time, warehouse and barcode, plus the counts or dates for that state.
 * Types 0 and 1 also toggle a time-out label from the overtime flag.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.OrderPoJo;
import com.cynetix.baselib.util.DensityUtil;

import java.util.List;

public class OrderAdapter extends BaseMultiItemQuickAdapter<OrderPoJo, BaseViewHolder> {

  private Context context;

  public OrderAdapter(@Nullable List<OrderPoJo> data, Context context) {
    super(data);
    // These type numbers must match what OrderPoJo.getItemType returns, since convert switches on
    // the same numbers.
    addItemType(0, R.layout.item_stay_down);
    addItemType(1, R.layout.item_pending_storage);
    addItemType(2, R.layout.item_completed);
    addItemType(3, R.layout.item_cancelled);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, OrderPoJo item) {
    // The top margin is set on every bind because holders are recycled: 10dp for the first row and
    // 5dp for the others.
    if (holder.getAdapterPosition() == 0) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView
          .getLayoutParams();
      params.topMargin = DensityUtil.dp2px(context, 10f);
      holder.itemView.setLayoutParams(params);
    } else {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView
          .getLayoutParams();
      params.topMargin = DensityUtil.dp2px(context, 5f);
      holder.itemView.setLayoutParams(params);
    }
    // A type outside 0 to 3 gets the margin but no text.
    switch (item.getItemType()) {
      case 0:
        //待下单
        holder.setText(R.id.tv_sku_name, item.getProductName());
        holder.setText(R.id.tv_order_time, item.getGmtCreate());
        holder.setText(R.id.tv_ware_house_name, item.getRepositoryName());
        holder.setText(R.id.tv_require_num, item.getDemandNum());
        holder.setText(R.id.tv_product_bar, item.getProductBarCode());
        // Only the string "0" shows the time-out label; "1", null or any other value hides it, and
        // the label is written on each bind so a recycled row does not keep the old state.
        if ("0".equals(item.getOvertimeFlag())) {
          holder.setVisible(R.id.tv_time_out, true);
        } else if ("1".equals(item.getOvertimeFlag())) {
          holder.setVisible(R.id.tv_time_out, false);
        } else {
          holder.setVisible(R.id.tv_time_out, false);
        }
        break;
      case 1:
        //待入库
        holder.setText(R.id.tv_sku_name, item.getProductName());
        holder.setText(R.id.tv_order_time, item.getGmtCreate());
        holder.setText(R.id.tv_ware_house_name, item.getRepositoryName());
        // Type 1 puts the demand in its own tv_real_require_num field beside the count not yet
        // stocked in.
        holder.setText(R.id.tv_real_require_num, item.getDemandNum());
        holder.setText(R.id.tv_pending_storage_num, item.getNoWarehousingNum());
        holder.setText(R.id.tv_product_bar, item.getProductBarCode());
        if ("0".equals(item.getOvertimeFlag())) {
          holder.setVisible(R.id.tv_time_out, true);
        } else if ("1".equals(item.getOvertimeFlag())) {
          holder.setVisible(R.id.tv_time_out, false);
        } else {
          holder.setVisible(R.id.tv_time_out, false);
        }
        break;
      case 2:
        //已入库
        holder.setText(R.id.tv_sku_name, item.getProductName());
        holder.setText(R.id.tv_order_time, item.getGmtCreate());
        holder.setText(R.id.tv_ware_house_name, item.getRepositoryName());
        // Type 2 shows the stocked-in count and date instead of the demand and leaves the time-out
        // label untouched.
        holder.setText(R.id.tv_in_storage_num, item.getWarehousingNum());
        holder.setText(R.id.tv_storage_time, item.getWarehousingDate());
        holder.setText(R.id.tv_product_bar, item.getProductBarCode());
        break;
      case 3:
        //已取消
        holder.setText(R.id.tv_sku_name, item.getProductName());
        holder.setText(R.id.tv_order_time, item.getGmtCreate());
        holder.setText(R.id.tv_ware_house_name, item.getRepositoryName());
        // Type 3 binds the same fields as type 0, without the time-out label.
        holder.setText(R.id.tv_require_num, item.getDemandNum());
        holder.setText(R.id.tv_product_bar, item.getProductBarCode());
        break;
    }
  }
}
