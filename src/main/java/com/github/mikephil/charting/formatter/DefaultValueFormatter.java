/*
 * Formats chart values with grouping separators and a fixed number of decimals chosen in the
 * constructor or by a later setup call.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Value formatter, formats the value as ###,###,###,##0 followed by the given number of decimal digits
 *
 */
public class DefaultValueFormatter implements IValueFormatter {

    protected DecimalFormat mFormat;
    protected int mDecimalDigits;

    public DefaultValueFormatter(int decimalDigits) {
        setup(decimalDigits);
    }

    public void setup(int decimalDigits) {
        this.mDecimalDigits = decimalDigits;
        StringBuffer buffer = new StringBuffer();
        // Adds a point and then one zero per digit: 2 gives ".00", so 1234.5 formats as
        // "1,234.50"; a count of 0 or below adds nothing and prints whole numbers.
        for(int i = 0;i < decimalDigits;i ++){
            if(i == 0){
                buffer.append(".");
            }
            buffer.append("0");
        }
        mFormat = new DecimalFormat("###,###,###,##0"+buffer.toString());
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }


}
