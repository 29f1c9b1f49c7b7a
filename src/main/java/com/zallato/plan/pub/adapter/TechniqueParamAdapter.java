/*
 * Shows supplier technical parameters as a header card followed by batch cards. The multi-item
 * base adapter picks the layout from the item type. For a header it fills contract and range
 * fields. For a batch entry it rebuilds a list of child rows, one per batch, showing the code,
 * quality result, accuracy and punctuality. Every row's top margin is also set here by adapter
 * position.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.zallato.plan.module.cloud.pojo.TechniqueParamBean;
import com.zallato.plan.module.cloud.pojo.TechniqueParamPoJo;
import com.cynetix.baselib.util.DensityUtil;

import java.util.List;

/**
 * 技术参数
 */
public class TechniqueParamAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    private Context context;

    public TechniqueParamAdapter(@Nullable List<MultiItemEntity> data, Context context) {
        super(data);
        // Type 0 must be a TechniqueParamPoJo and type 1 a TechniqueParamBean, matching the casts
        // in convert.
        addItemType(0, R.layout.item_technology_head);
        addItemType(1, R.layout.item_technology_batch);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Both branches set the margin because views are recycled. Position 0 gets 12dp above it
        // and every other row 5dp, so a reused first-row view loses its larger gap.
        if(helper.getAdapterPosition()==0){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context,12);
            helper.itemView.setLayoutParams(layoutParams);
        }else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context,5);
            helper.itemView.setLayoutParams(layoutParams);
        }
        switch (item.getItemType()) {
            case 0:
                final TechniqueParamPoJo header = (TechniqueParamPoJo) item;
                helper.setText(R.id.tv_company, header.getContractName());
                helper.setText(R.id.tv_period, header.getSupplierCycleRange());
                helper.setText(R.id.tv_min_send_num, header.getMinOrderQuantityRange());
                helper.setText(R.id.tv_daily_capacity, header.getDailyAverageCapacityRange());
                helper.setText(R.id.tv_quality_test_level, header.getQualityInspectionLevel());
                break;
            case 1:
                TechniqueParamBean child = (TechniqueParamBean) item;
                LinearLayout llContainer = helper.getView(R.id.ll_container);
                // The container is emptied first because a recycled view would still hold the
                // previous entry's child rows, and adding to it would duplicate them.
                llContainer.removeAllViews();
                // One child row is inflated and added per batch; for example, three batches
                // produce three rows, in list order.
                for (int i = 0; i < child.getData().size(); i++) {
                    TechniqueParamPoJo.Batch batch = child.getData().get(i);
                    // Inflating with attachToRoot false lets the row take the container's layout
                    // params, while addView does the attaching.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_technology_child, llContainer, false);
                    llContainer.addView(view);

                    TextView tvBatch = view.findViewById(R.id.tv_batch);
                    TextView tvRatePass = view.findViewById(R.id.tv_rate_pass);
                    TextView tvRateAccuracy = view.findViewById(R.id.tv_rate_accuracy);
                    TextView tvRatePunctual = view.findViewById(R.id.tv_rate_punctual);
                    tvBatch.setText(batch.getDeliveryBillDetailCode());
                    // Status "1" shows "合格" (pass) in dark grey, "2" shows "不合格" (fail) in red,
                    // and any other value, including null, shows empty text.
                    if("1".equals(batch.getQualityStatus())){
                        tvRatePass.setText("合格");
                        tvRatePass.setTextColor(Color.parseColor("#444444"));
                    } else if("2".equals(batch.getQualityStatus())){
                        tvRatePass.setText("不合格");
                        tvRatePass.setTextColor(Color.parseColor("#E85B4D"));
                    } else {
                        tvRatePass.setText("");
                    }

                    // Accuracy and punctuality are passed to setText as given, with no formatting.
                    tvRateAccuracy.setText(batch.getArrivalAccuracy());
                    tvRatePunctual.setText(batch.getArrivalOnTime());
                }
                break;
        }
    }
}
