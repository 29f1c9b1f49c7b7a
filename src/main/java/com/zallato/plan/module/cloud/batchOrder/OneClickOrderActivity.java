/*
 * Shows the loaded urgent-order groups as a segment tab strip, with one OnClickOrderFragment per
 * group hosted in R.id.fragment_container. initData shows a loading state and asks the presenter
 * for the list, and the presenter answers through onUrgentListLoaded. On success that method seeds
 * each product's requested quantity, sets one tab per group and rebuilds the fragments through
 * setupTabs and showFragment. The index of a group in urgentList is also its tab index, its
 * fragment position and the suffix of its fragment tag. Fragments read their group back through
 * getUrgentPoJo, and the toolbar toggle changes the edited flag on that shared object.
 */
package com.zallato.plan.module.cloud.batchOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.batchOrder.child.OnClickOrderFragment;
import com.zallato.plan.module.cloud.pojo.UrgentPoJo;
import com.zallato.plan.pub.util.KeyboardUtils;
import com.cynetix.core.base.ui.BaseRefreshActivity;

import java.util.ArrayList;
import java.util.List;

public class OneClickOrderActivity extends BaseRefreshActivity<OneClickOrderPresenter> implements OneClickOrderView {
    @BindView(R.id.tl_tab)
    SegmentTabLayout tlTab;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_net_err)
    LinearLayout llNetErr;
    @BindView(R.id.tv_err)
    TextView tvErr;
    @BindView(R.id.btn_net_err)
    Button btnNetErr;
    /**
     * Kept index-aligned with fragmentTags and urgentList: entry i is the fragment for group i,
     * and it is added to the container under tag fragmentTags[i].
     */
    private List<Fragment> fragments;
    private List<String> fragmentTags;
    /**
     * Index of the selected group. The tab strip, the toolbar toggle, updateEditButton and
     * showFragment all share it, and every load resets it to 0.
     */
    private int currentTab = 0;
    /**
     * The loaded groups. Fragments read their own group from this list through getUrgentPoJo, so
     * it is replaced on success and set to null on failure.
     */
    private List<UrgentPoJo> urgentList;

    @Override
    protected OneClickOrderPresenter createPresenter() {
        // Delegates to newPresenter so that a subclass can supply a different presenter.
        return newPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OneClickOrderActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected OneClickOrderPresenter newPresenter() {
        return new OneClickOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_click_order;
    }

    @Override
    protected boolean isEnableHeaderTranslation() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        hideStatusBar();
        setToolbarTitle("智能推荐");

        setToolbarRightClickListener((v) -> {
        });

        fragmentTags = new ArrayList<>();
        fragments = new ArrayList<>();
        // The right toolbar button flips the current group's edited flag and passes it to that
        // group's fragment. The size check ignores the click when no group exists at currentTab.
        setToolbarRightClickListener(v -> {
            if (urgentList != null && urgentList.size() > currentTab) {
                UrgentPoJo p = urgentList.get(currentTab);
                p.setEdited(!p.isEdited());
                // The tag lookup finds the fragment only after showFragment has added it, which it
                // does for the tab on display.
                Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(currentTab));
                if (f instanceof OnClickOrderFragment)
                    ((OnClickOrderFragment) f).setEditable(p.isEdited());
                updateEditButton();
            }
        });
        // onUrgentListLoaded hides the loading indicator again, on both success and failure.
        showLoading();
        presenter.loadUrgentList();
    }

    @Override
    public void onReload() {
        presenter.loadUrgentList();
    }

    @Override
    public void onUrgentListLoaded(boolean result, int errorCode, String msg, List<UrgentPoJo> urgentList) {
        hideLoading();
        finishRefresh();
        if (result) {
            llNetErr.setVisibility(View.GONE);

            llRoot.setVisibility(View.VISIBLE);

            this.urgentList = urgentList;
            currentTab = 0;
            if (this.urgentList != null && this.urgentList.size() > 0) {
                showToolbarRight();
                for (UrgentPoJo p : this.urgentList) {
                    if (p.getList() != null && p.getList().size() > 0) {
                        for (UrgentPoJo.UrgentRepository r : p.getList()) {
                            if (r.getDemandBillList() != null && r.getDemandBillList().size() > 0) {
                                for (UrgentPoJo.UrgentProduct s : r.getDemandBillList()) {

                                    // Each product's requested quantity starts at its planned
                                    // quantity. The fragment later submits this value as the
                                    // demand number.
                                    s.setRequireRequireNum(s.getPlanNum());
                                }
                            }
                        }
                    }
                }
                // 设置滑动页签
                String[] tabs = new String[this.urgentList.size()];
                // Tab i shows the title of group i, so the tab index always matches the list
                // index.
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i] = this.urgentList.get(i).getTitle();
                }
                tlTab.setTabData(tabs);

                tlTab.setCurrentTab(currentTab);

                // Selecting a tab shows its fragment and updates the toolbar label to that group's
                // edited flag.
                tlTab.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        currentTab = position;
                        showFragment(currentTab);
                        updateEditButton();
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
                // Runs after the tab data is set, so fragment i is built for tab i.
                setupTabs();
            } else {
                // A null or empty list hides the content and the toolbar button.
                hideToolbarRight();
                llRoot.setVisibility(View.GONE);
            }
        } else {
            hideToolbarRight();
            // Cleared so that fragments asking getUrgentPoJo receive null instead of data from a
            // previous load.
            this.urgentList = null;
            showToast(msg);

            // 如果错误就显示网络错误界面
            llNetErr.setVisibility(View.VISIBLE);
            // An error code of -110 selects the first message; any other code selects the second.
            if (-110 == errorCode) {
                tvErr.setText("网络出错啦～");
            } else {
                tvErr.setText("加载失败啦～");
            }
            // The retry button repeats the same load through onReload.
            btnNetErr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });
        }
        // Runs on every outcome so that the toolbar label matches the current group's state.
        updateEditButton();
    }

    /**
     * 构建fragment列表并显示当前页
     */
    private void setupTabs() {
        // Every fragment from an earlier load is removed, each in its own committed transaction,
        // before the lists are rebuilt.
        List<Fragment> activityFragments = getSupportFragmentManager().getFragments();
        if (activityFragments.size() > 0) {
            for (Fragment f : activityFragments) {
                // 清除当前界面中所有的Fragment
                getSupportFragmentManager().beginTransaction().remove(f).commit();
            }
        }
        fragmentTags.clear();
        fragments.clear();
        if (urgentList != null && urgentList.size() > 0) {
            // 构建fragment列表
            for (int i = 0; i < urgentList.size(); i++) {
                // Tags follow the list index; for example, group 2 gets OnClickOrderFragment_2,
                // which the toolbar handler uses to find it.
                String tag = "OnClickOrderFragment_" + i;
                fragmentTags.add(tag);

                // Fragments are only created here. showFragment adds each one to the container the
                // first time its tab is shown.
                Fragment f = OnClickOrderFragment.newInstance(i);
                fragments.add(f);
            }
        }
        showFragment(currentTab);
    }

    /**
     * Adds the fragment at index on its first use, shows it and hides every other fragment already
     * added, all in one transaction. An index past the end of the list does nothing except hide
     * the keyboard.
     */
    public void showFragment(int index) {
        KeyboardUtils.hideKeyboard(this);
        if (fragments != null && fragments.size() > index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (!fragment.isAdded() && i == index) {
                    // 使用fragment对应的tag添加，便于之后按tag查找
                    transaction.add(R.id.fragment_container, fragment, fragmentTags.get(i));
                }
                if (i == index) {
                    transaction.show(fragment);
                } else if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the button only when the current group has at least one repository, using the first
     * label while the group is being edited and the second otherwise. For example, after a failed
     * load urgentList is null, so the button is hidden and its text cleared.
     */
    private void updateEditButton() {
        if (urgentList != null && urgentList.size() > currentTab && urgentList.get(currentTab).getList() != null && urgentList.get(currentTab).getList().size() > 0) {
            showToolbarRight();
            if (urgentList.get(currentTab).isEdited()) {
                setToolbarRightText("完成");
            } else {
                setToolbarRightText("编辑");
            }
        } else {
            hideToolbarRight();
            setToolbarRightText("");
        }
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Returns null when the list is absent or p is past its end, and the fragment treats null as
     * having no data. p is expected to be non-negative.
     */
    public UrgentPoJo getUrgentPoJo(int p) {
        return urgentList != null && urgentList.size() > p ? urgentList.get(p) : null;
    }
}
