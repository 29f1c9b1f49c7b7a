/*
 * Tests AppPieChart.configureChart, which reads each slice's label, value and marker text from
 * maps under the field names passed in. Values 1, 3 and an empty string become percent slices. The
 * centre text is off until a slice is highlighted, then shows that slice's mark, and clearing the
 * highlight turns it off and empties it.
 */
package com.github.mikephil.charting.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppPieChartTest {

    /**
     * The names "key", "value" and "mark" used here are the same ones the test passes to
     * configureChart.
     */
    private static Map<String, String> slice(String key, String value, String mark) {
        Map<String, String> item = new HashMap<>();
        item.put("key", key);
        item.put("value", value);
        item.put("mark", mark);
        return item;
    }

    @Test
    public void makesPercentSlicesAndShowsTheSelectedSliceInTheCentre() {
        List<Map<String, String>> items = new ArrayList<>();
        items.add(slice("north", "1", "north 25%"));
        items.add(slice("south", "3", "south 75%"));
        // An empty value still yields a third slice, with an angle of 0.
        items.add(slice("none", "", "none 0%"));
        AppPieChart chart = new AppPieChart(RuntimeEnvironment.getApplication());

        chart.configureChart(items, "key", "value", "mark", "");

        assertTrue(chart.isUsePercentValuesEnabled());
        // The total is 1 + 3 = 4, so the slices take 1/4 × 360 = 90 and 3/4 × 360 = 270 degrees.
        assertArrayEquals(new float[]{90f, 270f, 0f}, chart.getDrawAngles(), 0.001f);
        PieDataSet set = chart.getData().getDataSet();
        assertEquals("south", set.getEntryForIndex(1).getLabel());
        assertEquals("75.0 %", set.getValueFormatter().getFormattedValue(75f, set.getEntryForIndex(1), 0, null));
        assertFalse(chart.isDrawCenterTextEnabled());

        // x = 1 is the second slice, "south", so its mark becomes the centre text.
        chart.highlightValue(1f, 0);
        assertTrue(chart.isDrawCenterTextEnabled());
        assertEquals("south 75%", chart.getCenterText().toString());

        chart.highlightValue(null, true);
        assertFalse(chart.isDrawCenterTextEnabled());
        assertEquals("", chart.getCenterText().toString());
    }
}
