/*
 * Robolectric tests for the one-click order screen. open() logs in, taps the recommendation button
 * on the main screen and waits for the group segments. Each group has a fragment tagged
 * "OnClickOrderFragment_" plus its index, with a repository tab row over a sliding list. The
 * toolbar's right button switches edit mode, in which rows can be deleted and the order button is
 * hidden. The tests cover editing, submitting, an empty submit, and keeping tabs and rows in step
 * when a repository has no rows.
 */
package com.zallato.plan.module.cloud.batchOrder;

import static com.zallato.plan.AppTestSupport.*;
import static com.zallato.plan.module.cloud.OrderFlowSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.batchOrder.sku.PredictedSkuActivity;
import com.zallato.plan.module.cloud.cart.OrderResultActivity;
import com.zallato.plan.module.cloud.pojo.UrgentPoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

/** The one-click order (智能推荐) screen and its group pages. */
@RunWith(RobolectricTestRunner.class)
public class OneClickOrderTest {
    @Before
    public void setUp() {
        reset();
    }

    private static OneClickOrderActivity open() {
        MainActivity main = AppTestSupport.login("zhangsan", "pass123");
        // The idle lets the main screen finish loading before the button is tapped.
        AppTestSupport.idleFor(500);
        main.findViewById(R.id.cl_intelligent_recommendation).performClick();
        OneClickOrderActivity screen = AppTestSupport.nextStarted();
        ViewGroup segments = screen.findViewById(R.id.tl_tab);
        // The group segments load asynchronously.
        AppTestSupport.waitFor("groups", () -> segments.getChildCount() > 0);
        return screen;
    }

    private static View page(OneClickOrderActivity screen, int group) {
        // Each group's page fragment is found by its tag, which ends with the group index.
        return screen.getSupportFragmentManager().findFragmentByTag("OnClickOrderFragment_" + group).getView();
    }

    private static void toggleEdit(OneClickOrderActivity screen) {
        // The toolbar button toggles edit mode, so calling it twice returns to normal mode.
        screen.findViewById(R.id.common_ll_toolbar_right).performClick();
        AppTestSupport.idleFor(10);
    }

    @Test
    public void groupsRepositoriesEditAndSubmit() {
        OneClickOrderActivity screen = open();
        assertEquals(Arrays.asList("今日紧急", "近期补货"), titles(screen.findViewById(R.id.tl_tab)));
        View page = page(screen, 0);
        assertEquals(Arrays.asList("上海仓", "杭州仓"), titles(page.findViewById(R.id.layout_tab)));
        RecyclerView list = page.findViewById(R.id.slide_recyclerView);
        View first = row(list, 0);
        String product = text(first, R.id.tv_sku_name);

        // Tapping a row's content opens PredictedSkuActivity with the row's repository and product
        // name.
        first.findViewById(R.id.fl_content).performClick();
        Intent board = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PredictedSkuActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("R01", board.getStringExtra("repositoryNo"));
        assertEquals(product, board.getStringExtra("productName"));

        toggleEdit(screen);
        // While editing, the toolbar shows "完成" and the order button is hidden.
        assertEquals("完成", text(screen.findViewById(android.R.id.content), R.id.common_tv_toolbar_right));
        assertEquals(View.GONE, page.findViewById(R.id.btn_order).getVisibility());
        int rows = list.getAdapter().getItemCount();
        // Deleting a row removes it from the adapter, so the next product moves up to row 0.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertNotEquals(product, text(row(list, 0), R.id.tv_sku_name));

        View edited = row(list, 0);
        long quantity = Long.parseLong(text(edited, R.id.et_require_num));
        // The add button raises the quantity field by one.
        edited.findViewById(R.id.iv_add).performClick();
        assertEquals(String.valueOf(quantity + 1), text(edited, R.id.et_require_num));

        // The calendar opens on the row's month and allows days from the real today on: pick the 28th of the row's
        // month, or of the month after today's when that is later.
        YearMonth month = YearMonth.parse(text(edited, R.id.tv_date).substring(0, 7));
        edited.findViewById(R.id.tv_date).performClick();
        AppTestSupport.idleFor(200);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // The loop moves the calendar forward until it reaches at least the month after today. For
        // example, if the row's month is the current month, it taps next once.
        for (; month.isBefore(YearMonth.now().plusMonths(1)); month = month.plusMonths(1)) {
            calendar.findViewById(R.id.ib_next_month).performClick();
        }
        RecyclerView days = calendar.findViewById(R.id.rv_month_choice);
        boolean inMonth = false; // the grid starts with the last days of the month before
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            View cell = row(days, i);
            // inMonth turns on at the first "1", so a 28 from the previous month at the start of
            // the grid is skipped.
            inMonth |= "1".equals(text(cell, R.id.txt_title));
            if (inMonth && "28".equals(text(cell, R.id.txt_title))) {
                cell.findViewById(R.id.ll_content).performClick();
                break;
            }
        }
        calendar.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.idleFor(10);
        // YearMonth prints as year-month, so adding "-28" gives the expected date text.
        assertEquals(month + "-28", text(row(list, 0), R.id.tv_date));

        toggleEdit(screen);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_order).getVisibility());
        page.findViewById(R.id.btn_order).performClick();
        // A successful submit finishes the screen and then opens the result screen.
        AppTestSupport.waitFor("submit", screen::isFinishing);
        OrderResultActivity result = AppTestSupport.nextStarted();
        assertEquals("下单成功", text(result.findViewById(android.R.id.content), R.id.tv_result));
    }

    @Test
    public void submittingAGroupWithNoRowsToasts() {
        OneClickOrderActivity screen = open();
        View page = page(screen, 0);
        RecyclerView list = page.findViewById(R.id.slide_recyclerView);
        toggleEdit(screen);
        // Each delete shifts the next row to position 0, until the group is empty.
        while (list.getAdapter().getItemCount() > 0) {
            row(list, 0).findViewById(R.id.tv_delete).performClick();
        }
        // Removing a repository's last row also removes its tab.
        assertEquals(0, ((TabLayout) page.findViewById(R.id.layout_tab)).getTabCount());
        toggleEdit(screen);
        page.findViewById(R.id.btn_order).performClick();
        assertEquals("当前并无要货内容", ShadowToast.getTextOfLatestToast());
        // An empty submit only shows the toast and leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    /** Repositories A (2 rows), B (none), C (3), D (1) give tabs A, C, D; tabs and rows map past the gap. */
    @Test
    public void tabsAndRowsStayInStepPastARepositoryWithoutRows() {
        OneClickOrderActivity screen = open();
        // Gson reads this lenient JSON, with unquoted names and single quotes.
        String json = "[{title:'G',list:[" + repository("A", 2) + ",{repositoryName:'B',demandBillList:[]},"
                + repository("C", 3) + "," + repository("D", 1) + "]}]";
        List<UrgentPoJo> groups = new Gson().fromJson(json, new TypeToken<List<UrgentPoJo>>() { }.getType());
        // The loaded groups are passed in directly, which rebuilds the first group's page.
        screen.onUrgentListLoaded(true, 0, "", groups);
        AppTestSupport.idleFor(10);
        View page = page(screen, 0);
        TabLayout tabs = page.findViewById(R.id.layout_tab);
        assertEquals(Arrays.asList("A", "C", "D"), titles(tabs));
        RecyclerView list = page.findViewById(R.id.slide_recyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        int rowHeight = row(list, 0).getHeight();
        fit(list, rowHeight);

        tab(tabs, 2).performClick();
        fit(list, rowHeight);
        // Tab 2 is D. Its first row sits at position 5, after A's 2 rows and C's 3, because B adds
        // neither rows nor a tab.
        assertEquals(5, layout.findFirstVisibleItemPosition());

        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Position 3 is C's second row, so tab 1, C, must be selected.
        list.scrollToPosition(3);
        fit(list, rowHeight);
        assertTrue(tab(tabs, 1).isSelected());
        assertFalse(tab(tabs, 2).isSelected());
    }

    private static String repository(String name, int rows) {
        // Each row is named after its repository and index, with planNum 1.
        StringBuilder out = new StringBuilder("{repositoryNo:'" + name + "',repositoryName:'" + name + "',demandBillList:[");
        for (int i = 0; i < rows; i++) {
            out.append(i > 0 ? "," : "").append("{productName:'").append(name).append(i).append("',repositoryNo:'").append(name)
                    .append("',planNum:1,expectArrivalDate:'2026-12-18'}");
        }
        return out.append("]}").toString();
    }
}
