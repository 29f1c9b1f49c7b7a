/*
 * Binds a list of BoardPoJo rows, one per date, into cells under a single sticky header that shows
 * the repository name. All cells and the header are kept scrolled to one shared offset. The host
 * sets scrollOffset and scrollDirection, and each item bind, header bind and attach reapplies that
 * offset so recycled views line up. Cell width is recomputed on every bind from the item count, so
 * cells either stretch to fill the screen or keep a fixed width and scroll. Taps on the header
 * name go to an optional OnHeaderClickListener.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.BoardPoJo;
import com.cynetix.baselib.util.DensityUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PredictedSkuAdapter extends BaseQuickAdapter implements StickyRecyclerHeadersAdapter {

    /**
     * Optional; header taps do nothing while it is null.
     */
    private OnHeaderClickListener headerClickListener;
    //1 为横向滚动，其他值为纵向滚动
    private int scrollDirection = 1;
    /**
     * Shared scroll position in pixels, applied to the x axis when scrollDirection is 1 and to the
     * y axis otherwise; views bound or attached after setScrollOffset pick up the new value.
     */
    private int scrollOffset;

    /**
     * The list is untyped and every element is cast to BoardPoJo when bound, so any other element
     * type fails with ClassCastException.
     */
    public PredictedSkuAdapter(@Nullable List data) {
        super(R.layout.item_predicted_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBoardItem(helper, (BoardPoJo) item);
    }

    protected void bindBoardItem(BaseViewHolder helper, BoardPoJo item) {
        // Reapplied on each bind because a recycled item view keeps whatever scroll position it
        // last had.
        if (scrollDirection == 1) {
            helper.itemView.findViewById(R.id.ll_container).scrollTo(scrollOffset, 0);
        } else {
            helper.itemView.findViewById(R.id.ll_container).scrollTo(0, scrollOffset);
        }

        //动态调整item宽度，使内容始终充满整个控件
        Context context = helper.itemView.getContext();
        if (getData().size() > 0) {
            // Total width the row would need at fixed size: one predicted_width column plus one
            // predicted_sku_width per item; with 100 px, 150 px and 4 items this is 100 + 150 * 4
            // = 700 px.
            int containerWidth = context.getResources().getDimensionPixelSize(R.dimen.predicted_width) +
                    context.getResources().getDimensionPixelSize(R.dimen.predicted_sku_width) * getData().size();
            int screenWidth = DensityUtil.getScreenWidth(context, 1.0F);

            if (containerWidth < screenWidth) {
                ViewGroup.LayoutParams params = helper.getView(R.id.ll_root).getLayoutParams();
                // Spreads the remaining screen width evenly over the items with integer division;
                // with a 1080 px screen, 100 px and 4 items each cell becomes (1080 - 100) / 4 =
                // 245 px.
                params.width = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.predicted_width)) / getData().size();
                helper.getView(R.id.ll_root).setLayoutParams(params);
            } else { //当view超出控件宽度时，有多大显示多大，保证滚动效果
                ViewGroup.LayoutParams params = helper.getView(R.id.ll_root).getLayoutParams();
                // Resetting to the fixed width is needed because a recycled view may still carry a
                // stretched width from an earlier, shorter list.
                params.width = context.getResources().getDimensionPixelSize(R.dimen.predicted_sku_width);
                helper.getView(R.id.ll_root).setLayoutParams(params);
            }
        }

        String dataYmd = item.getDataYmd();
        // A null date makes formatDate throw NullPointerException and an unparsable one a
        // ParseException; both are caught here, and the date cell is left empty.
        try {
            helper.setText(R.id.tv_date, formatDate(dataYmd));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_date, "");
        }

        // Numbers are concatenated with an empty string so setText receives text rather than an
        // int, which it would read as a string resource id.
        helper.setText(R.id.tv_full_stock, item.getFullStock() + "");
        helper.setText(R.id.tv_occupy_stock, item.getOccupyStock() + "");
        helper.setText(R.id.tv_safety_stock, item.getSafetyStock() + "");
        helper.setText(R.id.tv_available_stock, item.getAvailableStock() + "");
        helper.setText(R.id.tv_available_days, item.getAvailableDays() + "");
        helper.setText(R.id.tv_sale_demand, item.getSaleDemand() + "");
        helper.setText(R.id.tv_manual_demand, item.getManualDemand() + "");
        helper.setText(R.id.tv_promotion_demand, item.getPromotionDemand() + "");
        helper.setText(R.id.tv_package_demand, item.getPackageDemand() + "");
        helper.setText(R.id.tv_proposal_num, item.getProposalNum() + "");
        helper.setText(R.id.tv_actual_num, item.getActualNum() + "");
        helper.setText(R.id.tv_purchase_passage_num, item.getPurchasePassageNum() + "");
        helper.setText(R.id.tv_allocation_passage_num, item.getAllocationPassageNum() + "");
        helper.setText(R.id.tv_should_arrive, item.getShouldArrive() + "");
        helper.setText(R.id.tv_actual_arrive, item.getActualArrive());
    }

    @Override
    public long getHeaderId(int position) {
        // Every position shares the same id, so the whole list sits under one sticky header.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_predicted_sku_head, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder p, int position) {
        // When the position is outside the data, no name or listener is set, and only the scroll
        // offset below is applied.
        if (null != mData && mData.size() > position) {
            TextView textView = (TextView) p.itemView.findViewById(R.id.tv_ware_house_name);
            // Shows the repository name of the item at the position this header is bound for.
            textView.setText(((BoardPoJo) mData.get(position)).getRepositoryName());
            // A new listener is attached on each bind, and it reads headerClickListener at click
            // time, so a listener set later still takes effect.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != headerClickListener) {
                        headerClickListener.onHeaderClick();
                    }
                }
            });
        }
        if (scrollDirection == 1) {
            p.itemView.findViewById(R.id.ll_container).scrollTo(scrollOffset, 0);
        } else {
            p.itemView.findViewById(R.id.ll_container).scrollTo(0, scrollOffset);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        View view = holder.itemView.findViewById(R.id.cl_container);
        // Realigns an attached view whose vertical scroll differs from the shared offset; when the
        // view has no cl_container, nothing happens.
        if (null != view && view.getScrollY() != scrollOffset) {
            view.scrollTo(0, scrollOffset);
        }
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * Returns 今日 when the input equals today's date in yyyy-MM-dd form, compared as plain strings;
     * any other input is parsed and printed as month and day in four digits (MMdd).
     */
    private String formatDate(String date) throws Exception {
        SimpleDateFormat formatter_1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Today is formatted rather than parsed, so only an exact string match counts; an input
        // without zero padding is not treated as today even when it names the same day.
        String now = formatter_1.format(calendar.getTime());


        if (date.equals(now)) {
            return "今日";
        } else {
            SimpleDateFormat formatter_2 = new SimpleDateFormat("MMdd", Locale.CHINA);
            // Throws ParseException when the text does not start with a yyyy-MM-dd date;
            // bindBoardItem catches it.
            Date dateObj = formatter_1.parse(date);
            return formatter_2.format(dateObj);
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    /**
     * Callback with no arguments, fired when the repository name in the header is tapped.
     */
    public interface OnHeaderClickListener {

        void onHeaderClick();
    }
}
