/*
 * Holds a sales progress figure and a nested list of string maps for chart drawing, plus a nested
 * Xfresh holder that pairs an int day count with a date string; the classes only store and return
 * what they are given.
 */
package com.zallato.plan.module.data.pojo;

import java.util.List;
import java.util.Map;

public class DataChartPoJo {

    /**
     * 销售进度
     */
    private double salesProcess;


    /**
     * X鲜超-画图数据
     */
    private List<List<Map<String, String>>> chart;

    public double getSalesProcess() {
        return salesProcess;
    }

    public void setSalesProcess(double salesProcess) {
        this.salesProcess = salesProcess;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by every other
     * holder of this object.
     */
    public List<List<Map<String, String>>> getChart() {
        return chart;
    }

    public void setChart(List<List<Map<String, String>>> chart) {
        this.chart = chart;
    }

    public static class Xfresh {
        /**
         * 日
         */
        private int days;
        /**
         * 当前日期
         */
        private String dateYmd;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getDateYmd() {
            return dateYmd;
        }

        public void setDateYmd(String dateYmd) {
            this.dateYmd = dateYmd;
        }
    }
}
