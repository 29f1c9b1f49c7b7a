package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.i.l;

import java.text.DecimalFormat;

/**
 * Formats both entry values and axis labels with one decimal and a trailing " %". For example,
 * 12.34 becomes "12.3 %".
 */
public class g implements d_2, f {

    protected DecimalFormat a;

    public g() {
        a = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String a(float value, Entry entry, int dataSetIndex, l viewPortHandler) {
        return a.format(value) + " %";
    }


    @Override
    public String a(float value, com.github.mikephil.charting.components.a_2 axis) {
        return a.format(value) + " %";
    }
}
