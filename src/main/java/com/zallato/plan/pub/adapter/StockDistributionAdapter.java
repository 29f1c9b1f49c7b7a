/*
 * Binds a stock dashboard of three sections: warehouse stock distribution (type 0), non-fresh
 * consumption (type 1) and a fresh stock breakdown by expiry level (type 2). Each item is cast to
 * the bean class of its type. The adapter doubles as a sticky-header adapter keyed by item type,
 * so each run of same-type rows gets one header. Types 0 and 1 share a head layout filled with
 * section-specific captions, while type 2 has its own. Type 2 rows and the type 2 header scroll
 * their cl_container to the shared scrollOffset on bind, on header bind and on attach, and
 * setScrollOffset updates that offset.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallato.plan.R;
import com.zallato.plan.pub.bean.NoXfreshBean;
import com.zallato.plan.pub.bean.StorageDistrubutionBean;
import com.zallato.plan.pub.bean.XfreshBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class StockDistributionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements StickyRecyclerHeadersAdapter {

    private Context context;
    /**
     * Horizontal offset applied to type-2 rows and their header so their columns stay aligned.
     */
    private int scrollOffset;

    public StockDistributionAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(0, R.layout.item_inventory_distribution);
        addItemType(1, R.layout.item_not_fresh_consumption);
        addItemType(2, R.layout.item_fresh_distribution);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                StorageDistrubutionBean bean = (StorageDistrubutionBean) item;
                helper.setText(R.id.tv_storage_name, bean.getWarehouseName());
                helper.setText(R.id.tv_fresh_percent, bean.getXfreshPercentage());
                helper.setText(R.id.tv_fresh_twenty, bean.getXfresh20());
                helper.setText(R.id.tv_not_fresh_stock, bean.getNxfreshStock());
                // Types 0 and 1 tag ll_root with this marker on every bind and do no scrolling in
                // convert.
                helper.itemView.findViewById(R.id.ll_root).setTag("INVALID_POS");

                break;
            case 1:
                NoXfreshBean bean1 = (NoXfreshBean) item;
                helper.setText(R.id.tv_storage, bean1.getWarehouseName());
                helper.setText(R.id.tv_not_fresh_inventory, bean1.getNxfreshStock());
                helper.setText(R.id.tv_sale_next_week, bean1.getNextWeekSales());
                helper.setText(R.id.tv_not_fresh_consumption_days, bean1.getNxfreshSupportDays());
                helper.itemView.findViewById(R.id.ll_root).setTag("INVALID_POS");

                break;
            case 2:
                XfreshBean bean2 = (XfreshBean) item;
                // Fresh rows are scrolled on bind so a recycled row does not keep the offset it
                // had for its previous item.
                helper.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                helper.setText(R.id.tv_warehouse, bean2.getWarehouseName());
                helper.setText(R.id.tv_fresh, bean2.getXfreshStock());
                helper.setText(R.id.tv_normal, bean2.getNormalExpire());
                helper.setText(R.id.tv_fresh_third_level, bean2.getThirdExpire());
                helper.setText(R.id.tv_fresh_second_level, bean2.getSecondExpire());
                helper.setText(R.id.tv_fresh_first_level, bean2.getFirstExpire());
                helper.setText(R.id.tv_fresh_not_sale, bean2.getExpired());
                break;
        }

    }

    @Override
    public long getHeaderId(int position) {
        // A null list or a position past the data maps to header id 0, the distribution section's
        // id.
        if (mData == null || mData.size() <= position) {
            return 0;
        }
        // Consecutive rows of one type share a header; for example, types 0, 0, 1, 2, 2 yield
        // header ids 0, 0, 1, 2, 2, so three headers are shown.
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        // The layout is picked from the type at the requested position: types 0 and 1 both use the
        // generic head, which onBindHeaderViewHolder then labels, and type 2 uses the fresh head.
        // Any other type, or a position past the data, gets item_gone.
        if (mData.size() > position) {
            switch (mData.get(position).getItemType()) {
                case 0:
                    View viewBar = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_distribution_head, parent, false);
                    return new RecyclerView.ViewHolder(viewBar) {
                    };
                case 1:
                    View viewNot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_distribution_head, parent, false);
                    return new RecyclerView.ViewHolder(viewNot) {
                    };
                case 2:
                    View viewFresh = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fresh_distribution_head, parent, false);
                    return new RecyclerView.ViewHolder(viewFresh) {
                    };
            }
        }
        View gone = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gone, parent, false);
        return new RecyclerView.ViewHolder(gone) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same range guard as getHeaderId; in that case the holder is left as created.
        if (mData == null || mData.size() <= position) {
            return;
        }
        int itemType = mData.get(position).getItemType();
        TextView tvTitle;
        TextView tvFirstColumn;
        TextView tvSecondColumn;
        TextView tvThirdColumn;
        switch (itemType) {
            // Types 0 and 1 inflate the same head, so only the title and the three column captions
            // written here tell the two sections apart.
            case 0:
                tvTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
                tvFirstColumn = (TextView) holder.itemView.findViewById(R.id.tv_first_column);
                tvSecondColumn = (TextView) holder.itemView.findViewById(R.id.tv_second_column);
                tvThirdColumn = (TextView) holder.itemView.findViewById(R.id.tv_third_column);
                tvTitle.setText("库存分布");
                tvFirstColumn.setText("极鲜占比");
                tvSecondColumn.setText("20天内极鲜");
                tvThirdColumn.setText("非极鲜库存");
                break;
            case 1:
                tvTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
                tvFirstColumn = (TextView) holder.itemView.findViewById(R.id.tv_first_column);
                tvSecondColumn = (TextView) holder.itemView.findViewById(R.id.tv_second_column);
                tvThirdColumn = (TextView) holder.itemView.findViewById(R.id.tv_third_column);
                tvTitle.setText("非极鲜消耗");
                tvFirstColumn.setText("非极鲜库存");
                tvSecondColumn.setText("未来一周销售");
                tvThirdColumn.setText("非极鲜消耗天数");
                break;
            case 2:
                // The fresh head only needs scrolling here, so its captions line up with the fresh
                // rows below.
                holder.itemView.findViewById(R.id.cl_container).scrollTo(scrollOffset, 0);
                break;
        }
    }

    // Keeps a reattached row's horizontal scroll in sync with the shared offset
    @Override
    public void onViewAttachedToWindow(BaseViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);

        View container = viewHolder.itemView.findViewById(R.id.cl_container);
        // Rows without cl_container have nothing to align.
        if (container == null) {
            return;
        }
        // Skips the scroll when the row already matches the offset.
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
}
