/*
 * Shows the new-product sales structure inside NewSkuSaleActivity as a list: an optional pie chart
 * row followed by one row per channel, shop or product. The filter values (structure type,
 * channel, shop, product) arrive through the arguments bundle, while the date range and time type
 * are read from the host activity. NewSkuStructurePresenter fetches the rows and calls back into
 * showStructure. All rows scroll horizontally together through SSRecyclerView's listener and an
 * offset shared in the adapter, and tapping a channel or shop title opens a new NewSkuSaleActivity
 * narrowed to it.
 */
package com.zallato.plan.module.data.newsku.home;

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
import com.zallato.plan.module.data.newsku.NewSkuSaleActivity;
import com.zallato.plan.module.data.pojo.NewProductStructurePoJo;
import com.zallato.plan.pub.adapter.NewSkuAdapter;
import com.zallato.plan.pub.bean.PieChartBean;
import com.zallato.plan.pub.bean.ProductBean;
import com.zallato.plan.pub.bean.ShopBean;
import com.zallato.plan.pub.widget.SSRecyclerView;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSkuSaleFragment extends BaseFragment<NewSkuStructurePresenter> implements NewSkuStructureView{

    @BindView(R.id.recycler_view_analysis)
    SSRecyclerView recyclerViewAnalysis;

    private NewSkuAdapter adapter;
    /**
     * These filter values are copied from the arguments in onAttach. Each stays null if the
     * fragment was created without arguments, and the loading and row-typing code treat null as no
     * filter.
     */
    private String structureType;
    private UserPoJo.Channel channel;
    private ShopBean shopBean;
    private ProductBean productBean;

    private LinearLayoutManager layoutManager;

    /**
     * The arguments go in a Bundle so they survive the system recreating the fragment. The three
     * beans must be Serializable for putSerializable.
     */
    public static NewSkuSaleFragment newInstance(String structureType, UserPoJo.Channel channel, ShopBean shopBean, ProductBean productBean){
        NewSkuSaleFragment fragment = new NewSkuSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("structureType",structureType);
        bundle.putSerializable("channel",channel);
        bundle.putSerializable("shopBean",shopBean);
        bundle.putSerializable("productBean",productBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if(arguments!=null){
            structureType = arguments.getString("structureType");
            channel = (UserPoJo.Channel) arguments.getSerializable("channel");
            shopBean = (ShopBean) arguments.getSerializable("shopBean");
            productBean = (ProductBean) arguments.getSerializable("productBean");
        }
    }

    @Override
    protected NewSkuStructurePresenter createPresenter() {
        return new NewSkuStructurePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_analysis;
    }

    @Override
    public void initData() {
        // The adapter starts with no data; rows arrive later through showStructure. The
        // sticky-header decoration reads its header information from this same adapter.
        adapter = new NewSkuAdapter(null,getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewAnalysis.setLayoutManager(layoutManager);
        recyclerViewAnalysis.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerViewAnalysis.addItemDecoration(headersDecoration);
        // The width is only known after layout, so the horizontal scroll limit is computed in the
        // first global layout pass and the listener then removes itself. Later width changes do
        // not update the limit.
        recyclerViewAnalysis.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = recyclerViewAnalysis.getWidth();
                // The limit is the sum of three dimension values minus the visible width. For
                // example, values of 100, 360 and 120 px with a 400 px wide list give 180 px of
                // horizontal travel. A list wider than the sum gives a negative limit.
                recyclerViewAnalysis.setMaxDistance(getResources().getDimensionPixelSize(R.dimen.dp_100)
                        +getResources().getDimensionPixelSize(R.dimen.dp_360)
                        +getResources().getDimensionPixelSize(R.dimen.dp_120)-width);
                recyclerViewAnalysis.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The scroll listener is installed only if the fragment already has an activity at this
        // point.
        if(getActivity()!=null) {
            recyclerViewAnalysis.setOnScrollListener(new SSRecyclerView.OnScrollListener() {
                @Override
                public boolean onIntercept(int x, int y) {
                    // Returns true when the touch point lies inside the visible bounds of a row on
                    // screen whose fl_root view is tagged "INVALID_POS". Only rows between the
                    // first and last visible positions are checked.
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        View view = adapter.getViewByPosition(recyclerViewAnalysis, i, R.id.fl_root);
                        if (view != null) {
                            Object tag = view.getTag();
                            if ("INVALID_POS".equals(tag)) {
                                Rect rect = new Rect();
                                view.getGlobalVisibleRect(rect);
                                if (rect.contains(x, y)) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onScroll(float distanceX) {

                    // The offset is stored in the adapter before the loop, and the loop reads it
                    // back with getScrollOffset, so every visible cl_container scrolls to the same
                    // x.
                    adapter.setScrollOffset((int) distanceX);
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        View view = adapter.getViewByPosition(recyclerViewAnalysis, i, R.id.cl_container);
                        if (view != null) {
                            view.scrollTo(adapter.getScrollOffset(), 0);
                        }
                    }
                    adapter.notifyItemChanged(-1);
                }

                @Override
                public void onUp(float distanceX) {
                    // When the gesture ends, the final offset is stored and every row is rebound,
                    // not only the visible ones.
                    adapter.setScrollOffset((int) distanceX);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        /**
         * 点击
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening another screen needs an activity, so clicks that arrive after detach are
                // ignored.
                if(getActivity() ==null){
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_title:
                        // The position indexes adapter.getData(), which holds the pie chart row
                        // first when one was added. The size check keeps the index inside the
                        // current list.
                        if(NewSkuSaleFragment.this.adapter.getData().size()>position) {
                            int itemType =  NewSkuSaleFragment.this.adapter.getData().get(position).getItemType();
                            // Type 1 rows are channels. The tap opens a new NewSkuSaleActivity
                            // scoped to that channel, with structure type "0" and no shop or
                            // product. Rows of other types do nothing.
                            if (1 == itemType) {

                                NewProductStructurePoJo pojo = (NewProductStructurePoJo) NewSkuSaleFragment.this.adapter.getData().get(position);
                                if(!TextUtils.isEmpty(pojo.getChannelNo())){
                                    UserPoJo.Channel channel = new UserPoJo.Channel();
                                    channel.setChannelNo(pojo.getChannelNo());
                                    channel.setChannelName(pojo.getChannelName());
                                    NewSkuSaleActivity.start(getActivity(),"0",
                                            channel,null,null);

                                }else{
                                    ToastUtil.showToast(getActivity(),"渠道编号为空");
                                }
                            } else if (4 == itemType) {

                                // Type 4 rows are shops within the current channel. The new screen
                                // keeps this fragment's channel, adds the tapped shop, and again
                                // uses type "0".
                                NewProductStructurePoJo pojo = (NewProductStructurePoJo) NewSkuSaleFragment.this.adapter.getData().get(position);
                                if(!TextUtils.isEmpty( pojo.getShopCode())){
                                    ShopBean shopBean = new ShopBean();
                                    shopBean.setShopCode(pojo.getShopCode());
                                    shopBean.setShopName(pojo.getShopName());
                                    NewSkuSaleActivity.start(getActivity(),"0",
                                            channel,shopBean,null);

                                }else{
                                    ToastUtil.showToast(getActivity(),"店铺编号为空");
                                }
                            }
                        }
                        break;
                }
            }
        });
        loadStructure();
    }


    /**
     * 加载数据
     */
    private void loadStructure(){
        // The dataLoaded flag, inherited from the base fragment, marks that a first load ran so
        // that reload may refetch. Nothing here resets it.
        if(!dataLoaded){
            dataLoaded = true;
        }
        // Without a NewSkuSaleActivity host, getDateRange returns null and no request is sent, so
        // getStructureParam's null result never reaches the presenter.
        DateSelection dateSelection = getDateRange();
        if(dateSelection!=null) {
            // The host's time type fills the viewType slot, organisation type and level are sent
            // as empty strings, and a missing channel, shop or product is sent as an empty string.
            // structureType takes the last slot.
            presenter.fetchStructure(dateSelection.getStartText(),
                    dateSelection.getEndText(),
                    getStructureParam(),
                    (channel!=null?channel.getChannelNo():""),
                    "",
                    "",
                    (shopBean!=null?shopBean.getShopCode():""),
                    (productBean!=null?productBean.getProductGuid():""),
                    structureType);
        }
    }

    @Override
    public void showStructure(boolean isSuccess, String msg, List<NewProductStructurePoJo> data) {
        // The list is cleared before branching, so a failed or empty response leaves the list
        // empty instead of showing the previous rows.
        adapter.getData().clear();
        if(isSuccess){
            PieChartBean pie = new PieChartBean();
            List<Map<String, String>> mlist = new ArrayList<>();
            if(data!=null && data.size()>0){
                // Each row's type is set in steps, and later steps win. It starts as 1 (channel),
                // becomes 4 (shop) when the structure type is "0" and a channel is chosen, and
                // becomes 2 (product) when a shop is chosen. For example, type "0" with channel C1
                // and no shop gives 4.
                for(NewProductStructurePoJo pojo :data){
                    pojo.setItemType(1);
                    if ("0".equals(structureType)) {
                        if (channel != null &&   !TextUtils.isEmpty(channel.getChannelNo())) {
                            pojo.setItemType(4);
                        } else {
                            pojo.setItemType(1);
                        }
                    }
                    if (shopBean != null && !TextUtils.isEmpty(shopBean.getShopCode())) {
                        pojo.setItemType(2);
                    }
                    // Rows are selected unless they are product rows, or channel rows while a
                    // product filter is set.
                    pojo.setSelected(true);
                    if (1 == pojo.getItemType()) {
                        if (productBean != null && !TextUtils.isEmpty(productBean.getProductGuid())) {
                            pojo.setSelected(false);
                        }
                    }
                    if (2 == pojo.getItemType()) {
                        pojo.setSelected(false);
                    }
                    // Only non-product rows feed the pie data. Each becomes a map whose key is the
                    // channel or shop name, and whose value and mark are both taken from the sales
                    // income.
                    if(2!=pojo.getItemType()) {
                        Map<String, String> map = new HashMap<>();
                        if (1 == pojo.getItemType()) {
                            map.put("key", pojo.getChannelName());
                        }
                        if (4 == pojo.getItemType()) {
                            map.put("key", pojo.getShopName());
                        }
                        if (2 == pojo.getItemType()) {
                            map.put("key", pojo.getProductName());
                        }
                        map.put("value",pojo.getSalesIncome());
                        map.put("mark", String.format("%s", pojo.getSalesIncome()));
                        mlist.add(map);
                    }
                }
                // The pie row goes ahead of the data rows only when no shop is chosen. When a shop
                // is chosen, every row is type 2 and mlist stays empty.
                if(shopBean ==null || TextUtils.isEmpty(shopBean.getShopCode())) {//未选中店铺,添加占比
                    pie.setPieDatas(mlist);
                    adapter.getData().add(pie);
                }
                adapter.getData().addAll(data);
            }
        }else{
            showToast(msg);
        }
        // The pie chart flag is reset on every refresh, whether the request succeeded or failed.
        adapter.setPieChartShown(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取查询时间
     */
    private DateSelection getDateRange(){
        // The date range comes from the host activity's current scope; this fragment keeps no
        // dates of its own.
        if(getActivity() !=null && getActivity() instanceof NewSkuSaleActivity) {
            return ((NewSkuSaleActivity) getActivity()).getCurrentScope();
        }
        return null;
    }

    /**
     * 获取查询维度
     */
    private String getStructureParam(){
        if(getActivity() !=null && getActivity() instanceof NewSkuSaleActivity){
            return ((NewSkuSaleActivity)getActivity()).getTimeType();
        }
        return null;
    }

    /**
     * 供外层调用刷新
     */
    public void reload() {
        // Refetches only once dataLoaded is set, which loadStructure does on its first run from
        // initData.
        if(dataLoaded){
            loadStructure();
        }
    }
}
