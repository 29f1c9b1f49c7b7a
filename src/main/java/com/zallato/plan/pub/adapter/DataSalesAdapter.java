package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.DataSalesProductPoJO;
import com.zallato.plan.pub.util.FormatUtils;

import java.util.List;

/**
 * Multi-type list with four section layouts, one per item type from 0 to 3.
 */
public class DataSalesAdapter extends a_2<com.chad.library.a.a.b.a_2,c_2> {

    private Context context;

    public DataSalesAdapter(@Nullable List<com.chad.library.a.a.b.a_2> data, Context context) {
        // The type numbers registered here must match the cases in the switch below. A type with
        // no layout registered here cannot be shown.
        super(data);
        a(0, R.layout.item_data_sale);
        a(1, R.layout.item_data_new_sku);
        a(2, R.layout.item_data_fresh);
        a(3, R.layout.item_data_storage);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, com.chad.library.a.a.b.a_2 item) {
        // Each case casts to one specific inner class of DataSalesProductPoJO. Giving an item a
        // type that does not match its class throws ClassCastException. Types outside 0 to 3 leave
        // the row unbound.
        switch (item.getItemType()) {
            case 0:
                DataSalesProductPoJO.Sales sales = (DataSalesProductPoJO.Sales) item;
                helper.a(R.id.tv_sale_income,sales.getSalesIncome());
                helper.a(R.id.tv_terminal_sale,sales.getSalesVolume());
                // Rates and ratios go through formatPercent. Income, volume and day counts are
                // passed as they are.
                helper.a(R.id.tv_gross_rate, FormatUtils.formatPercent(sales.getGrossProfitRate()));
                helper.a(R.id.tv_compare,FormatUtils.formatPercent(sales.getYearlyRatio()));
                break;
            case 1:
                DataSalesProductPoJO.NewProduct newProduct = (DataSalesProductPoJO.NewProduct) item;
                helper.a(R.id.tv_sale_income,newProduct.getSalesIncome());
                helper.a(R.id.tv_terminal_sale,newProduct.getSalesVolume());
                helper.a(R.id.tv_sale_rate,FormatUtils.formatPercent(newProduct.getPercentage()));
                helper.a(R.id.tv_gross_rate, FormatUtils.formatPercent(newProduct.getGrossProfitRate()));
                break;
            case 2:
                DataSalesProductPoJO.ExtremeFresh extremeFresh = (DataSalesProductPoJO.ExtremeFresh) item;
                helper.a(R.id.tv_fresh_sale,FormatUtils.formatPercent(extremeFresh.getXfreshRate()));
                helper.a(R.id.tv_fresh_storage,FormatUtils.formatPercent(extremeFresh.getXfreshStockRate()));
                helper.a(R.id.tv_fresh_days,extremeFresh.getDays());
                helper.a(R.id.tv_circle_compare,FormatUtils.formatPercent(extremeFresh.getMonthlyRatio()));
                break;
            case 3:
                DataSalesProductPoJO.Stocks stocks = (DataSalesProductPoJO.Stocks) item;
                helper.a(R.id.tv_available_storage,stocks.getAvailableStock());
                helper.a(R.id.tv_hold_days,stocks.getTurnoverDays());
                helper.a(R.id.tv_unsalable_rate,FormatUtils.formatPercent(stocks.getUnsalableRate()));
                helper.a(R.id.tv_turnover_days,stocks.getSupportDays());
                break;
        }
    }
}
