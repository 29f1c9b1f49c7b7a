package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;

import java.util.List;

/**
 * SKU list in which every row belongs to a single group.
 */
public class CategorySkuAdapter extends b_2<ProductPoJo,c_2>
        implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    private Context context;

    public CategorySkuAdapter(@Nullable List<ProductPoJo> data, Context context) {
        super(R.layout.item_category_sku,data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, ProductPoJo item) {
        helper.a(R.id.btn_order);
        helper.a(R.id.tv_sku_name,item.getProductName());
        helper.a(R.id.tv_average,item.getDailyMeanSales()+"");
        helper.a(R.id.tv_sum_stock,item.getFullStock()+"");
        helper.a(R.id.tv_way_stock,item.getPassageStock()+"");
        helper.a(R.id.tv_no_send_stock,item.getUnshippedNum()+"");
        // Shown as surplus over weekly budget, e.g. 30 and 100 give "30/100". A null value prints
        // as "null".
        helper.a(R.id.tv_rest_budget, String.format("%s/%s", item.getSurplusBudget(),item.getWeekBudget()));

        // Both labels are reset before the tags are checked, so a recycled row does not keep
        // labels from earlier data. Null tags leave both labels reset.
        helper.a(R.id.tv_label_shortage,false);
        helper.a(R.id.tv_label_mature,false);
        if(item.getTags()!=null){
            for (String tag : item.getTags()) {
                // Tag "0" and tag "1" are string codes. Other tags are ignored.
                if("0".equals(tag)){
                    helper.a(R.id.tv_label_shortage,true);
                }else if("1".equals(tag)){
                    helper.a(R.id.tv_label_mature,true);
                }
            }
        }

    }

    @Override
    public long getHeaderId(int i) {
        // Every position returns 0, so all rows fall into one group.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_single_green_text, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        TextView textView = viewholder.itemView.findViewById(R.id.tv_title);
        // The text always comes from the first item, whatever i is. The list must not be empty
        // when this runs.
        textView.setText(e.get(0).getClassifyName());
    }
}
