/*
 * Binds warehouse detail records into item_storage_details rows. Each row shows the product name
 * and a status badge chosen by urgency level: normal, warning or urgent. Each level sets its own
 * text, background drawable and text color. Four LabelValueLayout widgets then show the bought,
 * sold, stock and support-day figures.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.zallato.plan.pub.widget.LabelValueLayout;

import java.util.List;

public class StorageDetailAdapter extends BaseQuickAdapter<WarehouseDetailPoJo.WarehouseDetail,BaseViewHolder> {

    private Context context;

    public StorageDetailAdapter(@Nullable List<WarehouseDetailPoJo.WarehouseDetail> data, Context context) {
        super(R.layout.item_storage_details,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseDetailPoJo.WarehouseDetail item) {
        helper.setText(R.id.tv_product_name,item.getProductName());
        // Levels are compared with WarehouseDetailPoJo's TYPE_ strings. A null or unknown level
        // falls through to the last branch.
        if(WarehouseDetailPoJo.TYPE_NORMAL.equals(item.getUrgencyLevel())){
            // The badge reads "正常" (normal), with a green text color.
            helper.setText(R.id.tv_product_status,"正常");
            helper.getView(R.id.tv_product_status).setBackgroundResource(R.drawable.ic_storage_normal);
            helper.setTextColor(R.id.tv_product_status, Color.parseColor("#A4EB87"));
        } else if(WarehouseDetailPoJo.TYPE_WARNING.equals(item.getUrgencyLevel())){
            // The badge reads "预警" (warning), with an amber text color.
            helper.setText(R.id.tv_product_status,"预警");
            helper.getView(R.id.tv_product_status).setBackgroundResource(R.drawable.ic_storage_urgent);
            helper.setTextColor(R.id.tv_product_status, Color.parseColor("#F6C382"));
        } else if(WarehouseDetailPoJo.TYPE_URGENT.equals(item.getUrgencyLevel())){
            // The badge reads "紧急" (urgent), with a red text color.
            helper.setText(R.id.tv_product_status,"紧急");
            helper.getView(R.id.tv_product_status).setBackgroundResource(R.drawable.ic_storage_waring);
            helper.setTextColor(R.id.tv_product_status, Color.parseColor("#FC8B8B"));
        } else {
            // Because rows are recycled, this branch clears the text and sets a white color and a
            // transparent background. Otherwise a reused view would keep the previous product's
            // badge.
            helper.setText(R.id.tv_product_status,"");
            helper.setTextColor(R.id.tv_product_status, Color.parseColor("#FFFFFF"));
            helper.getView(R.id.tv_product_status).setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Each LabelValueLayout receives only its value; the four values are set in the same order
        // as the views are looked up.
        LabelValueLayout lvBuy = helper.getView(R.id.lv_buy);
        LabelValueLayout lvSale = helper.getView(R.id.lv_sale);
        LabelValueLayout lvStorage = helper.getView(R.id.lv_storage);
        LabelValueLayout lvConsumable = helper.getView(R.id.lv_consumable_days);
        lvBuy.setValueText(item.getBoughtCount());
        lvSale.setValueText(item.getSoldCount());
        lvStorage.setValueText(item.getStockCount());
        lvConsumable.setValueText(item.getSupportDays());
    }
}
