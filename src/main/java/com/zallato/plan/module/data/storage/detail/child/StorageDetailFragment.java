/*
 * Shows one filtered, paged warehouse-detail list for a single tab of StorageDetailsActivity, with
 * loading and refresh handled by its base class. The tab type arrives as a fragment argument and
 * is read in onAttach. It decides the state filter that requestData hands to the presenter. When
 * the presenter reports a loaded wrapper, the fragment passes its date up to the host activity.
 * Tapping a row opens the predicted-SKU screen for that product.
 */
package com.zallato.plan.module.data.storage.detail.child;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.batchOrder.sku.PredictedSkuActivity;
import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.zallato.plan.module.data.storage.detail.StorageDetailsActivity;
import com.zallato.plan.pub.adapter.StorageDetailAdapter;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;

public class StorageDetailFragment extends BaseLoadRefreshFragment<BasePresenter, WarehouseDetailPoJo.WarehouseDetail>
        implements StorageDetailView<WarehouseDetailPoJo.WarehouseDetail> {

    /**
     * These values are both the argument passed to newInstance and the keys that the activity's
     * updateDate maps to tab indexes.
     */
    public final static String TYPE_ALL = "TYPE_ALL";
    public final static String TYPE_URGENT = "TYPE_URGENT";
    public final static String TYPE_WARNING = "TYPE_WARNING";
    public final static String TYPE_NORMAL = "TYPE_NORMAL";

    private String pageType;

    public static StorageDetailFragment newInstance(String pageType) {
        StorageDetailFragment fragment = new StorageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The type is read here, before any load runs, because requestData switches on pageType.
     * pageType stays null if no arguments were set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null) {
            pageType = bundle.getString("type");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPresenter14();
    }

    protected StorageDetailPresenter createPresenter14() {
        return new StorageDetailPresenter();
    }

    @Override
    protected BaseQuickAdapter<WarehouseDetailPoJo.WarehouseDetail, ?> createAdapter() {
        return new StorageDetailAdapter(null, getActivity());
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无库存详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_storage_detail;
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores the tap if the fragment has no activity or the position is outside the
                // adapter's current data.
                if(getActivity() == null || adapter.getData().size() <= position) {
                    return;
                }
                WarehouseDetailPoJo.WarehouseDetail data = adapter.getData().get(position);
                PredictedSkuActivity.start(getActivity(), data.getRepositoryNo(), data.getProductGuid(), data.getProductName());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void requestData(String loadMode, int page) {
        // Maps the tab to a state filter: all gives "", warning "1", urgent "2", normal "0". A
        // type matching no case also sends "". The product name is always passed empty.
        String state = "";
        switch (pageType) {
            case TYPE_ALL:
                state = "";
                break;
            case TYPE_URGENT:
                state = "2";
                break;
            case TYPE_WARNING:
                state = "1";
                break;
            case TYPE_NORMAL:
                state = "0";
                break;
        }
        ((StorageDetailPresenter) presenter).loadDetails(loadMode, state, "", page, getPageSize());
    }

    @Override
    public void onDataLoaded(boolean dataLoaded, String errorMsg, WarehouseDetailPoJo wrapData) {
        // The host is updated only when it is a StorageDetailsActivity, so the cast cannot fail.
        // dataLoaded and errorMsg are not read.
        if(wrapData != null && getActivity() != null && getActivity() instanceof StorageDetailsActivity) {
            ((StorageDetailsActivity)getActivity()).updateDate(pageType, wrapData.getToday());
        }
    }
}
