package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.LineData;

/**
 * Computes the Y value down to which the line fill is drawn.
 *
 */
public class b_2 implements e {

    @Override
    public float a(com.github.mikephil.charting.e.b.f dataSet, com.github.mikephil.charting.e.a.g provider) {
        float min = 0.0f;
        float minMax = provider.getYChartMax();
        float minMin = provider.getYChartMin();
        LineData lineData = provider.getLineData();
        if(dataSet.getYMax() > 0 && dataSet.getYMin() < 0){
            // the data set crosses zero, fill down to zero
            min = 0.0f;
        }else{
            // A data set that stays on one side of zero fills toward zero only when other lines
            // cross zero. Otherwise it fills to the chart edge: the minimum for non-negative sets,
            // the maximum for negative ones.
            float max = lineData.getYMax() > 0 ? 0 : minMax;
            float min1 = lineData.getYMin() < 0 ? 0 : minMin;
            min = dataSet.getYMin() >= 0 ? min1 : max;
        }
        return min ;
    }
}
