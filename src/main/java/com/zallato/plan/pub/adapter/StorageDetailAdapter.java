package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.zallato.plan.pub.widget.LabelValueLayout;

import java.util.List;

/**
 * Warehouse stock rows with a status badge chosen by urgency level.
 */
public class StorageDetailAdapter extends b_2<WarehouseDetailPoJo.WarehouseDetail,c_2> {

    private Context context;

    public StorageDetailAdapter(@Nullable List<WarehouseDetailPoJo.WarehouseDetail> data, Context context) {
        super(R.layout.item_storage_details,data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, WarehouseDetailPoJo.WarehouseDetail item) {
        helper.a(R.id.tv_product_name,item.getProductName());
        // Levels are compared as strings "0", "1" and "2". A null or unknown level falls through
        // to the last branch.
        if("0".equals(item.getUrgencyLevel())){
            helper.a(R.id.tv_product_status,"正常");
            helper.b(R.id.tv_product_status).setBackgroundResource(R.drawable.ic_storage_normal);
            helper.a(R.id.tv_product_status, Color.parseColor("#A4EB87"));
        } else if("1".equals(item.getUrgencyLevel())){
            helper.a(R.id.tv_product_status,"预警");
            helper.b(R.id.tv_product_status).setBackgroundResource(R.drawable.ic_storage_urgent);
            helper.a(R.id.tv_product_status, Color.parseColor("#F6C382"));
        } else if("2".equals(item.getUrgencyLevel())){
            helper.a(R.id.tv_product_status,"紧急");
            helper.b(R.id.tv_product_status).setBackgroundResource(R.drawable.ic_storage_waring);
            helper.a(R.id.tv_product_status, Color.parseColor("#FC8B8B"));
        } else {
            helper.a(R.id.tv_product_status,"");
            helper.a(R.id.tv_product_status, Color.parseColor("#FFFFFF"));
            helper.b(R.id.tv_product_status).setBackgroundColor(Color.parseColor("#00000000"));
        }

        // All four values are set on every bind, so recycled rows never keep stale numbers.
        LabelValueLayout lvBuy = helper.b(R.id.lv_buy);
        LabelValueLayout lvSale = helper.b(R.id.lv_sale);
        LabelValueLayout lvStorage = helper.b(R.id.lv_storage);
        LabelValueLayout lvConsumable = helper.b(R.id.lv_consumable_days);
        lvBuy.setValueText(item.getBoughtCount());
        lvSale.setValueText(item.getSoldCount());
        lvStorage.setValueText(item.getStockCount());
        lvConsumable.setValueText(item.getSupportDays());
    }
}
