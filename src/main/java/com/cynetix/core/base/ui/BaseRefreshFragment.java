/*
 * Fragment counterpart of the pull-to-refresh base. initViews, called from
 * BaseFragment.onCreateView once rootView is inflated, finds the shared refresh layout and sends
 * each pull to onReload when the host activity is attached and online. Any other outcome closes
 * the refresh at once, and finishRefresh closes it on the UI thread after pending work.
 */
package com.cynetix.core.base.ui;

import android.support.annotation.NonNull;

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

public abstract class BaseRefreshFragment<P extends BasePresenter> extends BaseFragment<P> implements Reloadable,RefreshView {
    protected SmartRefreshLayout refreshLayout;
    @Override
    protected void initViews() {
        super.initViews();
        // rootView is already set because BaseFragment inflates it before calling initViews. The
        // layout is configured only while attached, since the refresh header is built with the
        // activity as its context.
        refreshLayout = rootView.findViewById(R.id.common_layout_swipe_refresh);
        if (refreshLayout != null && getActivity()!=null) {
            refreshLayout.setEnableHeaderTranslationContent(isEnableHeaderTranslation());
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setRefreshHeader(createRefreshHeader());
            refreshLayout.setHeaderHeight(60);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A pull after detach has no context for the network check or the toast, so it
                    // is just closed.
                    if (getActivity()==null) {
                        finishRefresh();
                    }else{
                        if(NetworkUtil.hasActiveNetwork(getActivity())){
                            onReload();
                        }else{
                            ToastUtil.showToast(getActivity(), getString(R.string.common_tip_network_no));
                            finishRefresh();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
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
        return new CustomRefreshHeader(getActivity());
    }
}
