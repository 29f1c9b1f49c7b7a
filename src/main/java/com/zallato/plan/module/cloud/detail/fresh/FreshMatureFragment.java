/*
 * Shows a product's near-expiry batches in a list that can be refreshed. The fragment takes the
 * product from its arguments in onAttach, and its first lazy load or a retry shows a loader and
 * calls onReload. onReload asks FreshMaturePresenter to load batches by product GUID, and the
 * result comes back through onExpireBatchResult, which fills the adapter. A notice bar (rlHorn) is
 * shown when there are results, hidden after a delay, and can also be closed by tapping its close
 * icon.
 */
package com.zallato.plan.module.cloud.detail.fresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.ExpireBatchPoJo;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.pub.adapter.FreshMatureAdapter;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseRefreshFragment;

import java.util.List;

public class FreshMatureFragment extends BaseRefreshFragment implements FreshMatureView {

    @BindView(R.id.rl_horn)
    RelativeLayout rlHorn;

    private ProductPoJo product;
    private FreshMatureAdapter adapter;

    /**
     * The handler is kept in this field so onDestroy can cancel the pending hide of the notice
     * bar.
     */
    private Handler hornHandler;

    public static FreshMatureFragment newInstance(ProductPoJo product) {
        FreshMatureFragment fragment = new FreshMatureFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("productPoJo", product);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Arguments are read in onAttach, so product is set before initData or any load runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            product = (ProductPoJo) bundle.getSerializable("productPoJo");
        }
    }

    protected FreshMaturePresenter newPresenter() {
        return new FreshMaturePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fresh_mature;
    }

    @Override
    public void initData() {
        // The adapter starts with no data; rows arrive only through onExpireBatchResult.
        adapter = new FreshMatureAdapter(null, getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // hide the notice bar after five seconds
        hornHandler = new Handler();
        hornHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlHorn.setVisibility(View.GONE);
            }
        }, 5000L);
    }

    @Override
    public void onDestroy() {
        if (hornHandler != null) {
            // Passing null removes every pending callback and message, so the delayed hide no
            // longer runs after the fragment is destroyed.
            hornHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        onReload();
    }

    @Override
    public void onReload() {
        // Without a product no request is sent; the loader and the refresh spinner are stopped
        // here because no result callback will arrive to stop them.
        if (product != null) {
            ((FreshMaturePresenter) presenter).loadExpireBatches(product.getProductGuid());
        } else {
            showToast("产品为空");
            hideLoading();
            finishRefresh();
        }
    }

    @Override
    public void onExpireBatchResult(boolean success, int code, String msg, List<ExpireBatchPoJo> list) {
        hideLoading();
        finishRefresh();
        if (success) {
            // Old rows are cleared first, so a reload replaces the list instead of adding to it.
            adapter.getData().clear();
            if (list != null && list.size() > 0) {
                rlHorn.setVisibility(View.VISIBLE);
                for (ExpireBatchPoJo pojo : list) {
                    // Batches that are null or have a null or empty inner list are skipped; for
                    // example, three batches where one has an empty list give two rows.
                    if(pojo != null && pojo.getList() != null && pojo.getList().size() > 0) {
                        adapter.getData().add(pojo);
                    }
                }
            } else {
                rlHorn.setVisibility(View.GONE);
            }

            adapter.setEmptyView(createDefaultEmptyView());
            adapter.notifyDataSetChanged();
        } else {
            rlHorn.setVisibility(View.GONE);
            showToast(msg);
            // On failure the rows already shown are left in the adapter, and only the empty view
            // is changed to the error view for the code.
            adapter.setEmptyView(createErrorView(code));
        }
    }

    @Override
    protected void onRetry() {
        showLoading();
        onReload();
    }

    /**
     * Closing the notice bar hides it right away, before the timed hide would have done so.
     */
    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlHorn.setVisibility(View.GONE);
                break;
        }
    }
}
