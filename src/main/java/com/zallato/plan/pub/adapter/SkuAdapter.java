/*
 * Binds ProductPoJo items to product rows and picks the layout by item type. Type 1 uses the
 * fresh-product layout with expiry counts. Types 0, 2 and 3 share the standard layout with
 * in-transit, unshipped and budget figures. Both paths set name, barcode, daily mean sales and
 * total stock, and show shortage or expiry labels from the item's tags. Only the first adapter
 * position gets a 10 dp top margin.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.cynetix.baselib.util.DensityUtil;

import java.util.List;

public class SkuAdapter extends BaseMultiItemQuickAdapter<ProductPoJo, BaseViewHolder> {

    private Context context;

    public SkuAdapter(@Nullable List<ProductPoJo> data, Context context) {
        super(data);

        // Three types map to the same layout and differ only in the value getItemType returns.
        addItemType(0, R.layout.item_cloud_sku);
        addItemType(2, R.layout.item_cloud_sku);
        addItemType(3, R.layout.item_cloud_sku);
        addItemType(1, R.layout.item_cloud_fresh_sku);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductPoJo item) {
        // The margin is set in both branches because holders are recycled: without the reset to 0,
        // a view that was once first would keep its 10 dp gap elsewhere in the list. The cast
        // assumes the row's layout params are MarginLayoutParams.
        if (helper.getAdapterPosition() == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(context, 10.0F);
            helper.itemView.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(context, 0.0F);
            helper.itemView.setLayoutParams(params);
        }

        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_sku_name, item.getProductName());
                helper.setText(R.id.tv_product_bar, item.getProductBarCode());
                helper.setText(R.id.tv_average, item.getDailyMeanSales() + "");
                helper.setText(R.id.tv_sum_stock, item.getFullStock() + "");
                helper.setText(R.id.tv_mature_stock, item.getExpireNum() + "");
                helper.setText(R.id.tv_mature_batch, item.getExpireBatchNum() + "");
                // Both labels are hidden first so a recycled view drops labels from its previous
                // item; tag "0" then shows the shortage label and "1" the expiry label, other tags
                // are ignored, and repeated tags change nothing.
                helper.setVisible(R.id.tv_label_shortage, false);
                helper.setVisible(R.id.tv_label_mature, false);
                if (null != item.getTags()) {
                    for (String tag : item.getTags()) {
                        if ("0".equals(tag)) {
                            helper.setVisible(R.id.tv_label_shortage, true);
                        } else if ("1".equals(tag)) {
                            helper.setVisible(R.id.tv_label_mature, true);
                        }
                    }
                }
                break;
            // Types 0, 2 and 3 all land here, since only type 1 has its own case.
            default:
                helper.setText(R.id.tv_sku_name, item.getProductName());
                helper.setText(R.id.tv_product_bar, item.getProductBarCode());
                helper.setText(R.id.tv_average, item.getDailyMeanSales() + "");
                helper.setText(R.id.tv_sum_stock, item.getFullStock() + "");
                helper.setText(R.id.tv_way_stock, item.getPassageStock() + "");
                helper.setText(R.id.tv_no_send_stock, item.getUnshippedNum() + "");
                // Shown as surplus over weekly budget, so 30 and 100 become 30/100; %s prints a
                // null value as the word null.
                helper.setText(R.id.tv_rest_budget, String.format("%s/%s", item.getSurplusBudget(), item.getWeekBudget()));
                helper.setVisible(R.id.tv_label_shortage, false);
                helper.setVisible(R.id.tv_label_mature, false);
                if (null != item.getTags()) {
                    for (String tag : item.getTags()) {
                        if ("0".equals(tag)) {
                            helper.setVisible(R.id.tv_label_shortage, true);
                        } else if ("1".equals(tag)) {
                            helper.setVisible(R.id.tv_label_mature, true);
                        }
                    }
                }
                break;
        }
    }
}
