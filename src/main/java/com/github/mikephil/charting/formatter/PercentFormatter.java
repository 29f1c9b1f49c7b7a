/*
 * Formats chart entry values and axis labels alike, both through one shared DecimalFormat.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Formats both entry values and axis labels with one decimal and a trailing " %". For example,
 * 12.34 becomes "12.3 %".
 */
public class PercentFormatter implements IAxisValueFormatter, IValueFormatter {

    /**
     * The field is protected, so a subclass can swap in another DecimalFormat, and both methods
     * read it.
     */
    protected DecimalFormat mFormat;

    public PercentFormatter() {
        // The grouping pattern rounds to one decimal, so 1234.56 becomes "1,234.6"; the separators
        // follow the default locale.
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " %";
    }


    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " %";
    }
}
