/*
 * One order-list page inside OrderListActivity. newInstance stores the page type in the arguments,
 * and onAttach reads it back and keeps the host activity as a SizeCallback. requestData turns the
 * page type into a status and asks OrderListPresenter for that page of bills. The presenter passes
 * the whole response to onBillLoaded, which sends the total to the activity badge, and
 * setAdapterData stamps each order with the page type before the base class fills the list. A
 * ValueHolder event with value 1, posted on EventBus, ends the loading and refresh state.
 */
package com.zallato.plan.module.mine.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.DemandBillPoJo;
import com.zallato.plan.module.mine.pojo.OrderPoJo;
import com.zallato.plan.pub.adapter.OrderAdapter;
import com.zallato.plan.pub.callback.SizeCallback;
import com.zallato.plan.pub.http.impl.GetDemandBillListReq;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseLoadRefreshFragment<BasePresenter, OrderPoJo> implements OrderListView<OrderPoJo> {

    @BindView(R.id.layout_load_view)
    LinearLayout layoutLoadView;

    /**
     * Page type from the arguments; it stays 0 when no arguments were set.
     */
    private int pageType;
    /**
     * Null when the host activity does not implement SizeCallback; every use checks for null
     * first.
     */
    private SizeCallback activityCallback;

    @Override
    protected BasePresenter createPresenter() {
        // requestData casts presenter to OrderListPresenter, and this factory is what makes that
        // cast hold.
        return createOrderListPresenter();
    }

    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // Read in onAttach, which runs before the view is created, so pageType is set before
            // any request uses it.
            pageType = args.getInt("type");
        }
        if(getActivity() instanceof SizeCallback) {
            activityCallback = (SizeCallback) getActivity();
        }
    }

    protected OrderListPresenter createOrderListPresenter() {
        return new OrderListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Registration lasts for the view's lifetime, and onDestroyView removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestData(final String loadMode, final int page) {
        String status;
        // The page type picks the status sent to the server; a type that matches no constant falls
        // to the default branch.
        switch (pageType) {
        case OrderPoJo.TYPE_STAY_DOWN:
            status = GetDemandBillListReq.TYPE_STAY_DOWN;
            break;
        case OrderPoJo.TYPE_PENDING_STORAGE:
            status = GetDemandBillListReq.TYPE_PENDING_STORAGE;
            break;
        case OrderPoJo.TYPE_COMPLETED:
            status = GetDemandBillListReq.TYPE_COMPLETED;
            break;
        case OrderPoJo.TYPE_CANCELLED:
            status = GetDemandBillListReq.TYPE_CANCELLED;
            break;
        default:
            status = "";
            break;
        }

        ((OrderListPresenter) presenter).loadBillList(loadMode, status, page, getPageSize());
    }

    @Override
    protected BaseQuickAdapter<OrderPoJo, ?> createAdapter() {
        return new OrderAdapter(null, getActivity());
    }

    @Override
    protected boolean isAutoLoadOnVisible() {
        // Returns false for the stay-down and pending-storage pages and true for the others.
        return ((pageType != OrderPoJo.TYPE_STAY_DOWN) && (OrderPoJo.TYPE_PENDING_STORAGE != pageType));
    }

    /**
     * <p>销毁View并从EventBus反注册</p>
     * */
    @Override
    public void onDestroyView() {
        // The isRegistered check keeps the unregister call from running if initData never
        // registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder valueHolder) {
        // Events can arrive while the fragment is detached from its activity; they are ignored
        // then.
        if (getActivity() == null) {
            return;
        }
        if (valueHolder.getValue() == 1) {
            // An auto-loading page that has not loaded data yet keeps its loading state; every
            // other page with value 1 stops the loading indicator and ends the refresh.
            if (!dataLoaded && isAutoLoadOnVisible()) {
                return;
            }

            hideLoading();
            finishRefresh();
        }
    }

    @Override
    public void onBillLoaded(final boolean isSuccess, final DemandBillPoJo billPoJo) {
        // Only pages 0 and 1 report a count, and any total, zero included, reaches the activity badge.
        if ((billPoJo != null) && (billPoJo.getQuery() != null)) {
            switch (pageType) {
            case OrderPoJo.TYPE_STAY_DOWN:
                if (activityCallback != null) {
                    // The first argument is the tab position in the activity, so it must follow
                    // the tab order there.
                    activityCallback.onSizeChanged(0,billPoJo.getQuery().getTotalRecored());
                }
                break;
            case OrderPoJo.TYPE_PENDING_STORAGE:
                if (activityCallback != null) {
                    activityCallback.onSizeChanged(1,billPoJo.getQuery().getTotalRecored());
                }
                break;
                default:
                break;
            }
        }
    }

    @Override
    protected String getEmptyMessage() {
        // Starts from the base message, which is kept for any page type no case matches.
        String message = super.getEmptyMessage();
        switch (pageType) {
        case OrderPoJo.TYPE_STAY_DOWN:
            message = "暂无待下发订单";
            break;
        case OrderPoJo.TYPE_PENDING_STORAGE:
            message = "暂无待入库订单";
            break;
        case OrderPoJo.TYPE_COMPLETED:
            message = "暂无已完成订单";
            break;
        case OrderPoJo.TYPE_CANCELLED:
            message = "暂无已取消订单";
            break;
            default:break;
        }
        return message;
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        lazyLoad();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setAdapterData(final boolean isLoadMore, final List data) {

        // A null or empty list skips the loop but still reaches the base class, which handles the
        // empty or last-page result.
        if ((data != null) && (data.size() > 0)) {
            // The list is cast unchecked, and every element must be an OrderPoJo or the loop
            // throws ClassCastException.
            for (OrderPoJo order : (List<OrderPoJo>) data) {
                order.setItemType(pageType);
            }
        }
        super.setAdapterData(isLoadMore, data);
    }
}
