/*
 * Runs under plain JUnit without Robolectric. The first test pins the value and percent
 * formatters' output under the US locale. The second checks DefaultFillFormatter against a
 * provider whose y range is -50 to 100: a set crossing zero fills to 0, and an all-positive set
 * alone fills to the bottom edge. Adding a negative set to the data brings the positive set's fill
 * back to 0, and an all-negative set alone fills to the top edge.
 */
package com.github.mikephil.charting.formatter;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ChartFormattersTest {

    @Test
    public void valueAndPercentFormatsFollowTheirPatterns() {
        // The default locale is global, so it is restored in finally; US pins "," as the grouping
        // mark and "." as the decimal point.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1,234.50", new DefaultValueFormatter(2).getFormattedValue(1234.5f, null, 0, null));
            // With 0 digits, 1234.6 rounds up to 1,235.
            assertEquals("1,235", new DefaultValueFormatter(0).getFormattedValue(1234.6f, null, 0, null));
            // One decimal place, then " %": 12.34 becomes "12.3 %".
            assertEquals("12.3 %", new PercentFormatter().getFormattedValue(12.34f, null, 0, null));
            assertEquals("0.0 %", new PercentFormatter().getFormattedValue(0f, null));
        } finally {
            Locale.setDefault(saved);
        }
    }

    /**
     * Entries sit at x 0 to n-1, and the label is left empty.
     */
    private static LineDataSet set(float... ys) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < ys.length; i++) {
            entries.add(new Entry(i, ys[i]));
        }
        return new LineDataSet(entries, "");
    }

    private static float fillLine(LineDataSet dataSet, LineDataSet... all) {
        // The fill can depend on every set in the data, so callers pass the full list, including
        // the set being measured.
        final LineData data = new LineData(new ArrayList<ILineDataSet>(Arrays.asList(all)));
        return new DefaultFillFormatter().getFillLinePosition(dataSet, new LineDataProvider() {
            public LineData getLineData() {
                return data;
            }

            // This fixed range of -50 to 100 is what the fill returns when it goes to a chart
            // edge.
            public float getYChartMax() {
                return 100f;
            }

            public float getYChartMin() {
                return -50f;
            }
        });
    }

    @Test
    public void fillReachesZeroOrTheChartEdge() {
        LineDataSet crossing = set(-2, 3), positive = set(1, 4), negative = set(-4, -1);
        assertEquals(0f, fillLine(crossing, crossing), 0f);
        assertEquals(-50f, fillLine(positive, positive), 0f);
        // The same positive set fills to 0 rather than -50 once the data also holds a negative
        // set, -4 to -1.
        assertEquals(0f, fillLine(positive, positive, negative), 0f);
        assertEquals(100f, fillLine(negative, negative), 0f);
    }
}
