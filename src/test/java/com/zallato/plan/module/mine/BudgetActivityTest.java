/*
 * Drives the budget screen against the stub backend that AppTestSupport.reset prepares before each
 * test. Each test reaches BudgetActivity either by tapping the budget row on the mine tab through
 * open, or by building it straight from an Intent. It then reads the plan rows of the tab-th
 * BudgetFragment through list and rows. The first test covers the repository tabs, paging, the
 * week/month switch and the month picker. The second covers the search hand-off and a single
 * product's budget, and the third the error, retry and empty views; loads are awaited with waitFor
 * rather than assumed done.
 */
package com.zallato.plan.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.search.SearchCloudSkuActivity;
import com.zallato.plan.module.mine.budget.BudgetActivity;
import com.zallato.plan.module.mine.budget.home.BudgetFragment;
import com.zallato.plan.module.mine.pojo.PlanDetailPoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** 要货预算: week or month and the picker, one tab per repository with its plan, paged, the search, empty and error views. */
@RunWith(RobolectricTestRunner.class)
public class BudgetActivityTest {

    /**
     * Every test starts from a fresh backend and app state, so counts such as the ten-row first
     * page and twelve rows in all hold whatever ran before.
     */
    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Clearing the started activities before the tap makes next return the screen this tap
     * started, not one left over from logging in and opening the tab.
     */
    private static BudgetActivity open() {
        MineFragment mine = MineTestSupport.openMine("zhangsan", "pass123");
        MineTestSupport.clearStarted();
        mine.getView().findViewById(R.id.rl_require_budget).performClick();
        return MineTestSupport.next(BudgetActivity.class);
    }

    /**
     * MineTestSupport.page counts only BudgetFragment instances among the screen's fragments, so
     * tab is the index among those pages.
     */
    private static RecyclerView list(BudgetActivity screen, int tab) {
        return MineTestSupport.page(screen, BudgetFragment.class, tab).getView().findViewById(R.id.common_recycler_view);
    }

    /**
     * Tests clear what this returns and then wait for it to fill again, which is how they tell a
     * fresh reply from rows already shown.
     */
    private static List<PlanDetailPoJo> rows(BudgetActivity screen, int tab) {
        return AppTestSupport.data(list(screen, tab));
    }

    @Test
    public void repositoryTabsShowPagedPlansForTheWeekOrMonth() {
        BudgetActivity screen = open();
        SlidingTabLayout tabs = screen.findViewById(R.id.layout_tab);
        // Two tabs, one per repository of this user; describe lists each tab's title on its own
        // line after two spaces.
        AppTestSupport.waitFor("tabs", () -> tabs.getChildCount() == 2);
        assertEquals("  上海仓\n  杭州仓\n", AppTestSupport.describe(tabs));
        // A page holds ten rows; the first load must be complete before the first row's name and
        // quantity are checked.
        AppTestSupport.waitFor("first page", () -> rows(screen, 0).size() == 10);
        assertEquals(View.VISIBLE, MineTestSupport.page(screen, BudgetFragment.class, 0).getView().findViewById(R.id.ll_title).getVisibility());
        assertEquals("每日坚果", rows(screen, 0).get(0).getProductName());
        assertEquals("240", rows(screen, 0).get(0).getNum());
        // Laying the list out brings its end into view, after which the next page arrives; this
        // repository has 12 rows in all, so the second page adds 2.
        AppTestSupport.layOut(list(screen, 0));
        AppTestSupport.waitFor("second page", () -> rows(screen, 0).size() == 12);

        screen.findViewById(R.id.rb_month).performClick();
        // The first row still reads 240 until the month reply replaces it, so this wait ends only
        // on the new data.
        AppTestSupport.waitFor("month plan", () -> !"240".equals(rows(screen, 0).get(0).getNum()));
        // The month figure is the weekly 240 scaled by the days of the current month over 7 and
        // rounded, e.g. 30 days gives 7200 / 7 = 1028.57, so 1029, and 31 days gives 1063.
        assertEquals(String.valueOf(Math.round(240 * java.time.LocalDate.now().lengthOfMonth() / 7.0)), rows(screen, 0).get(0).getNum());
        // Switching the period reloads from the first page, so the count drops back to 10 from the
        // 12 reached by paging.
        assertEquals(10, rows(screen, 0).size());

        // the picker shows, for the month here, and its choice reloads the page
        String month = ((TextView) screen.findViewById(R.id.tv_time)).getText().toString();
        AppTestSupport.idleFor(10);
        screen.findViewById(R.id.fl_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the picker is shown", picker != null && picker.isShowing());
        // The month cells exist as children only once the picker's list has been laid out, hence
        // the idle before getChildAt.
        AppTestSupport.idleFor(100);
        RecyclerView months = picker.findViewById(R.id.rv_month_choice);
        // The second cell is chosen; the assertion on tv_time below checks that it differs from
        // the month shown before.
        months.getChildAt(1).performClick();
        // Emptying the rows first means the wait below can pass only once the chosen month's page
        // has arrived.
        rows(screen, 0).clear();
        picker.findViewById(R.id.btn_confirm).performClick();
        // The label changes at confirm, before the reload completes.
        assertNotEquals(month, ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        AppTestSupport.waitFor("plan of the chosen month", () -> rows(screen, 0).size() == 10);
    }

    @Test
    public void searchOpensTypedForBudgetAndAProductOpensItsOwnBudget() {
        BudgetActivity screen = open();
        AppTestSupport.waitFor("tabs", () -> ((SlidingTabLayout) screen.findViewById(R.id.layout_tab)).getChildCount() == 2);
        MineTestSupport.clearStarted();
        // The toolbar's right button starts the search; its Intent carries type
        // TYPE_DEMAND_BUDGET, checked next.
        screen.findViewById(R.id.common_ll_toolbar_right).performClick();
        Intent search = AppTestSupport.started();
        assertEquals("TYPE_DEMAND_BUDGET", search.getStringExtra("type"));
        // Robolectric does not launch started activities by itself, so the search screen is built
        // from the captured Intent.
        SearchCloudSkuActivity found = Robolectric.buildActivity(SearchCloudSkuActivity.class, search).setup().get();
        EditText field = found.findViewById(R.id.et_search);
        field.setText("腰果");
        // Sends the keyboard's search action, the same path as pressing search on the soft
        // keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = found.findViewById(R.id.common_recycler_view);
        AppTestSupport.waitFor("results", () -> AppTestSupport.data(results).size() > 0);
        // Without layout, findViewHolderForAdapterPosition returns no holder for position 0.
        AppTestSupport.layOut(results);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent own = AppTestSupport.started();
        assertEquals(BudgetActivity.class.getName(), own.getComponent().getClassName());
        // The tapped result opens another BudgetActivity, with the product's guid P002 in the
        // productGuid extra.
        assertEquals("P002", own.getStringExtra("productGuid"));

        BudgetActivity product = Robolectric.buildActivity(BudgetActivity.class, own).setup().get();
        // For one product the repository tabs stay at two, but each page holds only that product's
        // single row.
        AppTestSupport.waitFor("the product's plan", () -> ((SlidingTabLayout) product.findViewById(R.id.layout_tab)).getChildCount() == 2
                && rows(product, 0).size() == 1);
        assertEquals("原味腰果", rows(product, 0).get(0).getProductName());
        // event 4 (a product's budget) reloads it too
        rows(product, 0).clear();
        product.findViewById(R.id.rb_month).performClick();
        AppTestSupport.waitFor("month reload", () -> rows(product, 0).size() == 1);
    }

    @Test
    public void errorViewRetriesAndAnEmptyListShowsTheEmptyView() {
        MineTestSupport.openMine("zhangsan", "pass123");
        AppTestSupport.settle(); // the loads on the way in would fail too
        // Going offline before the screen is built makes its first repository load fail.
        AppTestSupport.offline(true);
        // Built directly from an Intent without extras, so no productGuid is set.
        BudgetActivity screen = Robolectric.buildActivity(BudgetActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BudgetActivity.class)).setup().get();
        View error = screen.findViewById(R.id.ll_net_err);
        AppTestSupport.waitFor("error view", () -> error.getVisibility() == View.VISIBLE);
        // The text shown for a load that failed while offline.
        assertEquals("加载失败啦～", ((TextView) screen.findViewById(R.id.tv_err)).getText().toString());
        AppTestSupport.offline(false);
        // Once back online, the retry button repeats the load; its success brings the two tabs and
        // hides the error view.
        screen.findViewById(R.id.btn_net_err).performClick();
        AppTestSupport.waitFor("retry", () -> ((SlidingTabLayout) screen.findViewById(R.id.layout_tab)).getChildCount() == 2);
        assertEquals(View.GONE, error.getVisibility());

        // Calls the result callback directly: a failure with code -110 shows a different text from
        // the offline failure above.
        screen.onRepositoriesResult(false, -110, "no network", null);
        assertEquals("网络出错啦～", ((TextView) screen.findViewById(R.id.tv_err)).getText().toString());
        // A successful reply with no repositories shows the empty view and hides the error view.
        screen.onRepositoriesResult(true, 0, "", Collections.emptyList());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
