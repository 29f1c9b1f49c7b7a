package com.github.mikephil.charting.custom.entity;

import java.util.Map;

/**
 * A drawn line as the marker callback sees it: its name, its colour and its points keyed by x
 * index as a string.
 */
public class ChartLineItem {
    private final String categoryName;
    private final int tintColor;
    private final Map<String, Point> points;

    public ChartLineItem(String categoryName, int tintColor, Map<String, Point> points) {
        this.categoryName = categoryName;
        this.tintColor = tintColor;
        this.points = points;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getTintColor() {
        return tintColor;
    }

    public Map<String, Point> getPoints() {
        return points;
    }

    /** One point's date text and value text, as the marker shows them. */
    public static class Point {
        private final String datetime;
        private final String yValue;

        public Point(String datetime, String yValue) {
            this.datetime = datetime;
            this.yValue = yValue;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getyValue() {
            return yValue;
        }
    }
}
