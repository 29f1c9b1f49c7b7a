/*
 * Activity base for a paged list shown by a BaseQuickAdapter under a pull-to-refresh layout.
 * Subclasses supply the adapter and requestData, and the presenter answers through showList with
 * the same refresh type and page number. "default" is the first or retried load, "down" is a
 * pull-to-refresh and "up" is a load-more page. currentPage holds the next page to request and
 * drives the load-more listener, which is only attached after a full first page. Errors and empty
 * results become the adapter's empty view.
 */
package com.cynetix.core.base.ui;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynetix.core.widget.LoadMoreView;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

/**
 * BaseLoadRefreshActivity
 */
public abstract class BaseLoadRefreshActivity<P extends BasePresenter, D> extends BaseRefreshActivity<P> implements ListDataView<D> {
    protected BaseQuickAdapter<D, ?> adapter;
    /**
     * Number of the next page that load-more will request; it advances only when an "up" reply
     * brings data.
     */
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
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        currentPage = getStartPage();
        adapter = createAdapter();
        // Both checks fail fast because the load-more setup below and every later showList call
        // dereference adapter and recyclerView.
        if (adapter == null) {
            throw new RuntimeException("mAdapter不能为空");
        }
        if (recyclerView == null) {
            throw new RuntimeException("mCommonRecyclerView不能为空");
        }
        adapter.setLoadMoreView(createLoadMoreView());
        // A null listener keeps load-more off until showList sees a full first page.
        adapter.setOnLoadMoreListener(null, recyclerView);
        //是否自动加载
        if (isAutoLoad()) {
            if (isShowLoadingFirst()) {
                showLoading();
            }
            requestData("default", getStartPage());
        }
    }

    protected boolean isShowLoadingFirst() {
        return true;
    }

    protected LoadMoreView createLoadMoreView() {
        return new LoadMoreView();
    }

    protected abstract void requestData(String type, int pageNum);

    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public void showLoadMoreError() {
        adapter.loadMoreFail();
    }

    @Override
    public void onReload() {
        // While a load-more request is running, a pull-to-refresh is just closed instead of
        // starting a competing first-page request.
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
        if (isShowLoadingFirst()) {
            showLoading();
        }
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
        // Drops a load-more reply for a page other than the one expected, for example one that
        // arrives after a refresh has reset currentPage. refreshType must not be null, because
        // switching on a null String throws NullPointerException.
        if ("up".equals(refreshType) && currentPage != pageNum) {
            return;
        }
        switch (refreshType) {
            case "default":
            case "down":
                if (list != null && list.size() > 0) {
                    setAdapterData(true, list);
                    // Example with start page 1 and page size 10: a first reply of 10 items sets
                    // currentPage to 2 and arms load-more, which then requests page 2. A reply of
                    // 7 items means no further page, so load-more is switched off.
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
                    adapter.setEmptyView(getEmptyView());
                    setAdapterData(true, list);
                }
                break;
            case "up":
                if (list != null && list.size() > 0) {
                    adapter.loadMoreComplete();
                    setAdapterData(false, list);
                    // A non-empty page counts as loaded even when it is short; the next request
                    // then comes back empty and loadMoreEnd stops further calls.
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
     * With a null or empty list, a refresh clears the adapter's list in place and notifies it,
     * while an append changes nothing.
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
