package com.zallato.plan.module.data.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;
import java.util.Map;

/**
 * Sales overview: the indicator cards and the chart points (maps of createTime and the indicator keys).
 */
public class SaleOverviewPoJo {

    private List<SaleOverview> listData;
    private List<Map<String, String>> charts;

    public List<SaleOverview> getListData() {
        return listData;
    }

    public List<Map<String, String>> getCharts() {
        return charts;
    }

    /**
     * One indicator card; key names its values in the chart points; selected is local state.
     */
    public static class SaleOverview implements MultiItemEntity {

        private String title;
        private String key;
        private String value;
        private String ratio1;
        private String ratio2;
        private boolean selected;

        @Override
        public int getItemType() {
            return 0;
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

        public String getRatio1() {
            return ratio1;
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
