package com.github.mikephil.charting.custom.entity;

import java.util.Map;

/**
 * What a screen makes of a ChartDataItem for AppLineChart: y values by x index, and the marker
 * texts by x index as a string.
 */
public class LineTransItem {
    private Map<Integer, Float> pointDatas;
    private Map<String, ChartLineItem.Point> pointMap;

    public Map<Integer, Float> getPointDatas() {
        return pointDatas;
    }

    public void setPointDatas(Map<Integer, Float> pointDatas) {
        this.pointDatas = pointDatas;
    }

    public Map<String, ChartLineItem.Point> getPointMap() {
        return pointMap;
    }

    public void setPointMap(Map<String, ChartLineItem.Point> pointMap) {
        this.pointMap = pointMap;
    }
}
