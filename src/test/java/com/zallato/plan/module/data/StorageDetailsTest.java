/*
 * Tests the stock details screen, its paged tabs and the stock search screen. The screens are
 * built straight with Robolectric after a login, not reached through the data tab. Row counts are
 * checked through StorageDetailAdapter data, and each page of 10 is loaded by scrolling the list
 * to its last row and waiting for the count to grow. Search history is read back from PrefsUtil
 * under the HISTORY key, so the history tags on screen and the saved list are checked against each
 * other. A row tap opens PredictedSkuActivity with the row's warehouse number and product GUID.
 */
package com.zallato.plan.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.batchOrder.sku.PredictedSkuActivity;
import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.zallato.plan.module.data.storage.detail.StorageDetailsActivity;
import com.zallato.plan.module.data.storage.detail.child.StorageDetailFragment;
import com.zallato.plan.module.data.storage.detail.search.SearchStorageDetailActivity;
import com.zallato.plan.pub.adapter.StorageDetailAdapter;
import com.zallato.plan.pub.bean.OldSearchBean;
import com.cynetix.baselib.util.PrefsUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Stock details (StorageDetailsActivity, StorageDetailFragment, SearchStorageDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class StorageDetailsTest {
    /**
     * The preference key under which search keywords are stored as an OldSearchBean.
     */
    private static final String HISTORY = "OLD_SEARCH_STORAGE_DETAIL";

    @Before
    public void setUp() {
        // Resets shared state so that history and the started-activity queue from earlier tests do
        // not leak in.
        AppTestSupport.reset();
    }

    /** zhangsan's two warehouses hold 12 products each: 24 rows, in pages of 10. */
    @Test
    public void tabsArePagedWithTheirDateARowOpensThePredictedBoardAndSearchOpens() {
        StorageDetailsActivity screen = open();
        // Only the first page of 10 is awaited before scrolling.
        RecyclerView all = rows(screen, 10);
        assertEquals(AppTestSupport.day(0, "yyyy-MM-dd"), ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());
        // Each scroll to the last row loads one more page, so the count goes 10, then 20, then all
        // 24.
        scrollToEnd(all);
        rows(screen, 20);
        scrollToEnd(all);
        rows(screen, 24);
        // levels and tabs are paired by index: the urgent tab filters level "2", warning "1" and
        // normal "0".
        String[] levels = {"2", "1", "0"};
        int[] tabs = {R.id.tv_urgent, R.id.tv_warning, R.id.tv_normal};
        for (int t = 0; t < tabs.length; t++) {
            String level = levels[t];
            // The expected count per tab is taken from the full 24-row list, not fixed in the
            // test.
            int count = (int) data(all).stream().filter(row -> level.equals(row.getUrgencyLevel())).count();
            StockScreens.click(screen, tabs[t]);
            // A tab first shows at most one page; a level with 13 rows would show 10 rows and,
            // after one scroll, 13.
            RecyclerView tab = rows(screen, Math.min(count, 10));
            if (count > 10) {
                scrollToEnd(tab);
                rows(screen, Math.min(count, 20));
            }
            // Every row a tab shows must carry that tab's urgency level.
            assertTrue(data(tab).stream().allMatch(row -> level.equals(row.getUrgencyLevel())));
        }

        StockScreens.click(screen, R.id.tv_all);
        // Going back to the all tab shows the 24 rows it had already loaded, with no reload from
        // the first page.
        RecyclerView list = rows(screen, 24);
        WarehouseDetailPoJo.WarehouseDetail first = data(list).get(0);
        StockScreens.tap(list, 0, 0);
        // getNextStartedActivity takes the Intent off the queue; open() cleared that queue, so
        // this Intent is the row's.
        Intent predicted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PredictedSkuActivity.class.getName(), predicted.getComponent().getClassName());
        assertEquals(first.getRepositoryNo(), predicted.getStringExtra("repositoryNo"));
        assertEquals(first.getProductGuid(), predicted.getStringExtra("productGuid"));

        StockScreens.click(screen, R.id.iv_toolbar_right_search);
        assertEquals(SearchStorageDetailActivity.class, AppTestSupport.nextStarted().getClass());
    }

    /** lisi's rows hold both her channels' warehouses: one of the channel she is not in opens a filled board too. */
    @Test
    public void aRowOfTheOtherChannelOpensAFilledBoard() {
        StorageDetailsActivity screen = open("lisi", "pass456");
        RecyclerView list = rows(screen, 10);
        // Loads page after page until a row of warehouse R03 appears, waiting each time for the
        // list to grow so that an unchanged list is never re-scanned.
        while (data(list).stream().noneMatch(row -> "R03".equals(row.getRepositoryNo()))) {
            int shown = data(list).size();
            scrollToEnd(list);
            AppTestSupport.waitFor("the next page", () -> data(list).size() > shown);
        }
        int position = 0;
        // Walks to the first R03 row, which the loop above proves is present.
        while (!"R03".equals(data(list).get(position).getRepositoryNo())) {
            position++;
        }
        StockScreens.tap(list, position, 0);
        PredictedSkuActivity board = AppTestSupport.nextStarted();
        RecyclerView boardList = board.findViewById(R.id.recycler_view_predicted);
        // The board is filled when its list holds seven items, and the network-error view stays
        // hidden.
        AppTestSupport.waitFor("the board", () -> ((BaseQuickAdapter<?, ?>) boardList.getAdapter()).getData().size() == 7);
        assertEquals(View.GONE, board.findViewById(R.id.ll_net_err).getVisibility());
    }

    /** Each tab keeps the date it reported, shown on two lines, and shows it again when picked. */
    @Test
    public void eachTabShowsItsOwnDate() {
        StorageDetailsActivity screen = open();
        rows(screen, 10);
        // The padded value is trimmed, and its space becomes a line break on screen.
        screen.updateDate(StorageDetailFragment.TYPE_URGENT, " 2026-12-14 18:00 ");
        TextView date = screen.findViewById(R.id.tv_date);
        assertEquals("2026-12-14\n18:00", date.getText().toString());
        // Picking the all tab shows that tab's own date, today's, not the one just set for the
        // urgent tab.
        StockScreens.click(screen, R.id.tv_all);
        assertEquals(AppTestSupport.day(0, "yyyy-MM-dd"), date.getText().toString());
    }

    /** A tap that lands past the rows (a stale position) opens nothing. */
    @Test
    public void aStaleRowPositionOpensNothing() {
        StorageDetailsActivity screen = open();
        RecyclerView list = rows(screen, 10);
        // The row view is taken while it is still bound to position 0.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Clearing the adapter's data without notifying it leaves the view pointing past the rows.
        data(list).clear(); // the rows change before the list is laid out again
        row.performClick();
        // No Intent is queued, because the click on the stale row is ignored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Typed keywords and history tags are kept in the history; hot words search without it; trash empties it. */
    @Test
    public void searchKeepsHistoryHotWordsDoNotAndTrashClearsIt() {
        AppTestSupport.login("zhangsan", "pass123");
        // The search screen is built directly, and the test waits for the hot words to load before
        // searching.
        SearchStorageDetailActivity screen = Robolectric.buildActivity(SearchStorageDetailActivity.class).setup().get();
        EditText search = screen.findViewById(R.id.et_search);
        TagFlowLayout hot = screen.findViewById(R.id.tfl_hot_search);
        TagFlowLayout history = screen.findViewById(R.id.tfl_old_search);
        AppTestSupport.waitFor("the hot words", () -> hot.getChildCount() > 0);

        // Blank input only shows the prompt toast and adds nothing to the history.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.getChildCount());

        // The keyword is trimmed before it is searched and saved, so " 坚果 " is stored as "坚果".
        search.setText(" 坚果 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        results(screen, "坚果");
        assertEquals(Arrays.asList("坚果"), saved());
        assertEquals(1, history.getChildCount());

        String word = ((TextView) hot.getChildAt(hot.getChildCount() - 1)).getText().toString();
        // Tapping a hot word fills the field and searches, but the saved history keeps only "坚果".
        hot.getChildAt(hot.getChildCount() - 1).performClick();
        assertEquals(word, search.getText().toString());
        results(screen, word);
        assertEquals(Arrays.asList("坚果"), saved());

        // Tapping a history tag searches its word again.
        history.getChildAt(0).performClick();
        results(screen, "坚果");

        // The trash button empties both the tag layout and the saved list.
        StockScreens.click(screen, R.id.tv_trash);
        assertEquals(0, history.getChildCount());
        assertEquals(0, saved().size());
    }

    private static StorageDetailsActivity open() {
        return open("zhangsan", "pass123");
    }

    private static StorageDetailsActivity open(String user, String password) {
        AppTestSupport.login(user, password);
        // Clears activities queued by the login, so later queue checks see only this screen's
        // launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(StorageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StorageDetailsActivity.class)).setup().get();
    }

    private static List<String> saved() {
        // Reads the stored bean back through PrefsUtil under HISTORY and returns its keyword list.
        return PrefsUtil.getObject(RuntimeEnvironment.getApplication(), HISTORY, OldSearchBean.class).getOldSearch();
    }

    /** The shown tab's list once it holds the count of rows (0: any reply). */
    private static RecyclerView rows(StorageDetailsActivity screen, int count) {
        RecyclerView list = StockScreens.list(screen, StorageDetailAdapter.class);
        // A count of 0 accepts any non-empty reply; any other count must match exactly.
        AppTestSupport.waitFor(count + " rows", () -> count == 0 ? data(list).size() > 0 : data(list).size() == count);
        return list;
    }

    /** Waits until the results are the rows whose product names hold the word. */
    private static void results(SearchStorageDetailActivity screen, String word) {
        RecyclerView list = StockScreens.list(screen, StorageDetailAdapter.class);
        // The results must be non-empty, and every product name must contain the word, so the wait
        // also skips stale results of an earlier search.
        AppTestSupport.waitFor("the rows for " + word, () -> data(list).size() > 0
                && data(list).stream().allMatch(row -> row.getProductName().contains(word)));
    }

    private static List<WarehouseDetailPoJo.WarehouseDetail> data(RecyclerView list) {
        return ((StorageDetailAdapter) list.getAdapter()).getData();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position is what asks for the next page, and idling the
        // main looper lets that scroll run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
