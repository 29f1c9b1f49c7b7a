/*
 * Binds a sectioned table of product-structure figures: a pie chart row (type 0), followed by rows
 * for channels, products, type 3 and shops, each showing sales, income, gross rate, monthly ratio
 * and share. It also serves as a sticky-header adapter whose header id is the item type, so each
 * run of same-type rows shows one header labelled for that type. Table rows and their headers hold
 * a horizontally scrollable cl_container, and each bind or re-attach scrolls it to the shared
 * scrollOffset, which keeps the columns aligned. The pieChartShown flag limits chart configuration
 * to one bind until setPieChartShown(false) is called.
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
import com.zallato.plan.module.data.pojo.NewProductStructurePoJo;
import com.zallato.plan.pub.bean.PieChartBean;
import com.zallato.plan.pub.util.FormatUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class NewSkuAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements StickyRecyclerHeadersAdapter {

    private Context context;
    /**
     * Horizontal scroll position applied to the cl_container of table rows and headers; changed
     * only through setScrollOffset.
     */
    private int scrollOffset;
    /**
     * True once the pie chart has been configured; while it stays true, later binds of the chart
     * row skip configureChart.
     */
    private boolean pieChartShown;

    public NewSkuAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        // Types 1, 3 and 4 share one row layout and differ only in what convert writes into
        // tv_title and whether the title is clickable.
        addItemType(0, R.layout.include_pie_chart);
        addItemType(1, R.layout.item_new_sku);
        addItemType(2, R.layout.item_new_sku_product);
        addItemType(3, R.layout.item_new_sku);
        addItemType(4, R.layout.item_new_sku);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        NewProductStructurePoJo tmp = null;
        // Every non-chart type is a NewProductStructurePoJo and shares the figure columns; tmp
        // stays null for type 0, which never reads it. The title is reset to black first because a
        // recycled holder may still carry the green of a selected channel or shop row.
        if (item.getItemType() != 0) {
             tmp = (NewProductStructurePoJo) item;
            helper.setTextColor(R.id.tv_title, Color.parseColor("#000000"));
            helper.setText(R.id.tv_sale_money, tmp.getSalesVolume());
            helper.setText(R.id.tv_sale_income, tmp.getSalesIncome());
            helper.setText(R.id.tv_gross_rate, FormatUtils.formatPercent(tmp.getGrossProfitRate()));
            helper.setText(R.id.tv_compare, FormatUtils.formatPercent(tmp.getMonthlyRatio()));
            helper.setText(R.id.tv_proportion, FormatUtils.formatPercent(tmp.getPercentage()));
        }


        switch (item.getItemType()) {
            case 0:
                PieChartBean bean = (PieChartBean) item;
                // The tag is set before the early return, so it is applied on every bind even when
                // the chart is not rebuilt.
                helper.itemView.findViewById(R.id.fl_root).setTag("INVALID_POS");
                // The chart is filled only once until the flag is reset
                if (pieChartShown) {
                    return;
                }
                pieChartShown = true;
                AppPieChart pieChart = helper.getView(R.id.pie_chart);
                pieChart.configureChart(bean.getPieDatas(), "key", "value", "mark", "");
                break;
            case 1:
                View container = helper.itemView.findViewById(R.id.cl_container);
                // A row bound after the user scrolled horizontally starts at the same offset as
                // the rest of the table.
                container.scrollTo(scrollOffset, 0);
                helper.setText(R.id.tv_title, tmp.getChannelName());
                // Only selected channels get the highlight and a child click listener; the else
                // branch clears the listener and clickability that a recycled view may keep from a
                // selected-channel bind.
                if (tmp.isSelected()) {
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#6BB283"));
                    helper.addOnClickListener(R.id.tv_title);
                } else {
                    View title = helper.getView(R.id.tv_title);
                    title.setOnClickListener(null);
                    title.setClickable(false);
                }
                break;
            case 2:
                helper.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                helper.setText(R.id.tv_title, tmp.getProductName());
                break;
            case 3:
                helper.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                break;
            case 4:
                helper.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                // Shop titles are highlighted and clickable in every bind.
                helper.setText(R.id.tv_title, tmp.getShopName());
                helper.setTextColor(R.id.tv_title, Color.parseColor("#6BB283"));
                helper.addOnClickListener(R.id.tv_title);
                break;
        }

    }

    @Override
    public long getHeaderId(int position) {
        // A null list or a position past the data falls back to id 0, the same id as the pie chart
        // row.
        if (mData == null || mData.size() <= position) {
            return 0;
        }
        // Returning the type makes consecutive rows of one type share a header, with a new header
        // where the type changes; for example, types 0, 1, 1, 2 give header ids 0, 1, 1, 2.
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        // Every header uses the same layout; onBindHeaderViewHolder fills it in or hides it
        // according to the type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_sku_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData == null || mData.size() <= position) {
            return;
        }
        int itemType = mData.get(position).getItemType();
        TextView titleView;
        switch (itemType) {
            case 0:
                // The chart section has no visible header, so its root is hidden.
                holder.itemView.findViewById(R.id.ll_root).setVisibility(View.GONE);
                break;
            case 1:
                View container = holder.itemView.findViewById(R.id.cl_container);
                // Headers scroll with the rows so the column captions line up with the values
                // beneath them.
                container.scrollTo(scrollOffset, 0);
                titleView = (TextView) holder.itemView.findViewById(R.id.tv_title_label);
                titleView.setText("渠道");
                break;
            case 2:
                holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                titleView = (TextView) holder.itemView.findViewById(R.id.tv_title_label);
                titleView.setText("商品");
                // Only the product section makes the extra tv_title_4 caption visible.
                holder.itemView.findViewById(R.id.tv_title_4).setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                titleView = (TextView) holder.itemView.findViewById(R.id.tv_title_label);
                titleView.setText("等级");
                break;
            case 4:
                holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                titleView = (TextView) holder.itemView.findViewById(R.id.tv_title_label);
                titleView.setText("店铺");
                break;
        }
    }

    // Keeps a reattached row's horizontal scroll in sync with the shared offset
    @Override
    public void onViewAttachedToWindow(BaseViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);

        View container = viewHolder.itemView.findViewById(R.id.cl_container);
        // Rows without cl_container, such as the pie chart row, have nothing to scroll.
        if (container == null) {
            return;
        }
        // Checked first so an already aligned row is not scrolled again.
        if (container.getScrollX() != scrollOffset) {
            container.scrollTo(scrollOffset, 0);
        }
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Only stores the value; rows already on screen keep their scroll until they are bound or
     * attached again.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * Passing false lets the next bind of the chart row run configureChart again, for example
     * after new pie data.
     */
    public void setPieChartShown(boolean pieChartShown) {
        this.pieChartShown = pieChartShown;
    }
}
