/*
 * Drives a BaseTabActivity subclass under Robolectric, in which TabsActivity supplies three
 * TabItems bound to empty fragment classes and records every position passed to onTabSelected. The
 * single test checks that setup adds only the first tab's fragment, tagged with its class's
 * canonical name. It then checks that clicking the third tab adds and shows that fragment, hides
 * the first, and still creates no second fragment. Last, it checks that recreating the activity
 * restores exactly the two fragments that were added, with the first shown again and the third
 * hidden.
 */
package com.cynetix.core.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynetix.core.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** BaseTabActivity: tabs from TabItems, lazily added fragments shown and hidden, reuse after recreation. */
@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {
    /**
     * Each tab gets its own class so that the class's canonical name can serve as its fragment
     * tag; the classes are public and static so the fragment manager can rebuild them by
     * reflection after recreation.
     */
    public static class FirstFragment extends Fragment {
    }

    public static class SecondFragment extends Fragment {
    }

    public static class ThirdFragment extends Fragment {
    }

    public static class TabsActivity extends BaseTabActivity<BasePresenter> {
        /**
         * Positions in call order; the test later finds a single entry for the click, so setup's
         * initial tab must not reach onTabSelected.
         */
        final List<Integer> selected = new ArrayList<>();

        @Override
        protected BasePresenter createPresenter() {
            // The test exercises no presenter, so none is created.
            return null;
        }

        @Override
        protected void initData(@Nullable Bundle savedInstanceState) {
        }

        @Override
        protected void onTabSelected(int position) {
            selected.add(position);
        }

        @Override
        protected CommonTabLayout createTabLayout() {
            return findViewById(R.id.common_layout_tab);
        }

        @Override
        protected int getContainerId() {
            return R.id.common_fragment_container;
        }

        /**
         * List order sets the tab position: 0 is FirstFragment, 1 is SecondFragment and 2 is
         * ThirdFragment, each with the same selected and unselected icons.
         */
        @Override
        protected List<TabItem> createTabItems() {
            List<TabItem> items = new ArrayList<>();
            items.add(new TabItem("一", android.R.drawable.star_on, android.R.drawable.star_off, FirstFragment.class));
            items.add(new TabItem("二", android.R.drawable.star_on, android.R.drawable.star_off, SecondFragment.class));
            items.add(new TabItem("三", android.R.drawable.star_on, android.R.drawable.star_off, ThirdFragment.class));
            return items;
        }
    }

    @Test
    public void tabsAddFragmentsLazilyShowOneAndReuseThemAfterRecreation() {
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        TabsActivity activity = controller.get();
        // One tab view per TabItem.
        assertEquals(3, activity.tabLayout.getChildCount());
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment first = fragments.findFragmentByTag(FirstFragment.class.getCanonicalName());
        assertTrue(shown(first));
        // Tab 1 has never been selected, so its fragment is not created yet.
        assertNull(fragments.findFragmentByTag(SecondFragment.class.getCanonicalName()));

        activity.tabLayout.getChildAt(2).performClick();
        // The click's fragment transaction is committed asynchronously; running pending
        // transactions first makes the lookups below see it.
        fragments.executePendingTransactions();
        Fragment third = fragments.findFragmentByTag(ThirdFragment.class.getCanonicalName());
        assertTrue(shown(third));
        assertTrue(first.isHidden());
        assertNull(fragments.findFragmentByTag(SecondFragment.class.getCanonicalName()));
        assertEquals(2, activity.tabLayout.getCurrentTab());
        // Exactly one callback, for position 2, the clicked tab.
        assertEquals(1, activity.selected.size());
        assertEquals(2, (int) activity.selected.get(0));

        // Destroys the activity and builds a new one from its saved state, and the fragment
        // manager restores the fragments that were added.
        controller.recreate();
        FragmentManager restored = controller.get().getSupportFragmentManager();
        restored.executePendingTransactions();
        // Only First and Third were ever added, so restoring creates no duplicates and no Second.
        assertEquals(2, restored.getFragments().size());
        Fragment restoredFirst = restored.findFragmentByTag(FirstFragment.class.getCanonicalName());
        assertNotNull(restoredFirst);
        assertTrue(shown(restoredFirst));
        assertTrue(restored.findFragmentByTag(ThirdFragment.class.getCanonicalName()).isHidden());
    }

    private static boolean shown(Fragment fragment) {
        // A hidden fragment still counts as added, so both conditions are needed for "visible".
        return fragment.isAdded() && !fragment.isHidden();
    }
}
