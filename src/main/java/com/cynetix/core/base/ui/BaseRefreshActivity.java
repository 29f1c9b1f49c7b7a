/*
 * Adds a pull-to-refresh layout to the activity base. After the base views are set up it finds the
 * shared refresh layout, configures its header, and routes a pull to onReload when the device has
 * an active network. Subclasses implement onReload and call finishRefresh once their data arrives.
 * Screens without the shared layout id still work: the layout stays null and finishRefresh does
 * nothing.
 */
package com.cynetix.core.base.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cynetix.baselib.util.NetworkUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.basicres.R;
import com.cynetix.core.base.listener.Reloadable;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.RefreshView;
import com.cynetix.core.widget.CustomRefreshHeader;

/**
 * BaseRefreshActivity
 */
public abstract class BaseRefreshActivity<P extends BasePresenter> extends BaseActivity<P> implements Reloadable,RefreshView {
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initRefreshLayout();
    }

    protected void initRefreshLayout() {
        refreshLayout = findViewById(R.id.common_layout_swipe_refresh);
        if (refreshLayout != null) {
            refreshLayout.setEnableHeaderTranslationContent(isEnableHeaderTranslation());
            // Load-more is turned off on the refresh layout; paging, where used, goes through the
            // list adapter instead.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setRefreshHeader(createRefreshHeader());
            refreshLayout.setHeaderHeight(60);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Without a network the pull is closed at once with a toast, so onReload never
                    // runs offline.
                    if (NetworkUtil.hasActiveNetwork(BaseRefreshActivity.this)) {
                        BaseRefreshActivity.this.onReload();
                    } else {
                        ToastUtil.showToast(BaseRefreshActivity.this, getString(R.string.common_tip_network_no));
                        BaseRefreshActivity.this.finishRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            // Posting runs the close on the UI thread after pending work, so finishRefresh can be
            // called from other threads and from inside the refresh callback itself.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh(true);
                }
            });
        }
    }

    protected boolean isEnableHeaderTranslation() {
        return true;
    }

    @NonNull
    protected RefreshHeader createRefreshHeader() {
        return new CustomRefreshHeader(this);
    }
}
