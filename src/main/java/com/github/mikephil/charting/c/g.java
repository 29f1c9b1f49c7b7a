package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Formats both entry values and axis labels with one decimal and a trailing " %". For example,
 * 12.34 becomes "12.3 %".
 */
public class g implements IAxisValueFormatter, IValueFormatter {

    protected DecimalFormat a;

    public g() {
        a = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return a.format(value) + " %";
    }


    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return a.format(value) + " %";
    }
}
