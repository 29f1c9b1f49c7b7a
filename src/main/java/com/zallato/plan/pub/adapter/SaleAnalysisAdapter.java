/*
 * Builds the sales-structure list: a pie chart entry (type 0) followed by table rows (types 1 to
 * 4) that share one row layout and are titled by channel, category or shop name. Through
 * StickyRecyclerHeadersAdapter, each run of consecutive same-type rows sits under one sticky
 * header whose label follows the type, and the pie entry's header is hidden. Rows and headers
 * share one horizontal offset, scrollX, which the owner sets through setScrollX. Every bind and
 * attach reapplies it to cl_container, so all columns move together. pieDrawn lets the chart be
 * configured only on the first bind, until setPieDrawn(false) is called.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.custom.AppPieChart;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.SaleStructurePoJo;
import com.zallato.plan.pub.bean.PieChartBean;
import com.zallato.plan.pub.util.FormatUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * 销售分析的销售结构Adapter，使用StickHeader
 */
public class SaleAnalysisAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
    implements StickyRecyclerHeadersAdapter {

  private Context context;
  /**
   * Horizontal scroll offset in pixels, shared by every row and header container.
   */
  private int scrollX;
  /**
   * True once the pie chart has been configured; setPieDrawn(false) lets the next bind configure
   * it again.
   */
  private boolean pieDrawn;

  public SaleAnalysisAdapter(@Nullable List<MultiItemEntity> data, Context context) {
    super(data);
    addItemType(0, R.layout.include_pie_chart);
    addItemType(1, R.layout.item_sale_analysis);
    addItemType(2, R.layout.item_sale_analysis);
    addItemType(3, R.layout.item_sale_analysis);
    addItemType(4, R.layout.item_sale_analysis);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder holder, MultiItemEntity item) {
    SaleStructurePoJo data = null;
    // For all table types the common figures are bound first, and the title colour and unit-price
    // visibility are reset, so the cases below only apply their differences on a known state. data
    // stays null for the pie entry and is read only in cases 1 to 4.
    if (item.getItemType() != 0) {
      data = (SaleStructurePoJo) item;
      holder.setTextColor(R.id.tv_title, Color.parseColor("#000000"));
      holder.setText(R.id.tv_sale_money, data.getSalesVolume());
      holder.setText(R.id.tv_sale_income, data.getSalesIncome());
      holder.setText(R.id.tv_gross_rate, FormatUtils.formatNumber(data.getGrossProfitRate()));
      holder.setVisible(R.id.tv_unit_price, true);
      holder.setText(R.id.tv_unit_price, data.getCostAmount());
      holder.setText(R.id.tv_compare, FormatUtils.formatNumber(data.getYearlyRatio()));
      holder.setText(R.id.tv_proportion, FormatUtils.formatNumber(data.getPercentage()));
    }
    switch (item.getItemType()) {
      case 0:
        PieChartBean pieChartBean = (PieChartBean) item;
        View v = holder.itemView.findViewById(R.id.fl_root);
        v.setTag("INVALID_POS");
        if (!pieDrawn) {//饼图只绘制一次
          pieDrawn = true;
          AppPieChart chart = holder.getView(R.id.pie_chart);
          chart.configureChart(pieChartBean.getPieDatas(), "key", "value", "mark", "");
        }
        break;
      case 1:
        // Applies the shared offset at bind time so a recycled row lines up with the others before
        // it is attached.
        holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollX, 0);
        holder.setText(R.id.tv_title, data.getChannelName());
        holder.setTextColor(R.id.tv_title, Color.parseColor("#6BB283"));
        // Only types 1 and 4 make the title a child click target.
        holder.addOnClickListener(R.id.tv_title);
        break;
      case 2:
        holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollX, 0);
        holder.setText(R.id.tv_title, data.getCategoryName());
        // Category rows hide the unit-price column; the type 2 header hides tv_title_4 to match.
        holder.setVisible(R.id.tv_unit_price, false);
        break;
      case 3:
        holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollX, 0);
        holder.setText(R.id.tv_title, data.getChannelName());
        break;
      case 4:
        holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollX, 0);
        holder.setText(R.id.tv_title, data.getShopName());
        holder.setTextColor(R.id.tv_title, Color.parseColor("#6BB283"));
        holder.addOnClickListener(R.id.tv_title);
        break;
    }
  }

  /**
   * 这里的id指的是headerId，取position处条目的类型
   *
   * @param position Adapter position to query
   * @return the header ID of the item at position
   */
  @Override
  public long getHeaderId(int position) {

    // The header id is just the item type, so it changes only where the type changes. For data
    // [pie, channel, channel, category] the ids are 0, 1, 1, 2, and the two channel rows share one
    // header. A null list or an out-of-range position yields 0, the pie's id.
    return mData != null && mData.size() > position ? mData.get(position).getItemType() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_sale_analysis_header, parent, false);
    // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
    // header.
    return new RecyclerView.ViewHolder(view) {
    };
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Same bounds check as getHeaderId; an out-of-range position leaves the header as inflated.
    if (mData != null && mData.size() > position) {
      switch (mData.get(position).getItemType()) {
        case 0:
          //饼图
          holder.itemView.findViewById(R.id.ll_root).setVisibility(View.GONE);
          break;
        case 1:
          //渠道
          holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollX, 0);
          TextView tv_header = holder.itemView.findViewById(R.id.tv_title_label);
          tv_header.setText("渠道");
          break;
        case 2:
          //品类
          holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollX, 0);
          TextView tv = holder.itemView.findViewById(R.id.tv_title_label);
          tv.setText("品类");
          View v = holder.itemView.findViewById(R.id.tv_title_4);
          v.setVisibility(View.GONE);
          break;
        case 3:
          //等级
          holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollX, 0);
          TextView tv_grade = holder.itemView.findViewById(R.id.tv_title_label);
          tv_grade.setText("等级");
          break;
        case 4:
          //店铺
          holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollX, 0);
          TextView tv_shop = holder.itemView.findViewById(R.id.tv_title_label);
          tv_shop.setText("店铺");
          break;
      }
    }
  }

  /**
   * 恢复当前Holder的内容的滑动位置，这里是状态恢复的时机，在此方法内实现  左右滑动内容位置点的恢复
   *
   * @param holder Holder.
   */
  @Override
  public void onViewAttachedToWindow(BaseViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    View container = holder.itemView.findViewById(R.id.cl_container);
    // Layouts without cl_container are skipped, and a container already at scrollX is not scrolled
    // again.
    if (container != null && container.getScrollX() != scrollX) {
      container.scrollTo(scrollX, 0);
    }
  }

  public int getScrollX() {
    return scrollX;
  }

  public void setScrollX(int scrollX) {
    // Only stores the offset; visible containers keep their position until they are bound or
    // attached again.
    this.scrollX = scrollX;
  }

  public void setPieDrawn(boolean pieDrawn) {
    this.pieDrawn = pieDrawn;
  }
}
