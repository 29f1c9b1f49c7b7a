package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.cynetix.baselib.util.ColorUtil;
import com.cynetix.baselib.util.DensityUtil;

import java.util.List;
import java.util.Map;

/**
 * 购物车sku列表
 */
public class CartSkuAdapter extends b_2<CartDetailPoJo.DemandBillDetail,c_2>
        implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    /**
     * Cart SKUs, grouped by repository.
     */
    private Context context;
    /**
     * Maps a repository number to a group id. It is never cleared, so ids stay fixed for the
     * adapter's lifetime, even across data changes.
     */
    private Map<String, Long> groupIdMap = new ArrayMap<>();
    private Long nextGroupId = 0L;
    private String selectedRepositoryNo;

    public CartSkuAdapter(@Nullable List<CartDetailPoJo.DemandBillDetail> data, Context context) {
        super(R.layout.item_cart_sku, data);
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, CartDetailPoJo.DemandBillDetail item) {
        // The first row gets a 10dp top margin. Others are reset to 0 because recycled rows would
        // otherwise keep the 10dp.
        if(helper.getAdapterPosition()==0){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context,10);
            helper.itemView.setLayoutParams(layoutParams);
        }else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context,0);
            helper.itemView.setLayoutParams(layoutParams);
        }

        helper.a(R.id.tv_sku_name,item.getProductName());
        // Appending "" turns the demand number into a String before it is passed on.
        helper.a(R.id.tv_require_num,item.getDemandNum()+"");
        ImageView ivCheck = helper.b(R.id.iv_check);
        ivCheck.setSelected(item.isChecked());

        helper.a(R.id.tv_title,item.getRepositoryName());
        helper.a(R.id.tv_title,item.isFirst());
    }

    // 每个仓库一个组，相同仓库的组id一样
    @Override
    public long getHeaderId(int i) {
        // Ids are handed out in first-seen order, so repositories A, A, B, A give 0, 0, 1, 0. Rows
        // from one repository share an id even when they are not adjacent. ArrayMap accepts null
        // keys, so all rows without a repository share one id.
        String repositoryNo = e.get(i).getRepositoryNo();

        if (groupIdMap.get(repositoryNo) == null) {
            groupIdMap.put(repositoryNo, nextGroupId);
            nextGroupId += 1;
        }
        return groupIdMap.get(repositoryNo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_single_normal_text, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        TextView textView = viewholder.itemView.findViewById(R.id.tv_title);
        textView.setText(e.get(i).getRepositoryName());

        String repositoryNo = e.get(i).getRepositoryNo();
        // 选中仓库的标题高亮显示
        if (!TextUtils.isEmpty(repositoryNo) && repositoryNo.equals(selectedRepositoryNo)){
            textView.setTextColor(ColorUtil.getColor(context,R.color.common_font_theme_color));
        }else {
            textView.setTextColor(ColorUtil.getColor(context,R.color.common_font_normal_color));
        }
    }

}
