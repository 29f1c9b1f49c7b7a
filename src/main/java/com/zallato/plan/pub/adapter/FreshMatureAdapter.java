/*
 * Binds a list of repository cards, each showing a repository name above one child row per
 * expiring batch. Each child row holds the batch number, stock and remaining days. Only item type
 * 0 is registered, and its items are cast to ExpireBatchPoJo. The child rows are rebuilt inside
 * ll_container on every bind, so a card shows only the item currently bound to it.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.ExpireBatchPoJo;
import com.cynetix.baselib.util.DensityUtil;

import java.util.List;

public class FreshMatureAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Used both for the margin conversion and for inflating the batch child rows.
     */
    private Context context;

    public FreshMatureAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(0, R.layout.item_fresh_mature);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Both branches set topMargin because view holders are recycled: a view first bound at
        // position 0 and reused lower down would otherwise keep the 12 margin instead of 5.
        if (helper.getAdapterPosition() == 0) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            param.topMargin = DensityUtil.dp2px(context, 12.0F);
            helper.itemView.setLayoutParams(param);
        } else {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            param.topMargin = DensityUtil.dp2px(context, 5.0F);
            helper.itemView.setLayoutParams(param);
        }
        switch (item.getItemType()) {
            case 0:
                ExpireBatchPoJo pojo = (ExpireBatchPoJo) item;
                helper.setText(R.id.tv_ware_house_name, pojo.getRepositoryName());
                LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_container);
                // Clears child rows left by a previous bind of this recycled card; without it,
                // batch rows would pile up across binds.
                linearLayout.removeAllViews();
                if (pojo.getList() != null && pojo.getList().size() > 0) {
                    for (int i = 0; i < pojo.getList().size(); i++) {
                        ExpireBatchPoJo.Batch batch = pojo.getList().get(i);
                        // Inflated with attachToRoot false so the LinearLayout's layout params
                        // apply, then added explicitly; a null or empty batch list leaves the
                        // container empty.
                        View v = LayoutInflater.from(context).inflate(R.layout.item_fresh_mature_child, linearLayout, false);
                        linearLayout.addView(v);
                        TextView tvBatch = (TextView) v.findViewById(R.id.tv_batch);
                        TextView tvSumStorage = (TextView) v.findViewById(R.id.tv_sum_storage);
                        TextView tvRestDay = (TextView) v.findViewById(R.id.tv_rest_day);
                        tvBatch.setText(batch.getBatchNo());
                        tvSumStorage.setText(batch.getStock());
                        tvRestDay.setText(batch.getExpireDays());
                    }
                }
                break;
            default:
                break;
        }
    }
}
