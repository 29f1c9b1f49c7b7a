/*
 * Robolectric tests for the product detail screen and its four tabs: order lines, near-expiry
 * batches, technical parameters and sales. open() builds a ProductPoJo from JSON with Gson and
 * starts CloudDetailActivity with it as the "productPoJo" extra. fragment() finds a tab fragment
 * among the activity's support fragments, and CloudSteps.list reads that tab's RecyclerView. Tab
 * data loads asynchronously, so each test calls waitFor before reading rows. confirm() answers the
 * high-risk question dialog, and cell() with pick() tap a day in the date picker grid.
 */
package com.zallato.plan.module.cloud;

import static com.zallato.plan.AppTestSupport.describe;
import static com.zallato.plan.AppTestSupport.idleFor;
import static com.zallato.plan.AppTestSupport.waitFor;
import static com.zallato.plan.AppTestSupport.data;
import static com.zallato.plan.module.cloud.CloudSteps.list;
import static com.zallato.plan.AppTestSupport.row;
import static com.zallato.plan.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.cart.CartActivity;
import com.zallato.plan.module.cloud.cart.OrderResultActivity;
import com.zallato.plan.module.cloud.detail.CloudDetailActivity;
import com.zallato.plan.module.cloud.detail.fresh.FreshMatureFragment;
import com.zallato.plan.module.cloud.detail.order.OrderDetailFragment;
import com.zallato.plan.module.cloud.detail.sale.SaleDetailFragment;
import com.zallato.plan.module.cloud.detail.technology.TechnicalParameterFragment;
import com.zallato.plan.module.cloud.pojo.DemandDetailPoJo;
import com.zallato.plan.module.cloud.pojo.ExpireBatchPoJo;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The product detail and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class CloudDetailTest {

    @Before
    public void setUp() {
        // Reset runs before login so every test starts from the same state, not one left over by
        // an earlier test.
        AppTestSupport.reset();
        AppTestSupport.login("zhangsan", "pass123");
    }

    @Test
    public void orderTabSumsTheRowsThenAddsToCartAndOrders() {
        // A highRisk of 0 means no question dialog, so the cart and order buttons below act at
        // once.
        CloudDetailActivity detail = open("P001", "每日坚果", 0);
        // describe puts each text on its own line, indented by two spaces. This checks the product
        // name followed by the four tab titles in pager order.
        assertTrue(describe(detail.getWindow().getDecorView()).contains("  每日坚果\n  要货下单\n  极鲜临期\n  技术参数\n  销售详情\n"));
        View tab = fragment(detail, OrderDetailFragment.class).getView();
        RecyclerView rows = list(fragment(detail, OrderDetailFragment.class));
        // The order lines load asynchronously; the sums below need both rows present.
        waitFor("rows", () -> data(rows).size() == 2);
        List<DemandDetailPoJo> lines = data(rows);
        // The replenishment total is the sum of the rows' planned numbers. For example, rows
        // planning 3 and 4 show "7".
        long planned = lines.get(0).getPlanNum() + lines.get(1).getPlanNum();
        assertEquals(planned + "", text(tab, R.id.tv_replenishment));
        assertEquals(lines.get(1).getRepositoryName(), text(row(rows, 1), R.id.tv_ware_house_name));
        // Each add tap raises one row by one, so two taps lift the total by exactly 2.
        row(rows, 0).findViewById(R.id.iv_add).performClick();
        row(rows, 1).findViewById(R.id.iv_add).performClick();
        assertEquals(planned + 2 + "", text(tab, R.id.tv_replenishment));

        // Opening the cart reloads the rows, and the reloaded rows carry only their planned
        // numbers. The wait below therefore expects the total to drop back to the plain sum.
        tab.findViewById(R.id.fl_cart).performClick();
        assertEquals(CartActivity.class.getName(), CloudSteps.startedName());
        waitFor("rows reloaded", () -> data(rows).size() == 2 && text(tab, R.id.tv_replenishment).equals(planned + ""));
        row(rows, 0).findViewById(R.id.iv_add).performClick();
        // One row is raised by one before ordering, so there is something to send.
        tab.findViewById(R.id.btn_order).performClick();
        Intent result = AppTestSupport.started();
        assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing "type" extra fails this check instead of
        // passing.
        assertEquals(3, result.getIntExtra("type", 0));
    }

    @Test
    public void aHighRiskProductAsksFirstAndNothingToSendToasts() {
        // A highRisk of 1 makes both the cart and order buttons ask a question before they act.
        CloudDetailActivity detail = open("P005", "焦糖花生", 1);
        View tab = fragment(detail, OrderDetailFragment.class).getView();
        RecyclerView rows = list(fragment(detail, OrderDetailFragment.class));
        waitFor("rows", () -> data(rows).size() == 2);
        // Zeroing both quantity fields empties the order, and the total follows the edits.
        for (int i = 0; i < 2; i++) {
            ((TextView) row(rows, i).findViewById(R.id.et_require_num)).setText("0");
        }
        assertEquals("0", text(tab, R.id.tv_replenishment));
        // With nothing to send, the question still comes first, and the toast appears only after
        // OK.
        confirm(tab, R.id.fl_cart, "该供应商质检结果为高风险产品,请确认是否继续加入要货车");
        assertEquals("当前并无要货内容", ShadowToast.getTextOfLatestToast());
        confirm(tab, R.id.btn_order, "该供应商质检结果为高风险产品,请确认是否继续下单");
        assertEquals("当前并无下单内容", ShadowToast.getTextOfLatestToast());
        // Neither refused action may have started an activity.
        assertNull(AppTestSupport.nextIntent());

        ((TextView) row(rows, 1).findViewById(R.id.et_require_num)).setText("5");
        // The first row object is kept so the wait below can tell that a reload replaced the rows.
        Object before = data(rows).get(0);
        confirm(tab, R.id.fl_cart, "该供应商质检结果为高风险产品,请确认是否继续加入要货车");
        assertEquals(CartActivity.class.getName(), CloudSteps.startedName());
        // A reload swaps in new row objects, so a reference check shows it has happened.
        waitFor("rows reloaded", () -> data(rows).size() == 2 && data(rows).get(0) != before);
        ((TextView) row(rows, 1).findViewById(R.id.et_require_num)).setText("5");
        confirm(tab, R.id.btn_order, "该供应商质检结果为高风险产品,请确认是否继续下单");
        assertEquals(OrderResultActivity.class.getName(), CloudSteps.startedName());
    }

    @Test
    public void theDatePickerWritesTheRowAndRefusesDaysBeforeToday() {
        CloudDetailActivity detail = open("P001", "每日坚果", 0);
        RecyclerView rows = list(fragment(detail, OrderDetailFragment.class));
        waitFor("rows", () -> data(rows).size() == 2);
        // This matches the format of the stored expected arrival date, so the strings compare
        // directly.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar today = Calendar.getInstance(Locale.CHINA);
        DemandDetailPoJo line = (DemandDetailPoJo) data(rows).get(0);
        line.setExpectArrivalDate(format.format(today.getTime())); // the picker opens on today's month

        // This taps yesterday's cell. On the 1st of a month the day passed is 0, which lands on
        // the cell before the 1st, or on cell 0 when the month starts on Monday.
        Dialog picker = pick(rows, cell(today, today.get(Calendar.DAY_OF_MONTH) - 1));
        picker.findViewById(R.id.btn_confirm).performClick();
        idleFor(10);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A day before today is refused, so the row must not hold yesterday's date.
        assertFalse(format.format(yesterday.getTime()).equals(line.getExpectArrivalDate()));

        Calendar later = (Calendar) today.clone();
        // The last day of the current month is never before today; on that day it is today itself.
        later.set(Calendar.DAY_OF_MONTH, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        picker = pick(rows, cell(today, later.get(Calendar.DAY_OF_MONTH)));
        picker.findViewById(R.id.btn_confirm).performClick();
        idleFor(10);
        // The pick reaches both the row object and the row's text.
        assertEquals(format.format(later.getTime()), line.getExpectArrivalDate());
        assertEquals(line.getExpectArrivalDate(), text(row(rows, 0), R.id.tv_estimated_time));
    }

    @Test
    public void theOtherTabsShowBatchesParametersAndSales() {
        CloudDetailActivity detail = open("P002", "原味腰果", 0);
        ViewPager pager = detail.findViewById(R.id.view_pager);

        // Page 1 holds the fresh and near-expiry batches.
        pager.setCurrentItem(1);
        Fragment fresh = fragment(detail, FreshMatureFragment.class);
        RecyclerView batches = list(fresh);
        waitFor("batches", () -> data(batches).size() > 0);
        View notice = fresh.getView().findViewById(R.id.rl_horn);
        // The notice bar shows while near-expiry batches are listed.
        assertEquals(View.VISIBLE, notice.getVisibility());
        // Only near-expiry batches, as the product rows count them: 上海仓's B002011 (22 days of 240 left);
        // its other batch is fresh, and 杭州仓 holds an expired one and a fresh one.
        List<ExpireBatchPoJo> groups = data(batches);
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(0).getList().size());
        String shown = describe(row(batches, 0));
        // The group row starts with its repository name, followed by the batch numbers.
        assertTrue(shown, shown.startsWith("  上海仓\n") && shown.contains("B002011"));
        // Closing the notice hides it with GONE, not INVISIBLE.
        notice.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, notice.getVisibility());

        pager.setCurrentItem(2);
        RecyclerView params = list(fragment(detail, TechnicalParameterFragment.class));
        // The second parameter row lists two codes.
        waitFor("parameters", () -> data(params).size() == 2);
        assertEquals("坚果供货合同2026-01", text(row(params, 0), R.id.tv_company));
        assertTrue(describe(row(params, 1)).contains("  DL1001\n"));
        assertTrue(describe(row(params, 1)).contains("  DL1002\n"));

        pager.setCurrentItem(3);
        RecyclerView sales = list(fragment(detail, SaleDetailFragment.class));
        // The sales list holds one data item, yet the test reads row 0 for the chart and row 1 for
        // the table.
        waitFor("sales", () -> data(sales).size() == 1);
        LineChart chart = row(sales, 0).findViewById(R.id.line_chart);
        // The chart is filled after binding, so its data may still be null at first.
        waitFor("chart", () -> chart.getData() != null);
        // Fourteen chart points match the fourteen table rows.
        assertEquals(14, chart.getData().getDataSetByIndex(0).getEntryCount());
        android.view.ViewGroup table = row(sales, 1).findViewById(R.id.ll_container);
        assertEquals(14, table.getChildCount());
        // The last of the fourteen rows, index 13, is today, shown with dashes in the table and
        // with slashes on the chart axis.
        assertEquals(AppTestSupport.day(0, "yyyy-MM-dd"), text(table.getChildAt(13), R.id.tv_date));
        assertEquals(AppTestSupport.day(0, "yyyy/MM/dd"), chart.getXAxis().getValueFormatter().getFormattedValue(13, chart.getXAxis()));
    }

    /** The detail screen as CloudDetailActivity.start(context, product) opens it. */
    private static CloudDetailActivity open(String guid, String name, int highRisk) {
        // Gson fills only the three fields given here; every other field keeps its default value.
        ProductPoJo product = new Gson().fromJson("{\"productGuid\":\"" + guid + "\",\"productName\":\"" + name
                + "\",\"highRisk\":" + highRisk + "}", ProductPoJo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudDetailActivity.class);
        intent.putExtra("productPoJo", product);
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the tests use them.
        return Robolectric.buildActivity(CloudDetailActivity.class, intent).setup().get();
    }

    private static Fragment fragment(CloudDetailActivity detail, Class<?> type) {
        // CloudSteps.find throws an AssertionError when no fragment of that type is attached.
        return CloudSteps.find(detail.getSupportFragmentManager().getFragments(), type);
    }

    /** Taps the button, checks the high-risk question, and answers OK. */
    private static void confirm(View tab, int button, String question) {
        tab.findViewById(button).performClick();
        // The question dialog is the one the button click just showed.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(question, text(tip.findViewById(R.id.dialog_tip), R.id.dialog_tip));
        // OK dismisses the dialog, and the idle lets the action it confirmed run before the caller
        // checks toasts or started activities.
        tip.findViewById(R.id.ok_btn).performClick();
        assertFalse(tip.isShowing());
        idleFor(10);
    }

    /** The calendar grid cell of a day in the month of c (weeks start on Monday). */
    private static int cell(Calendar c, int day) {
        Calendar first = (Calendar) c.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // (DAY_OF_WEEK + 5) % 7 counts the leading cells before the 1st in a grid that starts on
        // Monday: Sunday (1) gives 6 and Monday (2) gives 0. For example, in a month starting on a
        // Wednesday (4) the offset is 2, so day 10 is cell 9 + 2 = 11.
        return Math.max(0, day - 1 + (first.get(Calendar.DAY_OF_WEEK) + 5) % 7);
    }

    /** Opens the first row's date picker and taps a grid cell; returns the picker. */
    private static Dialog pick(RecyclerView rows, int cell) {
        // Tapping the date text opens the picker, and the idle gives the dialog time to show.
        row(rows, 0).findViewById(R.id.tv_estimated_time).performClick();
        idleFor(200);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        RecyclerView grid = picker.findViewById(R.id.rv_month_choice);
        // Without a measure and layout the grid has no view holders, and
        // findViewHolderForAdapterPosition would return null. The 700 by 3000 size lets every cell
        // be laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 700, 3000);
        grid.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.ll_content).performClick();
        return picker;
    }
}
