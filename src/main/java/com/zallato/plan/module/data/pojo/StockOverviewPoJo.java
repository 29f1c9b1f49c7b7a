/*
 * Holds the stock overview: the date the data refers to, the indicator cards and the chart rows as
 * string maps.
 */
package com.zallato.plan.module.data.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;
import java.util.Map;

/**
 * Stock overview: the data date, the indicator cards and the chart points.
 */
public class StockOverviewPoJo {

    /**
     * today is a plain string; no date parsing happens here.
     */
    private String today;
    private List<StockOverview> listData;
    private List<Map<String, String>> charts;

    public String getToday() {
        return today;
    }

    public List<StockOverview> getListData() {
        return listData;
    }

    public List<Map<String, String>> getCharts() {
        return charts;
    }

    /**
     * One indicator card; selected is local state.
     */
    public static class StockOverview implements MultiItemEntity {

        private String title;
        private String key;
        private String value;
        /**
         * Defaults to false; setSelected is its only writer.
         */
        private boolean selected;

        /**
         * Every stock card gets the fixed type 2, while the sales and new-product cards use 0 and
         * 1, so a multi-type adapter can tell the three kinds apart.
         */
        @Override
        public int getItemType() {
            return 2;
        }

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
