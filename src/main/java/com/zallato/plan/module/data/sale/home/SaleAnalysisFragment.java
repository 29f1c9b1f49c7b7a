/*
 * Shows sales structure for the host activity's date range as a list with a pie chart header,
 * drill-down on titles and shared horizontal scrolling. Filters arrive as arguments and are read
 * in onAttach before initData sets up the list and calls loadData. loadData asks
 * SaleStructurePresenter for rows, and showStructure rebuilds the adapter from the reply. The
 * channel and shop filters decide each row's item type and pie label, and title clicks open
 * SaleAnalysisActivity one level deeper. A touch listener keeps a single horizontal offset in the
 * adapter and applies it to every visible row.
 */
package com.zallato.plan.module.data.sale.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.data.pojo.SaleStructurePoJo;
import com.zallato.plan.module.data.sale.SaleAnalysisActivity;
import com.zallato.plan.pub.adapter.SaleAnalysisAdapter;
import com.zallato.plan.pub.bean.PieChartBean;
import com.zallato.plan.pub.bean.ShopBean;
import com.zallato.plan.pub.widget.SSRecyclerView;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null channel or shopBean means that filter is absent. structureType "1" and "2" select
 * particular row types and pie labels, and any other value falls through to the default.
 */
public class SaleAnalysisFragment extends BaseFragment implements SaleStructureView {
    private String structureType;
    private UserPoJo.Channel channel; /* 渠道 */
    private ShopBean shopBean; /* 门店 */
    @BindView(R.id.recycler_view_analysis)
    SSRecyclerView recyclerViewAnalysis;
    private SaleAnalysisAdapter adapter;
    private LinearLayoutManager layoutManager;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    /**
     * Arguments are stored in the Bundle rather than set as fields so they survive fragment
     * re-creation; onAttach reads them back under the same keys.
     */
    public static SaleAnalysisFragment newInstance(String structureType,UserPoJo.Channel channel,ShopBean shopBean) {
        SaleAnalysisFragment fragment = new SaleAnalysisFragment();
        Bundle args = new Bundle();
        args.putString("structureType", structureType);
        args.putSerializable("channel",channel);
        args.putSerializable("shopBean",shopBean);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Without arguments all three filters stay null, which later counts as "no filter".
        if (bundle != null) {
            structureType = bundle.getString("structureType");
            channel = (UserPoJo.Channel) bundle.getSerializable("channel");
            shopBean = (ShopBean) bundle.getSerializable("shopBean");

        }
    }

    @SuppressWarnings("all")
    protected SaleStructurePresenter newPresenter() {
        return new SaleStructurePresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_analysis;
    }

    @Override
    public void initData() {
        adapter = new SaleAnalysisAdapter(null, getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewAnalysis.setLayoutManager(layoutManager);
        recyclerViewAnalysis.setAdapter(adapter);
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerViewAnalysis.addItemDecoration(decoration);
        // Width is only known after layout, so the horizontal scroll limit is computed in a layout
        // callback. It is the sum of the column widths minus the visible width: with columns of
        // 100, 360 and 240 px and a 600 px view, the limit is 100.
        recyclerViewAnalysis.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int availableWidth = recyclerViewAnalysis.getWidth();
                // The wider third column is used when structureType is not "1" and no shop is
                // selected; otherwise the narrower one is used.
                if(!"1".equals(structureType)&&(shopBean==null||TextUtils.isEmpty(shopBean.getShopCode()))){
                    if (getActivity() != null) {

                        recyclerViewAnalysis.setMaxDistance(getResources().getDimensionPixelSize(R.dimen.dp_100) //饼图宽度
                                + getResources().getDimensionPixelSize(R.dimen.dp_360) //分类/销售排行
                                + getResources().getDimensionPixelSize(R.dimen.dp_240) //占比 销售额
                                - availableWidth);
                        // The listener removes itself once the limit is set, but only when the
                        // fragment has an activity, so a detached pass leaves it to retry on the
                        // next layout.
                        recyclerViewAnalysis.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }else{
                    if (getActivity() != null) {
                        recyclerViewAnalysis.setMaxDistance(getResources().getDimensionPixelSize(R.dimen.dp_100)
                                + getResources().getDimensionPixelSize(R.dimen.dp_360)
                                + getResources().getDimensionPixelSize(R.dimen.dp_140)
                                - availableWidth);
                        recyclerViewAnalysis.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }

            }
        });
        if (getActivity() != null) {
            recyclerViewAnalysis.setOnScrollListener(new SSRecyclerView.OnScrollListener() {
                // Returns true when the touch point lies inside a visible row whose fl_root is
                // tagged "INVALID_POS", and false otherwise, including when no visible row has
                // that tag.
                @Override
                public boolean onIntercept(int x, int y) {
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisiblePos; i <= lastVisiblePos; ++i) {
                        View itemView = adapter.getViewByPosition(recyclerViewAnalysis, i, R.id.fl_root);
                        if (itemView != null && "INVALID_POS".equals(itemView.getTag())) {
                            Rect rect = new Rect();
                            itemView.getGlobalVisibleRect(rect);
                            if (rect.contains(x, y)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onScroll(float scrollX) {
                    // The offset is kept in the adapter and also applied directly to each visible
                    // row's cl_container, so rows on screen move together while dragging.
                    adapter.setScrollX((int) scrollX);
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisiblePos; i <= lastVisiblePos; ++i) {
                        View containerView = adapter.getViewByPosition(recyclerViewAnalysis, i, R.id.cl_container);
                        if (containerView != null) {
                            containerView.scrollTo(adapter.getScrollX(), 0);
                        }
                    }
                    adapter.notifyItemChanged(-1);
                }

                @Override
                public void onUp(float scrollDistance) {
                    // On release the final offset is stored and the whole list is rebound so every
                    // row takes the same position.
                    adapter.setScrollX((int) scrollDistance);
                    adapter.notifyDataSetChanged();
                }
            });
        }
       adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (getActivity() != null) {
                    switch (view.getId()) {
                        case R.id.tv_title:
                            // Guards against a click position past the current data, for example
                            // after the list was cleared by a reload.
                            if(adapter.getData().size()>i) {
                                int itemType = adapter.getData().get(i).getItemType();
                                if (itemType == 1) { /* 渠道 */
                                    // Channel rows only drill down when this screen has no channel
                                    // filter yet. The local channel built below shadows the field,
                                    // and the new screen gets it with no shop.
                                    if(channel==null || TextUtils.isEmpty(channel.getChannelNo())){ /* filter没有则取渠道取选中项 */
                                        SaleStructurePoJo item = (SaleStructurePoJo) adapter.getData().get(i);
                                        if (!TextUtils.isEmpty(item.getChannelNo())) {
                                            UserPoJo.Channel channel = new UserPoJo.Channel();
                                            channel.setChannelNo(item.getChannelNo());
                                            channel.setChannelName(item.getChannelName());
                                            SaleAnalysisActivity.start(getActivity(), "0", channel,null);
                                        } else {

                                            ToastUtil.showToast(getActivity(), "渠道编号为空");
                                        }
                                    }
                                } else if (itemType == 4) { /* 店铺 */
                                    SaleStructurePoJo item = (SaleStructurePoJo) adapter.getData().get(i);
                                    if (!TextUtils.isEmpty(item.getShopCode())) {
                                        ShopBean shopBean = new ShopBean();
                                        shopBean.setShopCode(item.getShopCode());
                                        shopBean.setShopName(item.getShopName());
                                        // Shop drill-down keeps the current channel filter and
                                        // adds the clicked shop.
                                        SaleAnalysisActivity.start(getActivity(),"0",channel,shopBean);
                                    } else {
                                        ToastUtil.showToast(getActivity(), "店铺编号为空");
                                    }
                                }
                            }

                            break;
                    }
                }
            }
        });
        loadData();
    }

    private void loadData() {
        // Marks that a load has been requested at least once, which lets refreshData reload later.
        if(!dataLoaded){
            dataLoaded = true;
        }
        DateSelection selection = getDateRange();
        // No request is sent unless the host is SaleAnalysisActivity with a current scope. Missing
        // channel or shop filters are sent as empty strings, and the category code is always
        // empty.
        if(selection!=null) {
            ((SaleStructurePresenter) presenter).loadStructure(selection.getStartText(),selection.getEndText(),getSelectedType(),channel==null?"":channel.getChannelNo(),"",shopBean==null?"":shopBean.getShopCode(),structureType);
        }
    }


    @Override
    public void showStructure(boolean ok, String tip, List<SaleStructurePoJo> data) {
        // The list is cleared before the ok check, so a failed or empty reply leaves the list
        // empty rather than showing stale rows.
        adapter.getData().clear();
        if(ok) {
            PieChartBean pieChart = new PieChartBean();
            List<Map<String,String>> pieDatas = new ArrayList<>();
            if (data != null && data.size() > 0) {
                for (SaleStructurePoJo tmp:data){
                    // Item type is derived per row: a channel filter gives type 4, otherwise
                    // structureType "1" gives 2, "2" gives 3 and anything else 1; a shop filter
                    // then overrides to 2, so channel plus shop ends at 2.
                    if(channel != null &&!TextUtils.isEmpty(channel.getChannelNo())){ /* 最终层 店铺 */
                            tmp.setItemType(4);
                    }else{
                        tmp.setItemType("1".equals(structureType)?2:"2".equals(structureType)?3:1); /* 根据分类区分品类/渠道 */
                    }
                    if(shopBean!=null&&!TextUtils.isEmpty(shopBean.getShopCode())){ /* 最终层 品类 */
                        tmp.setItemType(2);
                    }
                    Map<String,String> pieData = new HashMap<>();
                    // The pie label follows the same filters: channel with shop uses category
                    // name, channel alone uses shop name, structureType "1" uses category name,
                    // and anything else uses channel name.
                    if(channel != null &&!TextUtils.isEmpty(channel.getChannelNo())){
                        if(shopBean != null &&!TextUtils.isEmpty(shopBean.getShopCode()))
                            pieData.put("key",tmp.getCategoryName()); /* 分类饼图数据*/
                        else pieData.put("key",tmp.getShopName());
                    }else if("1".equals(structureType)){
                        pieData.put("key",tmp.getCategoryName()); /* 分类饼图数据*/
                    }else {
                        pieData.put("key",tmp.getChannelName()); /* 渠道饼图数据 */
                    }
                    pieData.put("value",tmp.getSalesIncome());
                    pieData.put("mark",String.format("%s",tmp.getSalesIncome()));
                    pieDatas.add(pieData);
                }
                pieChart.setPieDatas(pieDatas);
                // The pie chart goes in as the first list entry, so the structure rows start at
                // index 1.
                adapter.getData().add(pieChart);
                adapter.getData().addAll(data);
            }
        }else{
            showToast(tip);
        }
        // Resetting this flag before the rebind tells the adapter the new pie data has not yet
        // been drawn.
        adapter.setPieDrawn(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity, which makes
     * loadData skip the request.
     */
    private DateSelection getDateRange(){
        if(getActivity()!=null&&getActivity() instanceof SaleAnalysisActivity){
            return ((SaleAnalysisActivity) getActivity()).getCurrentScope();
        }else{
            return null;
        }
    }

    /**
     * Returns null in the same cases as getDateRange.
     */
    private String getSelectedType(){
        if(getActivity()!=null&&getActivity() instanceof SaleAnalysisActivity){
            return ((SaleAnalysisActivity) getActivity()).getScopeType();
        }else{
            return null;
        }
    }

    /**
     * Does nothing until loadData has run once.
     */
    public void refreshData() {
        if(dataLoaded) {
            loadData();
        }
    }
}
