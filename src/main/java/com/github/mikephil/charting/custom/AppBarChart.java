/*
 * Bar chart view that owns a list of ChartDataItem and hands it out by reference through
 * getBarChartDatas, so callers fill or change that list directly; no other code here reads it.
 */
package com.github.mikephil.charting.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.custom.entity.ChartDataItem;

import java.util.ArrayList;
import java.util.List;

public class AppBarChart extends BarChart {

    public AppBarChart(Context context) {
        super(context);
    }

    public AppBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<ChartDataItem> chartDatas = new ArrayList<>();


    public List<ChartDataItem> getBarChartDatas(){
        return chartDatas;
    }


}
