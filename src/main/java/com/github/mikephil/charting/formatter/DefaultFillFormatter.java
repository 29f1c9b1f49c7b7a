package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Computes the Y value down to which the line fill is drawn.
 *
 */
public class DefaultFillFormatter implements IFillFormatter {

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider provider) {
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
