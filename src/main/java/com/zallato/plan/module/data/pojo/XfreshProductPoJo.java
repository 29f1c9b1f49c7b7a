package com.zallato.plan.module.data.pojo;

import java.util.List;

/**
 * Fresh analysis per product: the data date and one page of rows.
 */
public class XfreshProductPoJo {

    private String today;
    private List<XfreshProduct> listData;

    public String getToday() {
        return today;
    }

    public List<XfreshProduct> getListData() {
        return listData;
    }

    /**
     * Stock of one product in fresh and other warehouses.
     */
    public static class XfreshProduct {

        private String productName;
        private String percentage;
        private String xfreshStock;
        private String nxfreshStock;

        public String getProductName() {
            return productName;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getXfreshStock() {
            return xfreshStock;
        }

        public String getNxfreshStock() {
            return nxfreshStock;
        }
    }
}
