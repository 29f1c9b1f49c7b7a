/*
 * Renders a mixed list of sales, new-product, freshness and stock summaries, each in its own card
 * layout. The multi-item base adapter picks the layout from each entity's item type. convert then
 * casts the entity to the matching class and fills that layout's views, formatting ratio fields
 * with FormatUtils.formatPercent.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.DataSalesProductPoJO;
import com.zallato.plan.pub.util.FormatUtils;

import java.util.List;

public class DataSalesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    private Context context;

    public DataSalesAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        // The type number is the link between an entity and its layout. An entity reporting type 2
        // is inflated with item_data_fresh and must be an ExtremeFresh, or the cast in convert
        // throws ClassCastException.
        addItemType(0, R.layout.item_data_sale);
        addItemType(1, R.layout.item_data_new_sku);
        addItemType(2, R.layout.item_data_fresh);
        addItemType(3, R.layout.item_data_storage);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A type outside 0–3 matches no case, so its row is left unfilled.
        switch (item.getItemType()) {
            case 0:
                DataSalesProductPoJO.Sales sales = (DataSalesProductPoJO.Sales) item;
                // Income and volume are shown as given; only the gross profit rate and the yearly
                // ratio pass through percent formatting.
                helper.setText(R.id.tv_sale_income,sales.getSalesIncome());
                helper.setText(R.id.tv_terminal_sale,sales.getSalesVolume());
                helper.setText(R.id.tv_gross_rate, FormatUtils.formatPercent(sales.getGrossProfitRate()));
                helper.setText(R.id.tv_compare,FormatUtils.formatPercent(sales.getYearlyRatio()));
                break;
            case 1:
                DataSalesProductPoJO.NewProduct newProduct = (DataSalesProductPoJO.NewProduct) item;
                helper.setText(R.id.tv_sale_income,newProduct.getSalesIncome());
                helper.setText(R.id.tv_terminal_sale,newProduct.getSalesVolume());
                // The new-product share and the gross rate are both formatted as percentages.
                helper.setText(R.id.tv_sale_rate,FormatUtils.formatPercent(newProduct.getPercentage()));
                helper.setText(R.id.tv_gross_rate, FormatUtils.formatPercent(newProduct.getGrossProfitRate()));
                break;
            case 2:
                DataSalesProductPoJO.ExtremeFresh extremeFresh = (DataSalesProductPoJO.ExtremeFresh) item;
                // Both freshness rates and the monthly ratio are formatted as percentages; the day
                // count is shown as given.
                helper.setText(R.id.tv_fresh_sale,FormatUtils.formatPercent(extremeFresh.getXfreshRate()));
                helper.setText(R.id.tv_fresh_storage,FormatUtils.formatPercent(extremeFresh.getXfreshStockRate()));
                helper.setText(R.id.tv_fresh_days,extremeFresh.getDays());
                helper.setText(R.id.tv_circle_compare,FormatUtils.formatPercent(extremeFresh.getMonthlyRatio()));
                break;
            case 3:
                DataSalesProductPoJO.Stocks stocks = (DataSalesProductPoJO.Stocks) item;
                // Stock and day figures are shown as given; only the unsalable rate becomes a
                // percentage.
                helper.setText(R.id.tv_available_storage,stocks.getAvailableStock());
                helper.setText(R.id.tv_hold_days,stocks.getSupportDays());
                helper.setText(R.id.tv_unsalable_rate,FormatUtils.formatPercent(stocks.getUnsalableRate()));
                helper.setText(R.id.tv_turnover_days,stocks.getTurnoverDays());
                break;
        }
    }
}
