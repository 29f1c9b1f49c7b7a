/*
 * Shows sales detail cards, one per SaleDetailBean. At bind time each card is filled with one
 * child row per contained SaleDetailPoJo, giving the date, sales count and formatted amount. Only
 * type 1 has a layout, so every item must report type 1 and be a SaleDetailBean for the cast in
 * convert to hold.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.SaleDetailBean;
import com.zallato.plan.module.cloud.pojo.SaleDetailPoJo;
import com.zallato.plan.pub.util.FormatUtils;
import com.cynetix.baselib.util.DensityUtil;

import java.util.List;

public class SaleDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

  private Context context;

  public SaleDetailAdapter(@Nullable List<MultiItemEntity> data, Context context) {
    super(data);
    addItemType(1, R.layout.item_sale);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, MultiItemEntity item) {
    // The top margin is set on every bind because holders are recycled: 8dp for the first card and
    // 5dp for the others.
    if (holder.getAdapterPosition() == 0) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView
          .getLayoutParams();
      params.topMargin = DensityUtil.dp2px(context, 8f);
      holder.itemView.setLayoutParams(params);
    } else {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView
          .getLayoutParams();
      params.topMargin = DensityUtil.dp2px(context, 5f);
      holder.itemView.setLayoutParams(params);
    }

    SaleDetailBean saleDetailBean = (SaleDetailBean) item;
    LinearLayout llContainer = holder.getView(R.id.ll_container);
    // The container is emptied first because a recycled card still holds the previous bean's child
    // rows; an empty list leaves the container empty.
    llContainer.removeAllViews();
    for (int i = 0; i < (saleDetailBean.getData().size()); i++) { //动态添加子item
      SaleDetailPoJo saleDetailPoJo = saleDetailBean.getData().get(i);
      // Inflating against the container without attaching gives the child the container's layout
      // params before addView. A fresh set of child views is inflated on every bind.
      View view = LayoutInflater.from(context).inflate(R.layout.item_sale_child, llContainer, false);
      llContainer.addView(view);

      TextView tvDate = view.findViewById(R.id.tv_date);
      TextView tvSaleNum = view.findViewById(R.id.tv_num);
      TextView tvSaleMoney = view.findViewById(R.id.tv_money);
      tvDate.setText(saleDetailPoJo.getDataYmd());
      tvSaleNum.setText("" + saleDetailPoJo.getSalesNum());
      tvSaleMoney.setText(FormatUtils.formatNumber(saleDetailPoJo.getSalesAmount()));
    }
  }
}
