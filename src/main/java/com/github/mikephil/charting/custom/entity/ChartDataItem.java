package com.github.mikephil.charting.custom.entity;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One line of an AppLineChart: its name, the rows the screen turns into points, and the padded
 * points the chart built from them.
 */
public class ChartDataItem {
    private String categoryName;
    private List<Map<String, String>> indicatorsList;
    private ArrayList<Entry> pointData;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Map<String, String>> getIndicatorsList() {
        return indicatorsList;
    }

    public void setIndicatorsList(List<Map<String, String>> indicatorsList) {
        this.indicatorsList = indicatorsList;
    }

    public void setPointData(ArrayList<Entry> pointData) {
        this.pointData = pointData;
    }
}
