/*
 * Robolectric tests of the 品类 tab. open logs in and clicks the main tab titled 品类. It then finds
 * CategoryFragment by its canonical class name as tag and waits until the product list inside the
 * child page has rows. skuPage, products and childTabs look their views up again on every call.
 * The child page is a fragment in CategoryFragment's child manager, and a refresh replaces it. The
 * tests cover the category, child-tab and product lists, opening the detail screen, the fold grid
 * and pull to refresh.
 */
package com.zallato.plan.module.category;

import static com.zallato.plan.AppTestSupport.*;
import static com.zallato.plan.module.cloud.OrderFlowSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallato.plan.AppTestSupport;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.detail.CloudDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 品类 tab, its categories, child tabs, fold grid and product list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Set by open, which every test calls first.
     */
    private CategoryFragment categories;

    @Before
    public void setUp() {
        reset();
    }

    private void open() {
        MainActivity main = AppTestSupport.login("zhangsan", "pass123");
        // Lets 500 ms of work posted after the login run before the tab strip is read.
        AppTestSupport.idleFor(500);
        ViewGroup mainTabs = main.findViewById(R.id.common_layout_tab);
        // The tab is found by its title rather than by a fixed index.
        mainTabs.getChildAt(titles(mainTabs).indexOf("品类")).performClick();
        AppTestSupport.idleFor(10);
        categories = (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getCanonicalName());
        // products returns null until the child page and its view exist, so the condition checks
        // for null before counting rows.
        AppTestSupport.waitFor("products", () -> products() != null && products().getAdapter() != null && products().getAdapter().getItemCount() > 0);
    }

    private View skuPage() {
        // Null while no child page is attached; callers treat that as not ready yet.
        Fragment page = categories.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        return page == null ? null : page.getView();
    }

    private RecyclerView products() {
        return skuPage() == null ? null : skuPage().findViewById(R.id.common_recycler_view);
    }

    private TabLayout childTabs() {
        return skuPage().findViewById(R.id.layout_tab);
    }

    /**
     * One entry per adapter item, in adapter order, read from the view with textId in each row.
     */
    private List<String> shown(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i), textId));
        }
        return out;
    }

    /**
     * Done when the first row's name is first; the name tells a newly loaded list from the one
     * before it.
     */
    private void waitForProducts(String first) {
        AppTestSupport.waitFor("products of " + first, () -> products() != null && products().getAdapter().getItemCount() > 0
                && first.equals(text(row(products(), 0), R.id.tv_sku_name)));
    }

    @Test
    public void categoriesChildTabsProductsAndDetail() {
        open();
        RecyclerView list = categories.getView().findViewById(R.id.recycler_view_category);
        assertEquals(Arrays.asList("坚果炒货", "乳品烘焙", "饮料"), shown(list, R.id.tv_category));
        assertEquals(Arrays.asList("坚果", "炒货"), titles(childTabs()));
        waitForProducts("每日坚果");
        assertEquals(Arrays.asList("每日坚果", "原味腰果", "盐焗开心果"), shown(products(), R.id.tv_sku_name));

        // Tapping a product starts CloudDetailActivity, checked through the application's next
        // started intent.
        row(products(), 1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CloudDetailActivity.class.getName(), detail.getComponent().getClassName());

        tab(childTabs(), 1).performClick();
        // 炒货 holds two products, so a count of 2 shows that the list switched.
        AppTestSupport.waitFor("炒货", () -> products().getAdapter().getItemCount() == 2);

        // Picking the second category marks only its row selected and reloads the child tabs, here
        // 鲜奶 and 面包.
        row(list, 1).performClick();
        AppTestSupport.idleFor(10);
        assertTrue(row(list, 1).isSelected());
        assertFalse(row(list, 0).isSelected());
        AppTestSupport.waitFor("乳品烘焙", () -> titles(childTabs()).equals(Arrays.asList("鲜奶", "面包")));
    }

    /** The fold button opens the grid and closes it again; the grid marks the child picked on the tab bar. */
    @Test
    public void foldGridOpensClosesAndFollowsTheTabBar() {
        open();
        View page = skuPage();
        View mask = page.findViewById(R.id.fl_mask);
        // The second child tab is picked before folding, so the grid must show that choice when it
        // opens.
        tab(childTabs(), 1).performClick();
        AppTestSupport.idleFor(10);

        page.findViewById(R.id.ll_fold).performClick();
        // 1000 ms of looper time lets the fold's delayed work finish before visibility is checked.
        AppTestSupport.idleFor(1000);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertTrue(tab(childTabs(), 1).isSelected());
        RecyclerView grid = page.findViewById(R.id.recycler_view_category_product);
        // The grid lists the same children as the tab bar.
        assertEquals(Arrays.asList("坚果", "炒货"), shown(grid, R.id.tv_product_name));

        page.findViewById(R.id.ll_fold).performClick();
        AppTestSupport.idleFor(1000);
        assertEquals(View.GONE, mask.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndEndsTheSpinner() {
        open();
        View refresh = categories.getView().findViewById(R.id.common_layout_swipe_refresh);
        // The refresh layout's last child is taken as its content. Pulling moves that child down,
        // which shows as a positive translationY.
        View content = ((ViewGroup) refresh).getChildAt(((ViewGroup) refresh).getChildCount() - 1);
        View before = skuPage();
        pull(refresh);
        assertTrue(content.getTranslationY() > 0);

        // Each poll first idles 100 ms so the spinner can finish between checks; a translationY
        // back at 0 means the refresh ended.
        AppTestSupport.waitFor("refresh ends", () -> {
            AppTestSupport.idleFor(100);
            return content.getTranslationY() == 0;
        });
        // A different child page after the refresh shows the page was rebuilt, not just redrawn.
        assertNotSame(before, skuPage());
    }
}
