/*
 * Holds the new-product overview as a list of indicator cards plus chart rows, each row a map from
 * string keys to string values.
 */
package com.zallato.plan.module.data.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;
import java.util.Map;

/**
 * New-product overview: the indicator cards and the chart points.
 */
public class NewProductOverviewPoJo {

    private List<NewProductOverview> listData;
    /**
     * The values stay strings, so anything plotting them has to parse the numbers itself.
     */
    private List<Map<String, String>> charts;

    public List<NewProductOverview> getListData() {
        return listData;
    }

    public List<Map<String, String>> getCharts() {
        return charts;
    }

    /**
     * One indicator card; selected is local state.
     */
    public static class NewProductOverview implements MultiItemEntity {

        private String title;
        private String key;
        private String value;
        private String ratio2;
        /**
         * Defaults to false; only setSelected changes it.
         */
        private boolean selected;

        /**
         * Returns the fixed type 1 for every card, so all cards share one view type in a
         * multi-type adapter.
         */
        @Override
        public int getItemType() {
            return 1;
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

        public String getRatio2() {
            return ratio2;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
