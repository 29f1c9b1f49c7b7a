/*
 * Tab host activity. Subclasses describe tabs as TabItem entries, each with a title, two icons and
 * a fragment class. This base builds one fragment per item, feeds the items to a CommonTabLayout,
 * and shows the selected fragment in the container. Fragments are tagged with their class's
 * canonical name, so after recreation the existing instances are found and reused. A tab click
 * updates the tab layout, calls onTabSelected and then switchFragment, and the first tab is shown
 * at startup.
 */
package com.cynetix.core.base.ui;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cynetix.core.R;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseTabActivity
 */
public abstract class BaseTabActivity<P extends BasePresenter> extends BaseActivity<P> {

    protected CommonTabLayout tabLayout;
    /**
     * tabItems and fragments are parallel lists that switchFragment matches by index.
     */
    private List<BaseTabActivity<P>.TabItem> tabItems;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_tab_base;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tabLayout = createTabLayout();
        tabItems = createTabItems();

        if (tabItems != null && tabItems.size() > 0) {
            fragments = new ArrayList<Fragment>(tabItems.size());
            for (BaseTabActivity<P>.TabItem item : tabItems) {
                // Two items with the same fragment class would share this tag and resolve to the
                // same restored fragment.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(item.getFragmentClass().getCanonicalName());
                if (fragment != null) {
                    fragments.add(fragment);
                    continue;
                }
                try {
                    // newInstance needs a public no-argument constructor. If it fails, the item is
                    // skipped, which leaves fragments shorter than tabItems and shifts the later
                    // indexes.
                    fragment = item.getFragmentClass().newInstance();
                    if (item.getArguments() != null) {
                        fragment.setArguments(item.getArguments());
                    }
                    fragments.add(fragment);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
            arrayList.addAll(tabItems);
            tabLayout.setTabData(arrayList);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    tabLayout.setCurrentTab(position);
                    onTabSelected(position);
                    switchFragment(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Runs only when at least one item exists; with none, fragments stays null and
            // switchFragment must not be called.
            switchFragment(0);
        }
    }

    protected void switchFragment(int position) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // In lazy mode a fragment is added only when its tab is first selected; otherwise
            // every fragment is added on the first switch. Example with three tabs in lazy mode:
            // switchFragment(0) adds and shows tab 0; switchFragment(2) then adds and shows tab 2,
            // hides tab 0 and leaves tab 1 untouched.
            if (!fragment.isAdded() && (i == position || !isLazyLoad())) {
                transaction.add(getContainerId(), fragment, tabItems.get(i).getFragmentClass().getCanonicalName());
            }
            if (i == position) {
                transaction.show(fragment);
            } else {
                // Lazy mode skips hiding fragments that were never added. In eager mode every
                // fragment was added by this transaction, so all the others are hidden.
                if (fragment.isAdded() || !isLazyLoad()) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets a switch go through even after the activity state has been
        // saved, but that change is then missing from the saved state.
        transaction.commitAllowingStateLoss();
    }


    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected abstract void onTabSelected(int position);

    protected abstract CommonTabLayout createTabLayout();

    @IdRes
    protected abstract int getContainerId();

    protected abstract List<BaseTabActivity<P>.TabItem> createTabItems();

    /**
     * Inner, non-static class, so items are created from within a BaseTabActivity instance. It
     * implements CustomTabEntity to give CommonTabLayout its title and both icons.
     */
    public class TabItem implements CustomTabEntity {

        private String title;
        @DrawableRes
        private
        int selectedIcon;
        @DrawableRes
        private
        int unselectedIcon;
        @NonNull
        private Class<? extends Fragment> fragmentClass;
        private Bundle arguments;

        public TabItem(String title, int selectedIcon, int unselectedIcon, Class<? extends Fragment> fragmentClass) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
            this.fragmentClass = fragmentClass;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        public Bundle getArguments() {
            return arguments;
        }
    }
}
