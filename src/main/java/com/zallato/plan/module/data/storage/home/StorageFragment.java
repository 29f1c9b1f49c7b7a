/*
 * Shows a stock structure list grouped either by channel (type "0") or by warehouse (type "3").
 * onAttach reads the type, channel and warehouse from the arguments set in newInstance. initData
 * then builds a sticky-header list whose rows all scroll sideways by one shared offset, and asks
 * the presenter for data. The presenter answers through showStockStructure, which tags each row
 * with an item type, adds pie chart slices when nothing is selected yet, and refills the adapter.
 * Tapping a row title opens StorageActivity narrowed to that channel or warehouse, so each deeper
 * level is a new screen built from its own arguments.
 */
package com.zallato.plan.module.data.storage.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.data.pojo.StockStructurePoJo;
import com.zallato.plan.module.data.storage.StorageActivity;
import com.zallato.plan.pub.adapter.StockStructureAdapter;
import com.zallato.plan.pub.bean.PieChartBean;
import com.zallato.plan.pub.bean.WarehouseBean;
import com.zallato.plan.pub.widget.SSRecyclerView;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存库结构
 */
public class StorageFragment extends BaseFragment<StoragePresenter> implements StorageView {

    /**
     * Set by StorageFragment_ViewBinding; its OnScrollListener callbacks, wired in initData, drive
     * the sideways offset of every visible row.
     */
    @BindView(R.id.recycler_view_analysis)
    SSRecyclerView recyclerViewAnalysis;

    /**
     * Holds the mixed rows (an optional PieChartBean first, then StockStructurePoJo entries)
     * together with the shared horizontal scroll offset.
     */
    private StockStructureAdapter adapter;

    /**
     * Kept as a field because the scroll callbacks need the first and last visible positions on
     * every drag.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Either "0" or "3"; it picks the item types in showStockStructure and is passed as the
     * request type.
     */
    private String structureType;
    /**
     * Null or an empty channel number means the top level; a filled number means the screen shows
     * one channel, so rows get type 3 and no pie chart is added.
     */
    private UserPoJo.Channel channel;
    /**
     * Plays the same role as channel, but for the warehouse structure.
     */
    private WarehouseBean warehouse;

    @Override
    protected StoragePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建一个Fragment
     * @param structureType 存库结构类型，0-渠道结构，3-仓库结构
     * @param channel 渠道信息，渠道结构时有用
     * @param warehouse 仓库信息，仓库结构时有用
     * @return Fragment
     */
    public static StorageFragment newInstance(String structureType, UserPoJo.Channel channel, WarehouseBean warehouse) {
        // The values travel in the argument Bundle so onAttach can restore them; the keys used
        // here must match the ones read there.
        StorageFragment fragment = new StorageFragment();
        Bundle args = new Bundle();
        args.putString("structureType", structureType);
        args.putSerializable("channel", channel);
        args.putSerializable("warehouseBean", warehouse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments all three fields stay null, so loadData sends empty channel and
        // warehouse codes and a null type.
        Bundle args = getArguments();
        if (args != null) {
            this.structureType = args.getString("structureType");
            this.channel = (UserPoJo.Channel) args.getSerializable("channel");
            this.warehouse = (WarehouseBean) args.getSerializable("warehouseBean");
        }
    }

    protected StoragePresenter newPresenter() {
        return new StoragePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_analysis;
    }

    @Override
    public void initData() {
        // Starts empty; showStockStructure later clears and fills adapter.getData() in place
        // instead of replacing the list.
        adapter = new StockStructureAdapter(null, getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewAnalysis.setLayoutManager(layoutManager);
        recyclerViewAnalysis.setAdapter(adapter);
        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerViewAnalysis.addItemDecoration(itemDecoration);

        // The list width is known only after layout, so the maximum sideways distance is computed
        // in the first global layout pass. For example, if the three dimensions add up to 1340 px
        // and the list is 1080 px wide, rows may shift at most 260 px.
        recyclerViewAnalysis.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int itemWidth = recyclerViewAnalysis.getWidth();

                // getResources needs an attached activity; returning here skips the removal below,
                // so the listener runs again on the next layout.
                if (getActivity() == null) {
                    return;
                }
                // 可滑动的最大距离 = 固定内容宽度 - 列表宽度
                int fixedWidth = getResources().getDimensionPixelSize(R.dimen.dp_100) + getResources().getDimensionPixelSize(R.dimen.dp_360) + getResources().getDimensionPixelSize(R.dimen.dp_210);
                recyclerViewAnalysis.setMaxDistance(fixedWidth - itemWidth);
                // Removed after one successful pass so the distance is not recomputed on every
                // later layout.
                recyclerViewAnalysis.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        if (getActivity() != null) {
            recyclerViewAnalysis.setOnScrollListener(new SSRecyclerView.OnScrollListener() {
                @Override
                public boolean onIntercept(int x, int y) {
                    boolean isIntercepted = false;

                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();

                    for (int i = firstPosition; i <= lastPosition; i++) {
                        View itemView = adapter.getViewByPosition(recyclerViewAnalysis, i, R.id.fl_root);
                        if (itemView != null && "INVALID_POS".equals(itemView.getTag())) {
                            Rect frame = new Rect();
                            itemView.getGlobalVisibleRect(frame);
                            if (frame.contains(x, y)) {
                                isIntercepted = true;
                                break;
                            }
                        }
                    }
                    return isIntercepted;
                }

                @Override
                public void onScroll(float distance) {
                    // The offset is stored first because the loop below reads it back through
                    // getScrollOffset.
                    adapter.setScrollOffset((int) distance);

                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();

                    // Only rows now on screen are shifted directly; rows bound later take the
                    // offset held by the adapter.
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        View itemView = adapter.getViewByPosition(recyclerViewAnalysis, i, R.id.cl_container);
                        if (itemView != null) {
                            itemView.scrollTo(adapter.getScrollOffset(), 0);
                        }
                    }
                    adapter.notifyItemChanged(-1);
                }

                @Override
                public void onUp(float distance) {
                    // On release, the final offset is stored and all rows are refreshed so every
                    // row matches it.
                    adapter.setScrollOffset((int) distance);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on tv_title act. The size check guards against a position that is
                // stale after the list was refilled.
                if (getActivity() == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_title:
                        if (StorageFragment.this.adapter.getData().size() > position) {
                            int itemType = ((MultiItemEntity) StorageFragment.this.adapter.getData().get(position)).getItemType();
                            // Type 1 rows are channels at the top level. A tap opens a new
                            // StorageActivity of type "0" for that channel, or shows a toast if
                            // the row has no channel number.
                            if (itemType == 1) {
                                // 未指定渠道时，点击进入该渠道的库存结构
                                if (channel == null || TextUtils.isEmpty(channel.getChannelNo())) {
                                    StockStructurePoJo stockStructurePoJo = (StockStructurePoJo) StorageFragment.this.adapter.getData().get(position);
                                    if (!TextUtils.isEmpty(stockStructurePoJo.getChannelNo())) {
                                        UserPoJo.Channel newChannel = new UserPoJo.Channel();
                                        newChannel.setChannelNo(stockStructurePoJo.getChannelNo());
                                        newChannel.setChannelName(stockStructurePoJo.getChannelName());
                                        StorageActivity.start(StorageFragment.this.getActivity(), "0", newChannel, null);
                                    } else {
                                        ToastUtil.showToast(getActivity(), "渠道编号为空");
                                    }
                                }
                            } else if (itemType == 2) {
                                StockStructurePoJo stockStructurePoJo = (StockStructurePoJo) StorageFragment.this.adapter.getData().get(position);
                                if (!TextUtils.isEmpty(stockStructurePoJo.getWarehouseCode())) {
                                    WarehouseBean newWarehouse = new WarehouseBean();
                                    newWarehouse.setWarehouseCode(stockStructurePoJo.getWarehouseCode());
                                    newWarehouse.setWarehouseName(stockStructurePoJo.getWarehouseName());
                                    StorageActivity.start(StorageFragment.this.getActivity(), "3", null, newWarehouse);
                                } else {
                                    ToastUtil.showToast(getActivity(), "仓库编号为空");
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        loadData();
    }

    /**
     * Marks that a first load has happened, so reloadIfNeeded can act later. Stock types are
     * always sent empty, and a missing channel or warehouse becomes an empty string.
     */
    private void loadData() {
        if (!dataLoaded) {
            dataLoaded = true;
        }
        presenter.loadStockStructure("",((channel != null) ? channel.getChannelNo() : ""),
                ((warehouse != null) ? warehouse.getWarehouseCode() : ""), structureType);
    }

    @Override
    public void showStockStructure(boolean success, String errMsg, List<StockStructurePoJo> data) {
        if (success) {
            adapter.getData().clear();
            PieChartBean pieChartBean = new PieChartBean();
            List<Map<String, String>> values = new ArrayList<>();
            // A successful but empty or null result still clears the list and refreshes it,
            // leaving no rows.
            if (data != null && data.size() > 0) {
                for (StockStructurePoJo stockStructurePoJo : data) {
                    if ("0".equals(structureType)) {
                        if (channel != null && !TextUtils.isEmpty(channel.getChannelNo())) {
                            stockStructurePoJo.setItemType(3);
                        } else {
                            stockStructurePoJo.setItemType(1);
                        }
                    }
                    if ("3".equals(structureType)) {
                        if (warehouse != null && !TextUtils.isEmpty(warehouse.getWarehouseCode())) {
                            stockStructurePoJo.setItemType(3);
                        } else {
                            stockStructurePoJo.setItemType(2);
                        }
                    }
                    if (3 != stockStructurePoJo.getItemType()) {
                        Map<String, String> map = new HashMap<>();
                        if (1 == stockStructurePoJo.getItemType()) {
                            map.put("key", stockStructurePoJo.getChannelName());
                        }
                        if (2 == stockStructurePoJo.getItemType()) {
                            map.put("key", stockStructurePoJo.getWarehouseName());
                        }
                        map.put("value", stockStructurePoJo.getAvailableStock());
                        // mark carries the same available stock value, formatted with %s.
                        map.put("mark", String.format("%s", stockStructurePoJo.getAvailableStock()));
                        values.add(map);
                    }
                }
                // The pie chart is added only at the top level, where neither a channel nor a
                // warehouse is set. It is added before the rows, so it is always item 0.
                if ((warehouse == null || TextUtils.isEmpty(warehouse.getWarehouseCode())) && (channel == null || TextUtils.isEmpty(channel.getChannelNo()))) {
                    pieChartBean.setPieDatas(values);
                    adapter.getData().add(pieChartBean);
                }
                adapter.getData().addAll(data);
            }
            // Cleared so the chart is treated as not yet drawn for the new slices.
            adapter.setPieChartDrawn(false);
            adapter.notifyDataSetChanged();
        } else {
            showToast(errMsg);
        }
    }

    /**
     * Does nothing until loadData has run once, so a call made before initData does not start a
     * request.
     */
    public void reloadIfNeeded() {
        if (dataLoaded) {
            loadData();
        }
    }
}
