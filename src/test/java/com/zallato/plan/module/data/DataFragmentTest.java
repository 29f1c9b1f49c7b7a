/*
 * Tests the 数据 tab's DataFragment inside MainActivity. openDataTab logs in, switches to tab index
 * 2 and waits for the chart's first entries. Tests then read the chart's data sets and x axis, the
 * progress and deadline texts and the card list, click cards to check the intent each starts, and
 * switch between month and year with rb_month and rb_year. Replies are also fed straight into
 * showChart and onViewClicked to reach cases a normal flow can't time. A showing dialog is taken
 * as the sign a request went out, which is how the caching tests tell a fetch from a cache hit.
 */
package com.zallato.plan.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.custom.AppLineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.Gson;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.data.fresh.FreshAnalysisActivity;
import com.zallato.plan.module.data.home.DataFragment;
import com.zallato.plan.module.data.newsku.NewSkuSaleActivity;
import com.zallato.plan.module.data.pojo.DataChartPoJo;
import com.zallato.plan.module.data.pojo.DataSalesProductPoJO;
import com.zallato.plan.module.data.sale.SaleAnalysisActivity;
import com.zallato.plan.module.data.storage.StorageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The 数据 tab: month/year views with their caches, chart, target progress, deadline, the four cards, pull. */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {
    /**
     * The tab fragment's view, set by openDataTab; every lookup below reads from it.
     */
    private View root;

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Logs in, opens the 数据 tab and waits for its first load (header with the chart). */
    private DataFragment openDataTab(String user, String password) {
        MainActivity main = AppTestSupport.login(user, password);
        DataFragment fragment = AppTestSupport.tab(main, 2, DataFragment.class);
        root = fragment.getView();
        AppTestSupport.waitFor("the chart", () -> entries() > 0);
        return fragment;
    }

    private AppLineChart chart() {
        return root.findViewById(R.id.line_chart);
    }

    private int entries() {
        return AppTestSupport.entries(chart());
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view once the previous click's debounce (ButterKnife re-enables clicks on the next frame) ended. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    private static boolean loading() {
        // Only the latest dialog is looked at, and only a showing one counts as loading.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Clicks card n (0 sales .. 3 stock; position 0 is the chart header) and returns what it started. */
    private Intent clickCard(int n) {
        RecyclerView list = root.findViewById(R.id.common_recycler_view);
        // Measuring and laying the list out tall gives row n + 1 a view holder to click even when
        // it would sit below a normal screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // n + 1 skips the chart header at position 0.
        list.findViewHolderForAdapterPosition(n + 1).itemView.performClick();
        // getNextStartedActivity takes the intent off the queue, so each call returns the intent
        // of the card just clicked.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dataTabShowsChartTargetDeadlineAndCardsOpenTheirAnalysesWithTheUsersChannel() {
        openDataTab("zhangsan", "pass123");
        assertEquals("数据", text(R.id.common_tv_tool_bar_title));
        assertEquals("全渠道", text(R.id.common_tv_toolbar_left));
        // Month view: the 1st to "today", sales against target.
        LineData lines = chart().getData();
        assertEquals(2, lines.getDataSetCount());
        assertEquals("销售额", lines.getDataSetByIndex(0).getLabel());
        assertEquals("目标", lines.getDataSetByIndex(1).getLabel());
        // The month view has one entry per day from the 1st to today, so on the 15th there are 15.
        assertEquals(LocalDate.now().getDayOfMonth(), entries());
        XAxis axis = chart().getXAxis();
        // Index 0 is formatted as the month's first day, with the dashes of the ISO date turned
        // into slashes.
        assertEquals(LocalDate.now().withDayOfMonth(1).toString().replace('-', '/'), axis.getValueFormatter().getFormattedValue(0f, axis));
        assertEquals(AppTestSupport.day(0, "yyyy/MM/dd"), axis.getValueFormatter().getFormattedValue(entries() - 1, axis));
        assertEquals("销售目标", text(R.id.tv_progress_label));
        // Only the shape is checked: digits, a point, digits and a percent sign.
        assertTrue(text(R.id.tv_progress), text(R.id.tv_progress).matches("\\d+\\.\\d+%"));
        assertEquals(AppTestSupport.day(0, "yyyy-MM-dd"), text(R.id.tv_deadline));

        Class<?>[] opens = {SaleAnalysisActivity.class, NewSkuSaleActivity.class, FreshAnalysisActivity.class, StorageActivity.class};
        for (int i = 0; i < 4; i++) {
            Intent started = clickCard(i);
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
            // The fresh card, index 2, sends an empty productName instead of structureType and
            // channel.
            if (i == 2) {
                assertEquals("", started.getStringExtra("productName"));
            } else {
                assertEquals("0", started.getStringExtra("structureType"));
                assertEquals("CH01", ((UserPoJo.Channel) started.getSerializableExtra("channel")).getChannelNo());
            }
        }
        RecyclerView list = root.findViewById(R.id.common_recycler_view);
        // Data index 3 is held at position 4, because the chart header takes position 0 in the
        // list.
        DataSalesProductPoJO.Stocks stocks = (DataSalesProductPoJO.Stocks) AppTestSupport.data(list).get(3);
        View stockCard = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(stocks.getSupportDays(), AppTestSupport.text(stockCard, R.id.tv_hold_days));
        assertEquals(stocks.getTurnoverDays(), AppTestSupport.text(stockCard, R.id.tv_turnover_days));
    }

    @Test
    public void anAdminsCardsOpenTheAnalysesForAllChannels() {
        openDataTab("admin", "admin123");
        // Card 2 is skipped since its intent carries productName, not these extras.
        for (int i : new int[]{0, 1, 3}) {
            Intent started = clickCard(i);
            // For an admin structureType is empty and no channel is sent.
            assertEquals("", started.getStringExtra("structureType"));
            assertNull(started.getSerializableExtra("channel"));
        }
    }

    /** Sales has one day where the target has two: the sales series is padded at its end, which after the reversal is its first entry. */
    @Test
    public void aShorterFirstSeriesIsPaddedAndStillDrawn() {
        DataFragment fragment = openDataTab("zhangsan", "pass123");
        fragment.showChart("0", true, "", new Gson().fromJson("{chart:[[{dateYmd:'20261202',days:'5',label:'销售额'}],"
                + "[{dateYmd:'20261202',days:'3',label:'目标'},{dateYmd:'20261201',days:'4',label:'目标'}]]}", DataChartPoJo.class));
        // Success is two entries drawn, one per day of the longer target series.
        AppTestSupport.waitFor("the padded chart", () -> entries() == 2);
    }

    @Test
    public void eachPeriodIsFetchedOnceUntilAPullDropsTheOtherOne() {
        openDataTab("zhangsan", "pass123");
        String month = text(R.id.tv_progress);

        click(R.id.rb_year);
        // The year isn't cached yet, so this switch must show the loading dialog.
        assertTrue("an uncached year is fetched", loading());
        // The year view has one entry per month up to the current one.
        AppTestSupport.waitFor("the year chart", () -> !loading() && entries() == LocalDate.now().getMonthValue());
        String year = text(R.id.tv_progress);

        // Both cached: each switch draws at once from the cache, without a request.
        click(R.id.rb_month);
        assertFalse(loading());
        assertEquals(month, text(R.id.tv_progress));
        click(R.id.rb_year);
        assertFalse(loading());
        assertEquals(year, text(R.id.tv_progress));

        // A pull on the year view reloads it and drops the month, which is then fetched again.
        LineData before = chart().getData();
        AppTestSupport.pull(root.findViewById(R.id.common_layout_swipe_refresh));
        AppTestSupport.waitFor("the reload", () -> chart().getData() != before);
        click(R.id.rb_month);
        // The pull dropped the cached month, so switching to it fetches again, and its progress
        // text must match the first load.
        assertTrue("the dropped month is fetched again", loading());
        AppTestSupport.waitFor("the month chart", () -> !loading() && entries() == LocalDate.now().getDayOfMonth());
        assertEquals(month, text(R.id.tv_progress));
    }

    /** Back to the month before the year's reply: the reply is cached as the year's, not shown as the month's. */
    @Test
    public void aLateReplyIsCachedUnderThePeriodItWasAskedFor() {
        DataFragment fragment = openDataTab("zhangsan", "pass123");
        String month = salesIncome();
        // Calling onViewClicked directly skips the click debounce, so the month is chosen again
        // while the year's request is still out.
        fragment.onViewClicked(root.findViewById(R.id.rb_year));
        fragment.onViewClicked(root.findViewById(R.id.rb_month));
        AppTestSupport.waitFor("the year's reply", () -> !loading());
        // The sales card still shows the month's value after the year's reply lands.
        assertEquals(month, salesIncome());
        click(R.id.rb_year);
        // The late reply was cached under the year, so switching back needs no request.
        assertFalse("the year is cached", loading());
        AppTestSupport.waitFor("the cached year chart", () -> entries() == LocalDate.now().getMonthValue());
    }

    private String salesIncome() {
        return ((DataSalesProductPoJO.Sales) AppTestSupport.data(root.findViewById(R.id.common_recycler_view)).get(0)).getSalesIncome();
    }
}
