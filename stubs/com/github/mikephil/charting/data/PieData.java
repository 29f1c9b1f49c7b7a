// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData: one data set of slices; a highlight's
// x is the slice index.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    public PieDataSet getDataSet() {
        return dataSets.get(0);
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : getDataSet().getValues()) {
            sum += e.getY();
        }
        return sum;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        // An index out of range gives null here, while MPAndroidChart indexes the data set
        // directly and throws.
        int index = (int) highlight.getX();
        return index < 0 || index >= getDataSet().getEntryCount() ? null : getDataSet().getEntryForIndex(index);
    }
}
