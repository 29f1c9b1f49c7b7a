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
import com.zallato.plan.module.data.pojo.StockStructurePoJo;
import com.zallato.plan.pub.bean.PieChartBean;
import com.zallato.plan.pub.util.FormatUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Item types: 0 is the pie chart, 1 channel and 2 warehouse rows share item_storage, and 3 is
 * product rows. Type 0 items must be PieChartBean and all others StockStructurePoJo, or the casts
 * fail.
 */
public class StockStructureAdapter extends BaseMultiItemQuickAdapter implements StickyRecyclerHeadersAdapter {

    private Context context;
    //当前横向滚动的x坐标
    private int scrollOffset;
    //pie chart不刷新
    private boolean pieChartDrawn;

    public StockStructureAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);

        addItemType(0, R.layout.include_pie_chart);
        addItemType(1, R.layout.item_storage);
        addItemType(2, R.layout.item_storage);
        addItemType(3, R.layout.item_storage_product);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStockItem(helper, (MultiItemEntity) item);
    }

    protected void bindStockItem(BaseViewHolder helper, MultiItemEntity item){
        StockStructurePoJo pojo = null;
        // The title is reset to black for every data row. Types 1 and 2 then turn it green, while
        // type 3 keeps black.
        if (item.getItemType() != 0) {
            pojo = (StockStructurePoJo) item;
            helper.a(R.id.tv_title, Color.parseColor("#000000"));
            helper.a(R.id.tv_available_stock, pojo.getAvailableStock());
            helper.a(R.id.tv_turnover_days, pojo.getTurnoverDays());
            helper.a(R.id.tv_weekly_surplus_budget, pojo.getWeeklySurplusBudget());
            helper.a(R.id.tv_support_days_left, pojo.getSupportDays());
            helper.a(R.id.tv_unsalable_rate, FormatUtils.formatPercent(pojo.getUnsalableRate()));
        }

        switch (item.getItemType()) {
            case 1:
                //横向滚动位置同步到指定坐标
                helper.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);

                helper.a(R.id.tv_title, ((StockStructurePoJo) item).getChannelName());
                helper.a(R.id.tv_title, Color.parseColor("#6BB283"));
                helper.a(R.id.tv_title);
                break;
            case 2:
                //横向滚动位置同步到指定坐标
                helper.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);

                helper.a(R.id.tv_title, ((StockStructurePoJo) item).getWarehouseName());
                helper.a(R.id.tv_title, Color.parseColor("#6BB283"));
                helper.a(R.id.tv_title);
                break;
            case 3:
                //横向滚动位置同步到指定坐标
                helper.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);

                helper.a(R.id.tv_title, ((StockStructurePoJo) item).getProductName());
                break;
            case 0:
                PieChartBean pieChartBean = (PieChartBean) item;
                helper.itemView.findViewById(R.id.fl_root).setTag("INVALID_POS");

                // The chart gets its data on the first bind only, so rebinding never redraws it.
                // Call setPieChartDrawn(false) before new chart data should be shown.
                if (!pieChartDrawn) {
                    pieChartDrawn = true;
                    AppPieChart pieChart = (AppPieChart) helper.b(R.id.pie_chart);
                    pieChart.a(pieChartBean.getPieDatas(), "key", "value", "mark", "");
                }
                break;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows of the same type share one sticky header. An out-of-range position gets
        // 0, the same id as the pie chart.
        if (null != mData && mData.size() > position) {
            return ((MultiItemEntity) mData.get(position)).getItemType();
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_storage_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != mData && mData.size() > position) {
            int type = ((MultiItemEntity) mData.get(position)).getItemType();

            switch (type) {
                // The pie chart section's header is hidden.
                case 0:
                    holder.itemView.findViewById(R.id.ll_root).setVisibility(View.GONE);
                    break;
                case 1:
                    ((TextView) holder.itemView.findViewById(R.id.tv_title_label)).setText("渠道");
                    //横向滚动位置同步到指定坐标
                    holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                    break;
                case 2:
                    ((TextView) holder.itemView.findViewById(R.id.tv_title_label)).setText("仓库");
                    //横向滚动位置同步到指定坐标
                    holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                    break;
                case 3:
                    ((TextView) holder.itemView.findViewById(R.id.tv_title_label)).setText("商品");
                    //横向滚动位置同步到指定坐标
                    holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                    break;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //当viewHolder的container位置与adapter的scrollX不相同时，调整至scrollX的位置
        View view = holder.itemView.findViewById(R.id.cl_container);
        if (null != view && view.getScrollX() != scrollOffset) {
            view.scrollTo(scrollOffset, 0);
        }
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * Setting false lets the next bind of the type 0 row load chart data again.
     */
    public void setPieChartDrawn(boolean pieChartDrawn) {
        this.pieChartDrawn = pieChartDrawn;
    }
}
