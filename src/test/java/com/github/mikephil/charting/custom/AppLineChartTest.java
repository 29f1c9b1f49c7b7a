/*
 * Tests AppLineChart against a Callback that turns each ChartDataItem's "v" rows into x-indexed
 * values and marker points. line() builds those rows, and a null value becomes a row without "v".
 * load() sets the line mode, configures the chart (which reports ready once) and sets the data,
 * then idles the main looper until the chart reports ready a second time, since the lines are
 * built off the main thread. ys() reads one series back while checking that entries sit at x 0, 1,
 * 2 and so on. The tests cover mode 0 styling and marker picking, then mode 1 styling and padding
 * to the x range.
 */
package com.github.mikephil.charting.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.custom.entity.ChartDataItem;
import com.github.mikephil.charting.custom.entity.ChartLineItem;
import com.github.mikephil.charting.custom.entity.LineTransItem;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppLineChartTest {

    /** Turns a line's "v" rows into values and marker texts; a row without "v" is a gap. */
    private static class Callback implements AppLineChart.LineChartCallback {
        /**
         * Count of onChartReady calls: load expects 1 after configure and 2 once the loaded data
         * has arrived.
         */
        int ready;
        /**
         * The three picked fields hold the last arguments given to onMarkerSelected, for the
         * marker test to inspect.
         */
        List<ChartLineItem> pickedLines;
        Entry pickedEntry;
        View pickedView;

        @Override
        public LineTransItem getTransItem(ChartDataItem cd) {
            // An item with no indicator list yields no transformed rows; the padding test expects
            // an all-zero line for it.
            if (cd.getIndicatorsList() == null) {
                return null;
            }
            Map<Integer, Float> values = new HashMap<>();
            Map<String, ChartLineItem.Point> points = new HashMap<>();
            // A row's index becomes its x. For example, line("gaps", null, "5") gives values {1:
            // 5f} and points {"1": ("day1", "5")}, with index 0 skipped.
            for (int i = 0; i < cd.getIndicatorsList().size(); i++) {
                String v = cd.getIndicatorsList().get(i).get("v");
                if (v != null) {
                    values.put(i, Float.parseFloat(v));
                    points.put("" + i, new ChartLineItem.Point("day" + i, v));
                }
            }
            LineTransItem item = new LineTransItem();
            item.setPointDatas(values);
            item.setPointMap(points);
            return item;
        }

        @Override
        public String formatXLabel(float value, AxisBase axis) {
            // The cast truncates, so 2.7 also gives "day2".
            return "day" + (int) value;
        }

        @Override
        public void onChartReady() {
            ready++;
        }

        @Override
        public void onMarkerSelected(View v, List<ChartLineItem> lineItems, Entry main, Highlight highlight) {
            pickedView = v;
            pickedLines = lineItems;
            pickedEntry = main;
        }
    }

    private static ChartDataItem line(String name, String... values) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String v : values) {
            Map<String, String> row = new HashMap<>();
            // A null value leaves the row empty, and getTransItem then treats it as a gap.
            if (v != null) {
                row.put("v", v);
            }
            rows.add(row);
        }
        ChartDataItem item = new ChartDataItem();
        item.setCategoryName(name);
        item.setIndicatorsList(rows);
        return item;
    }

    /** Loads the items and waits until the background build has reached the main thread. */
    private static AppLineChart load(int lineMode, Callback callback, float maxX, ChartDataItem... items)
            throws InterruptedException {
        AppLineChart chart = new AppLineChart(RuntimeEnvironment.getApplication());
        chart.setLineMode(lineMode);
        chart.configure(R.layout.chart_marker_view, maxX, callback);
        // configure reports ready once before any data is set.
        assertEquals(1, callback.ready);
        chart.setChartData(Arrays.asList(items), maxX);
        // Up to 500 rounds of 10 ms, about 5 s, each running the main looper so that the result
        // posted by the background build is handled.
        for (int i = 0; i < 500 && callback.ready < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, callback.ready);
        return chart;
    }

    private static float[] ys(AppLineChart chart, int dataSet) {
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(dataSet);
        float[] ys = new float[set.getEntryCount()];
        for (int i = 0; i < ys.length; i++) {
            // The tolerance of 0 requires entries at exact x positions 0, 1, 2 and so on, so index
            // and x agree.
            assertEquals(i, set.getEntryForIndex(i).getX(), 0f);
            ys[i] = set.getEntryForIndex(i).getY();
        }
        return ys;
    }

    @Test
    public void drawsOneLinePerItemAndReportsTheLinesAtThePickedX() throws InterruptedException {
        Callback callback = new Callback();
        // Mode 0, with x from 0 to 3 and two lines of four values each.
        AppLineChart chart = load(0, callback, 3f,
                line("sales", "1", "2", "3", "4"), line("stock", "5", "6", "7", "8"));

        assertEquals(2, chart.getData().getDataSetCount());
        LineDataSet sales = (LineDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals("sales", sales.getLabel());
        assertEquals(Color.parseColor("#6BB283"), sales.getColor());
        assertEquals(LineDataSet.Mode.HORIZONTAL_BEZIER, sales.getMode());
        assertTrue(sales.isDrawFilledEnabled());
        // In mode 0 the second series takes the second color; mode 1 starts from a different
        // color.
        assertEquals(Color.parseColor("#FF5599"), chart.getData().getDataSetByIndex(1).getColor());
        assertEquals("day2", chart.getXAxis().getValueFormatter().getFormattedValue(2f, chart.getXAxis()));

        // x = 2 on data set 1, "stock", whose value at index 2 is 7.
        chart.highlightValue(2f, 1);

        assertEquals(7f, callback.pickedEntry.getY(), 0f);
        assertNotNull(callback.pickedView.findViewById(R.id.txt_datetime));
        // The marker receives every line in the order the items were given, each with its tint and
        // its point at key "2": "3" for sales and "7" for stock.
        assertEquals(2, callback.pickedLines.size());
        assertEquals("sales", callback.pickedLines.get(0).getCategoryName());
        assertEquals(Color.parseColor("#6BB283"), callback.pickedLines.get(0).getTintColor());
        assertEquals("3", callback.pickedLines.get(0).getPoints().get("2").getyValue());
        assertEquals("7", callback.pickedLines.get(1).getPoints().get("2").getyValue());
        assertEquals("day2", callback.pickedLines.get(1).getPoints().get("2").getDatetime());
    }

    @Test
    public void padsEachLineToTheXRange() throws InterruptedException {
        // No indicator list at all, so the Callback returns null for this item.
        ChartDataItem noRows = new ChartDataItem();
        // Trace: the rows give values {1: 5, 3: 7, 5: 9}. maxX 4 asks for x 0 to 4, so 0, 2 and 4
        // are filled with the first value present, 5. That gives [5, 5, 5, 7, 5], and the 9 at x 5
        // is dropped.
        AppLineChart chart = load(1, new Callback(), 4f,
                line("gaps", null, "5", null, "7", null, "9"), noRows);

        // Gaps take the first value present; rows past the x range are left out.
        assertTrue(Arrays.equals(new float[]{5, 5, 5, 7, 5}, ys(chart, 0)));
        // No transformed rows: an all-zero line.
        assertTrue(Arrays.equals(new float[]{0, 0, 0, 0, 0}, ys(chart, 1)));
        LineDataSet first = (LineDataSet) chart.getData().getDataSetByIndex(0);
        // Mode 1 differs from mode 0 in color, shape and fill: the line is linear and unfilled.
        assertEquals(Color.parseColor("#25D096"), first.getColor());
        assertEquals(LineDataSet.Mode.LINEAR, first.getMode());
        assertFalse(first.isDrawFilledEnabled());
    }
}
