/*
 * Fragment counterpart of the paged-list base. It keeps currentPage, arms load-more only after a
 * full first page, and maps "default", "down" and "up" replies onto the adapter as the activity
 * version does. The adapter is created in initViews, which runs inside super.onCreateView, and is
 * checked right after that call returns. The first page is requested either at once in
 * onCreateView or, when isAutoLoadOnVisible is true, from lazyLoad the first time the fragment is
 * both created and visible.
 */
package com.cynetix.core.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynetix.core.widget.LoadMoreView;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public abstract class BaseLoadRefreshFragment<P extends BasePresenter, D> extends BaseRefreshFragment<P> implements ListDataView<D> {
    protected BaseQuickAdapter<D, ?> adapter;
    private int currentPage;

    /**
     * @return 请求数据的起始页页号
     */
    protected int getStartPage() {
        return 1;
    }

    /**
     * @return 请求数据的每页长度
     */
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = createAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // tryLazyLoad runs inside super.onCreateView. With isAutoLoadOnVisible true and visibility
        // already received, the first request is issued before the lines below reset currentPage
        // and set up load-more.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        currentPage = getStartPage();
        if (adapter == null) {
            throw new RuntimeException("mAdapter不能为空");
        }
        if (recyclerView == null) {
            throw new RuntimeException("mCommonRecyclerView不能为空");
        }
        adapter.setLoadMoreView(createLoadMoreView());
        adapter.setOnLoadMoreListener(null, recyclerView);
        //是否自动加载
        if (isAutoLoad() && !isAutoLoadOnVisible()) {
            if (isShowLoadingFirst()) {
                showLoading();
            }
            requestData("default", getStartPage());
        }
        return view;
    }


    protected LoadMoreView createLoadMoreView() {
        return new LoadMoreView();
    }

    protected abstract void requestData(String type, int pageNum);

    @Override
    protected void lazyLoad() {
        // lazyLoad checks only isAutoLoadOnVisible, not isAutoLoad, so the load at visibility time
        // happens even when isAutoLoad returns false.
        if (isAutoLoadOnVisible()) {
            if (isShowLoadingFirst()) {
                showLoading();
            }
            requestData("default", getStartPage());
        }
    }

    protected boolean isAutoLoadOnVisible() {
        return false;
    }

    protected boolean isShowLoadingFirst() {
        return true;
    }

    /**
     * @return 是否在页面实例化之后自动加载数据
     */
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public void showLoadMoreError() {
        adapter.loadMoreFail();
    }

    @Override
    public void onReload() {
        // If load-more is still running, the pull is only closed rather than starting a second
        // request.
        if (adapter != null && adapter.isLoading()) {
            finishRefresh();
        } else {
            requestData("down", getStartPage());
        }
    }

    /**
     * 设置页面出错后，点击报错布局重试回调
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        // Unlike the activity version, retry always shows the loading dialog, whatever
        // isShowLoadingFirst returns.
        showLoading();
        requestData("default", getStartPage());
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        View errorView = createErrorView(code);
        adapter.setEmptyView(errorView);
    }

    @Override
    public void showList(String refreshType, List<D> list, int pageNum) {
        // Ignores a load-more reply for a page other than currentPage, such as one left over from
        // before a refresh; a null refreshType would throw in the switch.
        if ("up".equals(refreshType) && currentPage != pageNum) {
            return;
        }
        switch (refreshType) {
            case "default":
            case "down":
                if (list != null && list.size() > 0) {
                    setAdapterData(true, list);
                    // A full page (size at least getPageSize) means more may follow: with start 1
                    // and size 10, ten items set currentPage to 2 and arm load-more, while fewer
                    // turn it off.
                    if (list.size() >= getPageSize()) {
                        currentPage = getStartPage() + 1;
                        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                requestData("up", currentPage);
                            }
                        }, recyclerView);
                    } else {
                        currentPage = getStartPage();
                        adapter.setOnLoadMoreListener(null, recyclerView);
                    }
                } else {
                    // Empty results use createDefaultEmptyView, which BaseFragment inflates anew
                    // for each call.
                    adapter.setEmptyView(createDefaultEmptyView());
                    setAdapterData(true, list);
                }
                break;
            case "up":
                if (list != null && list.size() > 0) {
                    adapter.loadMoreComplete();
                    setAdapterData(false, list);
                    currentPage++;
                } else {
                    adapter.loadMoreEnd();
                    setAdapterData(false, list);
                }
                break;
        }
    }

    @Override
    public void showResult(boolean isSuccess, String result) {
        if (!isSuccess) {
            showToast(result);
        }
    }

    /**
     * A null or empty list clears the adapter on a refresh and is ignored on an append.
     */
    protected void setAdapterData(boolean refresh, List<D> list) {
        if (list != null && list.size() > 0) {
            if (refresh) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
        } else {
            if (refresh) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected abstract BaseQuickAdapter<D, ?> createAdapter();
}
