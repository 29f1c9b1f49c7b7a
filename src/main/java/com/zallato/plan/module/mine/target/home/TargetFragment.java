/*
 * Shows a paged list of sale targets filtered by repository, product and channel, for a period
 * read from the hosting SaleTargetActivity. The filters come in as fragment arguments and are read
 * in onAttach. requestData reads the period and its type from the activity on every call and
 * passes everything to TargetPresenter, whose results return through setAdapterData. An EventBus
 * subscription, registered in initData and dropped in onDestroyView, reloads the list when the
 * activity posts certain ValueHolder values. After data changes, or when the page becomes visible,
 * the screen bottom of the last visible row is sent back to the activity through
 * updateSearchAlpha.
 */
package com.zallato.plan.module.mine.target.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.module.mine.pojo.TargetPoJo;
import com.zallato.plan.module.mine.target.SaleTargetActivity;
import com.zallato.plan.pub.adapter.SaleTargetAdapter;
import com.zallato.plan.pub.util.CalendarUtils;
import com.zallato.plan.pub.util.UserManager;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetFragment extends BaseLoadRefreshFragment<TargetPresenter, TargetPoJo> implements TargetView {

    /**
     * Repository filter; when null, an empty repository number is sent instead.
     */
    private RepositoryPoJo repository;
    private String productGuid;
    /**
     * Channel filter; it can be replaced later by the activity's channel in onEventMainThread.
     */
    private String channelNo;
    /**
     * Title row above the list, shown only while a replacing load returned rows.
     */
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    /**
     * Kept so reportVisibleItemPosition can ask which row is last on screen.
     */
    private LinearLayoutManager layoutManager;

    public TargetFragment() {
    }

    /**
     * Stores the filters as arguments, which Android restores when it re-creates the fragment; the
     * keys must match those read in onAttach.
     */
    public static TargetFragment newInstance(RepositoryPoJo repositoryPoJo, String productGuid, String channelNo) {
        TargetFragment targetFragment = new TargetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("repositoryPoJo", repositoryPoJo);
        bundle.putString("productGuid", productGuid);
        bundle.putString("channelNo", channelNo);
        targetFragment.setArguments(bundle);
        return targetFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            repository = (RepositoryPoJo) bundle.getSerializable("repositoryPoJo");
            productGuid = bundle.getString("productGuid");
            channelNo = bundle.getString("channelNo");
            // With no channel passed, the current user's channel is used, if there is one.
            if (TextUtils.isEmpty(channelNo) && UserManager.getInstance().getChannel() != null) {
                channelNo = UserManager.getInstance().getChannel().getChannelNo();
            }
        }
    }

    @Override
    protected TargetPresenter createPresenter() {
        return new TargetPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_target;
    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Registering on EventBus more than once throws, so onDestroyView must unregister before
        // this can run again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestData(String loadMode, int pageIndex) {
        // With no SaleTargetActivity host, or no date selected there, this is null and no request
        // is made.
        DateSelection dateSelection = getCalendarChooser();
        int[] date;
        if (dateSelection != null) {
            // Sale type "2" takes year and number from the range's start date via getYearWeek and
            // sends time type "2". Any other value, including the empty string returned outside
            // SaleTargetActivity, uses the selected date via getYearMonth and sends "1".
            if ("2".equals(getSaleType())) {
                date = CalendarUtils.getYearWeek(dateSelection.getStartDate());
            } else {
                date = CalendarUtils.getYearMonth(dateSelection.getSelectedDate());
            }
            // date[0] and date[1] become the year and weekOrMonth strings. For example, an array
            // {y, n} is sent as "y" and "n".
            presenter.loadTargetList(loadMode,
                    "2".equals(getSaleType()) ? "2" : "1",
                    date[0] + "",
                    date[1] + "",
                    repository != null ? repository.getRepositoryNo() : "",
                    productGuid,
                    channelNo,
                    pageIndex,
                    getPageSize());
        } else {
            // Ends the loading and refresh states, because no request will arrive to end them.
            hideLoading();
            finishRefresh();
        }
    }

    @Override
    protected BaseQuickAdapter<TargetPoJo, ?> createAdapter() {
        return new SaleTargetAdapter(null, getActivity());
    }

    @Override
    protected boolean isAutoLoadOnVisible() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // The check avoids unregistering a fragment whose initData never registered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder valueHolder) {
        if (getActivity() == null) {
            return;
        }
        // Only values 5 and 6 cause a reload. The activity's channel, when not empty, replaces the
        // current one first.
        if (valueHolder.getValue() == 5 || valueHolder.getValue() == 6) {
            if (getActivity() instanceof SaleTargetActivity && !TextUtils.isEmpty(((SaleTargetActivity) getActivity()).getChannelNo())) {
                channelNo = ((SaleTargetActivity) getActivity()).getChannelNo();
            }
            // Because isAutoLoadOnVisible returns true, this reloads only when dataLoaded is
            // already set; a fragment that has never loaded is left alone.
            if (dataLoaded || !isAutoLoadOnVisible()) {
                requestData("default", getStartPage());
            }
        }
    }

    /**
     * Returns null when the host is not a SaleTargetActivity.
     */
    public DateSelection getCalendarChooser() {
        return (getActivity() != null && getActivity() instanceof SaleTargetActivity) ? ((SaleTargetActivity) getActivity()).getCurrentDate() : null;
    }

    public String getSaleType() {
        return (getActivity() != null && getActivity() instanceof SaleTargetActivity) ? ((SaleTargetActivity) getActivity()).getTimeType() : "";
    }

    @Override
    protected void setAdapterData(boolean replace, List<TargetPoJo> data) {
        // The title row changes only on replacing loads: empty or null data hides it, and appended
        // pages leave it as it was.
        if (replace) {
            if (data != null && data.size() > 0) {
                llTitle.setVisibility(View.VISIBLE);
            } else {
                llTitle.setVisibility(View.GONE);
            }
        }
        super.setAdapterData(replace, data);
        // Posted to the list so the position is read once the list has had a chance to lay out the
        // new rows.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                reportVisibleItemPosition();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports again when this page becomes the visible one, so the activity reflects this
        // page's list.
        if (isVisibleToUser) {
            reportVisibleItemPosition();
        }
    }

    // Passes the screen bottom of the last visible item to the activity, or -1 when the list is empty.
    private void reportVisibleItemPosition() {
        if (adapter == null) return;

        int[] wh = new int[2];
        if (adapter.getData().size() > 0) {
            // If that row has no view holder, nothing is reported. For example, a row whose top is
            // at y=800 and whose height is 120 reports 920.
            int position = layoutManager.findLastVisibleItemPosition();
            BaseViewHolder vh = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (vh != null) {
                View vFirst = vh.itemView;
                vFirst.getLocationOnScreen(wh);
                if (getActivity() instanceof SaleTargetActivity) {
                    ((SaleTargetActivity) getActivity()).updateSearchAlpha(wh[1] + vFirst.getHeight());
                }
            }
        } else {
            if (getActivity() instanceof SaleTargetActivity) {
                ((SaleTargetActivity) getActivity()).updateSearchAlpha(-1);
            }
        }
    }
}
