/*
 * Shows one group's products, chosen by the position argument, as a single flat list covering all
 * of the group's repositories. A TabLayout holds one tab for each repository that still has
 * non-removed products. The group is read from the host activity on every access through
 * getCurrentPoJo, so removed flags, dates and edit flags set here are written into the activity's
 * shared objects. Scrolling the list moves the tab indicator through getTabForPosition, and
 * clicking a tab scrolls the list through getPositionForTab. In edit mode rows can be deleted,
 * which marks them removed and rebuilds the tabs, and dates can be picked. Outside edit mode,
 * tapping a row opens the SKU screen and the order button submits every row.
 */
package com.zallato.plan.module.cloud.batchOrder.child;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.lib.snt_calendar_chooser.CalendarDialog;
import com.calvitia.lib.snt_calendar_chooser.CalendarType;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.calvitia.lib.snt_calendar_chooser.OnResultListener;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.batchOrder.OneClickOrderActivity;
import com.zallato.plan.module.cloud.batchOrder.sku.PredictedSkuActivity;
import com.zallato.plan.module.cloud.cart.OrderResultActivity;
import com.zallato.plan.module.cloud.pojo.UrgentPoJo;
import com.zallato.plan.pub.adapter.UrgentProductAdapter;
import com.zallato.plan.pub.util.KeyboardUtils;
import com.zallato.plan.pub.http.impl.DemandSubmitReq;
import com.zallato.plan.pub.widget.PositionRecyclerView;
import com.zallato.plan.pub.widget.SlideRecyclerView;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.ui.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class OnClickOrderFragment extends BaseFragment<SubmitOrderPresenter> implements SubmitOrderView, UrgentProductAdapter.ItemListener {
    private final static String logTag = OnClickOrderFragment.class.getSimpleName();
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.slide_recyclerView)
    SlideRecyclerView slideRecyclerView;
    @BindView(R.id.btn_order)
    Button btnOrder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Its data list is the flat row list, ordered repository by repository. reloadProducts and
     * removeProduct change that list in place.
     */
    private UrgentProductAdapter adapter;
    /**
     * Index of this fragment's group in the activity's list, read from the arguments in onAttach.
     */
    private int position;
    /**
     * Index of the selected tab. It is updated by scrolling, by tab clicks and by rebuildTabs, and
     * rebuildTabs reads it to keep the selection on the same repository.
     */
    private int tabPosition;
    /**
     * Holds indexes of repositories found empty by rebuildTabs. Only reloadProducts clears this set.
     */
    private Set<Integer> skippedRepositories = new HashSet<>();

    @Override
    protected SubmitOrderPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the group index in the arguments so that it survives when the fragment is recreated.
     */
    public static OnClickOrderFragment newInstance(int position) {
        OnClickOrderFragment f = new OnClickOrderFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here, before initData runs. position stays 0 if no arguments were set.
            position = bundle.getInt("position");
        }
    }

    protected SubmitOrderPresenter newPresenter() {
        return new SubmitOrderPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_click;
    }

    @Override
    public void initData() {
        slideRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts without data; reloadProducts fills its own data list at the end of
        // initData.
        adapter = new UrgentProductAdapter(null, getActivity());
        slideRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            switch (view.getId()) {
                // In edit mode a content tap only hides the keyboard. Otherwise, if the row still
                // exists, it opens the SKU screen for that product's repository and product.
                case R.id.fl_content:
                    if (getCurrentPoJo() != null) {
                        if (getCurrentPoJo().isEdited()) {
                            if (getActivity() != null) {
                                KeyboardUtils.hideKeyboard(getActivity());
                            }
                        } else if (this.adapter.getData().size() > position) {
                            UrgentPoJo.UrgentProduct product = this.adapter.getData().get(position);
                            // sku
                            PredictedSkuActivity.start(getActivity(),
                                    product.getRepositoryNo(),
                                    product.getProductGuid(),
                                    product.getProductName());
                        }
                    }
                    break;

                // Deletion works only in edit mode. The product is marked removed before
                // removeProduct runs, because rebuildTabs reads the removed flags from the
                // repository lists.
                case R.id.tv_delete:
                    // 删除
                    if (getCurrentPoJo() != null) {
                        if (getCurrentPoJo().isEdited() && this.adapter.getData().size() > position) {
                            UrgentPoJo.UrgentProduct product = this.adapter.getData().get(position);
                            product.setRemoved(true);
                            removeProduct(position);
                        }
                    }
                    if (getCurrentPoJo() != null) {
                        if (getCurrentPoJo().isEdited()) {
                            if (getActivity() != null) {
                                KeyboardUtils.hideKeyboard(getActivity());
                            }
                        }
                    }
                    break;

                // The date picker opens only in edit mode and is given the tapped TextView so that
                // it can show the chosen date.
                case R.id.tv_date:
                    // 日历
                    if (getCurrentPoJo() != null) {
                        if (getCurrentPoJo().isEdited()) {
                            showDatePicker((TextView) view, position);
                        }
                    }
                    break;

                case R.id.tv_title:
                    if (getCurrentPoJo() != null) {
                        if (getCurrentPoJo().isEdited()) {
                            if (getActivity() != null) {
                                KeyboardUtils.hideKeyboard(getActivity());
                            }
                        }
                    }
                    break;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Maps the row reported by the scroll listener to its tab and moves the indicator there
        // without a click.
        slideRecyclerView.setOnScrollItemListener(new PositionRecyclerView.OnScrollItemListener() {
            @Override
            public void onScrollItem(int position) {
                int tmpPos = getTabForPosition(position);
                OnClickOrderFragment.this.tabPosition = tmpPos;
                layoutTab.setScrollPosition(tmpPos, 0, true);
            }
        });
        // Builds the rows and tabs for the first time, once the adapter and listeners exist.
        reloadProducts();
    }

    private void showDatePicker(TextView tv, int position) {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        // The calendar opens 100 ms later on the main thread, after the keyboard hide has been
        // requested.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Calendar startDate = Calendar.getInstance();
                // Dates are read and written in yyyy-MM-dd form, for example 2-digit month and day
                // such as 05.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // A missing row, a null date or an unparsable date is caught here, and the
                    // calendar then starts at the current date.
                    String strDate = adapter.getData().get(position).getExpectArrivalDate();
                    startDate.setTime(format.parse(strDate));
                } catch (Exception e) {
                    LogUtil.errorWithTag(logTag, 3, "showCalendar error:" + e);
                    e.printStackTrace();
                }
                new CalendarDialog.Builder(getActivity())
                        .setCalendarType(CalendarType.DAY)
                        .setStartDate(startDate)
                        .setMinDate(Calendar.getInstance(Locale.CHINA))
                        .setListener(new OnResultListener() {
                            @Override
                            public void onResult(DateSelection selection) {
                                // Only a single-day selection is handled; any other selection type
                                // changes nothing.
                                switch (selection.getType()) {
                                    case DAY:
                                        Calendar selectedDate = selection.getSelectedDate();
                                        String date = format.format(selectedDate.getTime());
                                        // The row is checked again because rows may have been
                                        // removed while the dialog was open.
                                        if (adapter.getData().size() > position) {
                                            adapter.getData().get(position).setExpectArrivalDate(date);
                                            tv.setText(date);
                                        }
                                        break;
                                }
                            }
                        })
                        .build()
                        .build();
            }
        }, 100);
    }

    /**
     * Rebuilds the tabs from the removed flags, then drops the row at position from the adapter
     * and refreshes every row.
     */
    public void removeProduct(int position) {
        // 重新构建
        rebuildTabs();

        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubmitResult(boolean result, String msg) {
        if (getActivity() != null) {
            hideLoading();
            if (result) {
                OrderResultActivity.start(getActivity(), true, 1);
                // 通知提交成功
                EventBus.getDefault().post(new ValueHolder<>(1));
                EventBus.getDefault().post(new ValueHolder<>(7));
                getActivity().finish();
            } else {
                // On failure the user stays on this screen with the entered data and sees the
                // message.
                showToast(msg);
            }
        }
    }

    /**
     * Maps an adapter row to a tab by summing live products per repository. Repositories with no
     * live products have no tab. Example: live counts 2, 0, 3 give row 1 → tab 0 and row 3 → tab 1.
     */
    private int getTabForPosition(int position) {
        List<UrgentPoJo.UrgentRepository> list = getRepositories();
        if (list != null && list.size() > 0) {
            int counter = 0;
            int posCounter = 0;
            for (int i = 0; i < list.size(); i++) {
                UrgentPoJo.UrgentRepository repo = list.get(i);
                int start = posCounter;
                if (repo.getDemandBillList() != null && repo.getDemandBillList().size() > 0) {
                    int count = 0;
                    for (UrgentPoJo.UrgentProduct p : repo.getDemandBillList()) {
                        count = p.isRemoved() ? count : count + 1;
                    }
                    posCounter += count;
                }

                // A row belongs to the current repository when it is before that repository's
                // running end; for example, with counts 2 and 3 the first repository owns rows 0
                // and 1.
                if (position <= posCounter - 1) {
                    return counter;
                }
                // Repositories that added no live rows do not advance the tab counter, because
                // they have no tab.
                counter = posCounter == start ? counter : counter + 1;
            }
            // Reached when position is past every live row. It returns the last counted tab, kept
            // between 0 and the repository count minus 1; for example, with counts 2 and 3, row 9
            // gives tab 1.
            return Math.max(Math.min(getRepositories().size() - 1, counter - 1), 0);
        } else {
            return 0;
        }
    }

    /**
     * Inverse of getTabForPosition: returns the first row of a tab by summing live products of the
     * repositories before it. Only repositories with live products count as tabs. Example: live
     * counts 2, 0 and 3 give tab 1 → row 2.
     */
    private int getPositionForTab(int tab) {
        if (getRepositories() != null && getRepositories().size() > tab) {
            int counter = 0;
            int posCounter = 0;
            for (UrgentPoJo.UrgentRepository repo : getRepositories()) {
                // Repositories are summed only while they come before the requested tab. Reaching
                // that tab returns the rows summed so far.
                if (tab > counter) {

                    if (repo.getDemandBillList() != null && repo.getDemandBillList().size() > 0) {
                        int count = 0;
                        for (UrgentPoJo.UrgentProduct p : repo.getDemandBillList()) {
                            count = p.isRemoved() ? count : count + 1;
                        }
                        posCounter += count;
                        // A repository whose products are all removed adds no rows and is not
                        // counted as a tab.
                        counter = count > 0 ? counter + 1 : counter;
                    }
                } else {
                    return posCounter;
                }
            }

            // Reached when the loop ends before the requested tab, and it returns the last summed
            // row. For example, counts 0 and 2 with tab 1 give row 1.
            return Math.max(0, posCounter - 1);
        }

        return 0;
    }

    @OnClick({R.id.btn_order, R.id.ll_root})
    public void onViewClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_order:
                // Each row on display becomes one DemandParam. Removed rows are already gone from
                // the adapter, so they are not sent.
                if (adapter.getData().size() > 0) {
                    List<DemandSubmitReq.DemandParam> list = new ArrayList<>();
                    for (UrgentPoJo.UrgentProduct p : adapter.getData()) {
                        DemandSubmitReq.DemandParam param = new DemandSubmitReq.DemandParam();
                        param.setId(p.getId());
                        // The demand number is the requested quantity that the activity seeded
                        // from the planned quantity.
                        param.setDemandNum(p.getRequireRequireNum());
                        param.setPlanNum(p.getPlanNum());
                        param.setExpectArrivalDate(p.getExpectArrivalDate());
                        param.setRepositoryNo(p.getRepositoryNo());
                        param.setProductGuid(p.getProductGuid());
                        param.setChannelNo(p.getChannelNo());
                        param.setLatestReplenishmentDate(p.getLatestReplenishmentDate());
                        list.add(param);
                    }
                    showLoading();
                    // presenter.submitDemand reports back through showSubmitResult, which hides
                    // the loading indicator again.
                    presenter.submitDemand(list, 1);
                } else {
                    // With no rows, nothing is sent and a toast is shown.
                    ToastUtil.showToast(getActivity(), "当前并无要货内容");
                }
                break;

            case R.id.ll_root:
                // Tapping the root layout only hides the keyboard.
                KeyboardUtils.hideKeyboard(getActivity());
                break;
        }
    }

    /**
     * Returns null when getCurrentPoJo is null; otherwise returns the group's repository list,
     * which may itself be null.
     */
    private List<UrgentPoJo.UrgentRepository> getRepositories() {
        UrgentPoJo po = getCurrentPoJo();
        return po == null ? null : po.getList();
    }

    private UrgentPoJo getCurrentPoJo() {
        // Returns null when the fragment is detached or hosted elsewhere, or when the activity's
        // list is null or shorter than position, for example after a failed load.
        return getActivity() != null && getActivity() instanceof OneClickOrderActivity ? ((OneClickOrderActivity) getActivity()).getUrgentPoJo(position) : null;
    }

    /**
     * Rebuilds rows and tabs from scratch from the group's non-removed products. The skipped set
     * is reset so that rebuildTabs starts counting again.
     */
    public void reloadProducts() {
        layoutTab.removeAllTabs();
        List<UrgentPoJo.UrgentRepository> list = getRepositories();
        List<UrgentPoJo.UrgentProduct> products = adapter.getData();
        products.clear();
        skippedRepositories.clear();
        // The empty view depends only on the repository list, so a group whose repositories hold
        // no live products shows neither rows nor the empty view.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                UrgentPoJo.UrgentRepository repo = list.get(i);
                if (repo.getDemandBillList() != null) {
                    boolean isFirst = false;
                    for (UrgentPoJo.UrgentProduct p : repo.getDemandBillList()) {
                        if (!p.isRemoved()) {
                            // Only the first live product of each repository is flagged as first;
                            // isFirst also records whether the repository got any row.
                            if (!isFirst) {
                                isFirst = true;
                                p.setFirst(isFirst);
                            }
                            products.add(p);
                        }

                    }
                    // 只在倉庫下面有有效貨品時才設置tab
                    if (isFirst) {
                        // Tab order follows repository order, but repositories without live rows
                        // get no tab. For example, with live counts 2, 0 and 3 the third
                        // repository is tab 1. Only repository 0 is added as selected.
                        layoutTab.addTab(layoutTab.newTab().setText(getRepositories().get(i).getRepositoryName()), i == 0);
                    }
                }

            }
            // Tabs are recreated here, so their click listeners are attached again.
            bindTabClickListeners();
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Attaches a listener to each tab view so that a click scrolls the list to the first row of
     * that tab. The tab index is kept in the view tag.
     */
    private void bindTabClickListeners() {
        for (int i = 0; i < layoutTab.getTabCount(); i++) {
            TabLayout.Tab t = layoutTab.getTabAt(i);
            // A missing tab stops the loop, and a tab without a view stops the method, so later
            // tabs then get no listener.
            if (t == null) {
                break;
            }
            try {
                View tabView = t.view;
                if (tabView == null) {
                    return;
                }
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index comes from the tag set below, not from the loop variable, so
                        // it matches the tab that was clicked.
                        int tabIndex = (int) tabView.getTag();
                        tabPosition = tabIndex;
                        slideRecyclerView.moveToPosition(getPositionForTab(tabIndex));
                        layoutTab.setScrollPosition(tabIndex, 0, true);
                        if (getActivity() != null) {
                            KeyboardUtils.hideKeyboard(getActivity());
                        }
                    }
                });
            } catch (Exception e) {
                // An exception on one tab is logged and the loop goes on with the next tab.
                LogUtil.errorWithTag(logTag, 3, "setTabListener error:" + e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies the group's edit flag onto every row on display so that the adapter can draw its edit
     * controls. The order button is hidden while editing, so demands can only be submitted outside
     * edit mode.
     */
    public void setEditable(boolean isEdit) {
        for (UrgentPoJo.UrgentProduct p : adapter.getData()) {
            p.setEdited(isEdit);
        }
        if (isEdit) {
            btnOrder.setVisibility(View.GONE);
        } else {
            btnOrder.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Recreates the tabs after a deletion and keeps the selection on the same repository, using
     * the old tabPosition and the repositories found empty for the first time.
     */
    public void rebuildTabs() {
        int index = tabPosition;
        layoutTab.removeAllTabs();
        List<UrgentPoJo.UrgentRepository> list = getRepositories();
        if (list != null && list.size() > 0) {
            int tabIndex = 0;
            // skipped holds one past the tab index at which a newly emptied repository was found,
            // or -1 if none was found during this pass.
            int skipped = -1;
            for (int i = 0; i < list.size(); i++) {
                UrgentPoJo.UrgentRepository repo = list.get(i);
                if (repo.getDemandBillList() != null && repo.getDemandBillList().size() > 0) {
                    boolean isPutOnTab = false;
                    for (UrgentPoJo.UrgentProduct p : repo.getDemandBillList()) {
                        if (!p.isRemoved()) {
                            isPutOnTab = true;
                            p.setFirst(true);
                            break;
                        }
                    }
                    if (!isPutOnTab) {
                        // Only the first emptying of a repository shifts the selection; a
                        // repository already in the set was skipped on an earlier pass.
                        if (!skippedRepositories.contains(i)) {
                            skippedRepositories.add(i);
                            skipped = tabIndex + 1;
                        }
                    } else {
                        // If a repository newly emptied before the selected tab, the selection
                        // moves down by one. For example, with counts 2, 1 and 3 and tab 2
                        // selected, emptying the second repository sets skipped to 2, so tab 1
                        // (the same third repository) is selected. Had tab 0 been selected,
                        // skipped would be 2, which is greater than 0, so nothing shifts.
                        int selectedIndex = skipped != -1 && skipped <= index ? index - 1 : index;
                        if (tabIndex == selectedIndex) {
                            tabPosition = selectedIndex;
                        }
                        layoutTab.addTab(layoutTab.newTab().setText(getRepositories().get(i).getRepositoryName()), tabIndex == selectedIndex);
                        tabIndex++;
                    }
                } else {
                    if (!skippedRepositories.contains(i)) {
                        skippedRepositories.add(i);
                        skipped = tabIndex + 1;
                    }
                }
            }
        }
        // Tabs were recreated, so their click listeners are attached again.
        bindTabClickListeners();
    }

}
