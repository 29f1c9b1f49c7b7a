/*
 * Renders overview indicator cards in three layouts keyed by item type. Sales cards show title,
 * value and two comparison ratios, new-product cards show only the second ratio, and stock cards
 * show just title and value. Each item's selected flag is copied onto the selected state of every
 * text view in its card. Selection is therefore redrawn from the data on each bind rather than
 * kept in the views.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.NewProductOverviewPoJo;
import com.zallato.plan.module.data.pojo.SaleOverviewPoJo;
import com.zallato.plan.module.data.pojo.StockOverviewPoJo;

import java.util.List;

public class SaleOverviewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

  private Context context;

  public SaleOverviewAdapter(@Nullable List<MultiItemEntity> data, Context context) {
    super(data);
    // These numbers must match getItemType of SaleOverview, NewProductOverview and StockOverview
    // in that order, since convert casts by the same numbers.
    addItemType(0, R.layout.item_sale_analysis_indicator);
    addItemType(1, R.layout.item_sale_new_analysis);
    addItemType(2, R.layout.item_sale_storage_analysis);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, MultiItemEntity item) {
    switch (item.getItemType()) {
      case 0:
        SaleOverviewPoJo.SaleOverview saleOverview = (SaleOverviewPoJo.SaleOverview) item;
        holder.setText(R.id.tv_label, saleOverview.getTitle());
        holder.setText(R.id.tv_content, saleOverview.getValue());
        holder.setText(R.id.tv_compare, "同比: " + saleOverview.getRatio1());
        holder.setText(R.id.tv_month_compare, "环比: " + saleOverview.getRatio2());
        holder.getView(R.id.tv_label).setSelected(saleOverview.isSelected());
        holder.getView(R.id.tv_content).setSelected(saleOverview.isSelected());
        holder.getView(R.id.tv_compare).setSelected(saleOverview.isSelected());
        holder.getView(R.id.tv_month_compare).setSelected(saleOverview.isSelected());
        break;
      case 1:
        NewProductOverviewPoJo.NewProductOverview newProductOverview = (NewProductOverviewPoJo.NewProductOverview) item;
        holder.setText(R.id.tv_label, newProductOverview.getTitle());
        holder.setText(R.id.tv_content, newProductOverview.getValue());
        // A null or empty ratio blanks the field instead of showing the prefix alone; setting it
        // in both cases clears text left by a recycled card.
        if (TextUtils.isEmpty(newProductOverview.getRatio2())) {
          holder.setText(R.id.tv_month_compare, "");
        } else {
          holder.setText(R.id.tv_month_compare, "环比: " + newProductOverview.getRatio2());
        }
        holder.getView(R.id.tv_label).setSelected(newProductOverview.isSelected());
        holder.getView(R.id.tv_content).setSelected(newProductOverview.isSelected());
        holder.getView(R.id.tv_month_compare).setSelected(newProductOverview.isSelected());
        break;
      case 2:
        StockOverviewPoJo.StockOverview stockOverview = (StockOverviewPoJo.StockOverview) item;
        holder.setText(R.id.tv_label, stockOverview.getTitle());
        holder.setText(R.id.tv_content, stockOverview.getValue());
        // Stock cards have no comparison fields, so only the title and value carry the selected
        // state.
        holder.getView(R.id.tv_label).setSelected(stockOverview.isSelected());
        holder.getView(R.id.tv_content).setSelected(stockOverview.isSelected());
        break;
    }
  }
}
