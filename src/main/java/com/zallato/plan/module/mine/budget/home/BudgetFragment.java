/*
 * Shows a paged list of plan-detail rows inside a BudgetActivity host. newInstance stores a
 * repository object and a product id as arguments, and onAttach reads them back. requestData reads
 * the host's date selection and time type, turns them into a year plus a month or week number, and
 * asks BudgetHomePresenter for that page. An event-bus subscription, registered in initData and
 * removed in onDestroyView, reloads the list when certain ValueHolder values arrive. On the first
 * page, setAdapterData shows or hides the title row depending on whether any rows came back.
 */
package com.zallato.plan.module.mine.budget.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.zallato.plan.R;
import com.zallato.plan.module.mine.budget.BudgetActivity;
import com.zallato.plan.module.mine.pojo.PlanDetailPoJo;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.pub.adapter.PlanDetailAdapter;
import com.zallato.plan.pub.http.impl.GetPlanDetailReq;
import com.zallato.plan.pub.util.CalendarUtils;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BudgetFragment extends BaseLoadRefreshFragment<BudgetHomePresenter, PlanDetailPoJo> implements
        BudgetView<PlanDetailPoJo> {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    /**
     * Filled from the arguments in onAttach and may stay null, in which case requests send an
     * empty repository number.
     */
    private RepositoryPoJo repository;
    private String productGuid;

    /**
     * The argument keys here must match the ones onAttach reads, or both fields stay null.
     */
    public static BudgetFragment newInstance(RepositoryPoJo repositoryPoJo, String productGuid) {
        BudgetFragment fragment = new BudgetFragment();
        Bundle args = new Bundle();
        args.putSerializable("repositoryPoJo", repositoryPoJo);
        args.putString("productGuid", productGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are null only when the fragment was built without newInstance; the fields then
        // keep their null defaults.
        Bundle args = this.getArguments();
        if (null != args) {
            repository = (RepositoryPoJo) args.getSerializable("repositoryPoJo");
            productGuid = args.getString("productGuid");
        }
    }

    @Override
    protected BudgetHomePresenter createPresenter() {
        return new BudgetHomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_budget;
    }


    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so the fragment receives events only while
        // its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestData(String mode, int startPage) {
        // With no BudgetActivity host the selection is null and no request is made, so the list
        // keeps its current contents.
        DateSelection selection = getCalendarChooser();
        if (null != selection) {
            int[] yearMonth = null;
            // Type "2" is weekly and takes the week from the range's start date; any other type,
            // including the empty default, uses the month of the selected date. Index 0 holds the
            // year and index 1 holds the month or week.
            if ("2".equals(getType())) {
                yearMonth = CalendarUtils.getYearWeek(selection.getStartDate());
            } else {
                yearMonth = CalendarUtils.getYearMonth(selection.getSelectedDate());
            }
            // The same "2" check picks the week or month request type, and the two ints are sent
            // as decimal strings.
            presenter.loadPlanDetail(mode, "2".equals(getType()) ? GetPlanDetailReq.TYPE_WEEK : GetPlanDetailReq.TYPE_MONTH, yearMonth[0] + "", yearMonth[1] + "",
                    repository != null ? repository.getRepositoryNo() : "", productGuid, startPage, getPageSize());
        }
    }

    @Override
    protected boolean isAutoLoadOnVisible() {
        return true;
    }


    @Override
    protected BaseQuickAdapter<PlanDetailPoJo, ?> createAdapter() {
        return new PlanDetailAdapter(null, getActivity());
    }

    @Override
    public void onDestroyView() {
        // The check keeps unregistering from failing if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        // Events can arrive after the fragment is detached, and the host lookups below need an
        // activity.
        if (getActivity() == null) {
            return;
        }
        // Only values 3 and 4 trigger a reload. isAutoLoadOnVisible returns true here, so the
        // reload runs only once dataLoaded is set, and an event before the first visible load
        // starts no extra request.
        if (holder.getValue() == 3 || holder.getValue() == 4) {
            if (dataLoaded || !isAutoLoadOnVisible()) {
                requestData("default", getStartPage());
            }
        }
    }


    /**
     * Returns null unless the host is a BudgetActivity.
     */
    public DateSelection getCalendarChooser() {
        return (getActivity() != null && getActivity() instanceof BudgetActivity) ?
                ((BudgetActivity) getActivity()).currentCalendar() : null;
    }

    /**
     * Returns an empty string without a BudgetActivity host, which requestData treats as monthly.
     */
    public String getType() {
        return (getActivity() != null && getActivity() instanceof BudgetActivity) ?
                ((BudgetActivity) getActivity()).getTimeType() : "";
    }

    @Override
    protected void setAdapterData(boolean isFirst, List response) {
        // The title row is updated only for the first page, so appending a later page that comes
        // back empty does not hide it.
        if (isFirst) {
            if (response != null && response.size() > 0) {
                llTitle.setVisibility(View.VISIBLE);
            } else {
                llTitle.setVisibility(View.GONE);
            }
        }
        super.setAdapterData(isFirst, response);
    }
}
