/*
 * Groups four dashboard sections (sales, new products, Xfresh figures and stock) under one object
 * with a date string, each section a bean of text values. Every section implements MultiItemEntity
 * from the adapter library and returns its own fixed type code, so a multi-type list adapter can
 * hold all four in one list and pick a layout for each. The outer object only stores the sections;
 * nothing in this code builds such a list.
 */
package com.zallato.plan.module.data.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DataSalesProductPoJO {
    private ExtremeFresh extremeFresh;
    private Sales sales;
    private NewProduct newProduct;
    private Stocks stocks;
    /**
     * Date of the figures as text; its format is not checked here.
     */
    private String today;

    public ExtremeFresh getExtremeFresh() {
        return extremeFresh;
    }

    public void setExtremeFresh(ExtremeFresh extremeFresh) {
        this.extremeFresh = extremeFresh;
    }

    public Sales getSales() {
        return sales;
    }

    public void setSales(Sales sales) {
        this.sales = sales;
    }

    public NewProduct getNewProduct() {
        return newProduct;
    }

    public void setNewProduct(NewProduct newProduct) {
        this.newProduct = newProduct;
    }

    public Stocks getStocks() {
        return stocks;
    }

    public void setStocks(Stocks stocks) {
        this.stocks = stocks;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    /**
     * Sales section; its figures are strings, so any arithmetic or comparison needs parsing first
     * and must handle null or non-numeric text.
     */
    public static class Sales implements MultiItemEntity {
        private String salesIncome;
        private String salesVolume;
        private String grossProfitRate;
        private String yearlyRatio;

        public String getSalesIncome() {
            return salesIncome;
        }

        public void setSalesIncome(String salesIncome) {
            this.salesIncome = salesIncome;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getGrossProfitRate() {
            return grossProfitRate;
        }

        public void setGrossProfitRate(String grossProfitRate) {
            this.grossProfitRate = grossProfitRate;
        }

        public String getYearlyRatio() {
            return yearlyRatio;
        }

        public void setYearlyRatio(String yearlyRatio) {
            this.yearlyRatio = yearlyRatio;
        }

        @Override
        public int getItemType() {
            // Type code 0; the codes 0 to 3 go one to each of the four sections, so changing a
            // code here requires the matching change wherever codes are tied to layouts.
            return 0;
        }
    }

    /**
     * Xfresh section; days is a string here, unlike the int day count in DataChartPoJo.Xfresh, so
     * the two are not interchangeable without conversion.
     */
    public static class ExtremeFresh implements MultiItemEntity {
        private String xfreshRate;
        private String xfreshStockRate;
        private String days;
        private String monthlyRatio;

        @Override
        public int getItemType() {
            // Type code 2, even though this class is declared before NewProduct (code 1); the
            // code, not the declaration order, decides the section's type.
            return 2;
        }

        public String getXfreshRate() {
            return xfreshRate;
        }

        public void setXfreshRate(String xfreshRate) {
            this.xfreshRate = xfreshRate;
        }

        public String getXfreshStockRate() {
            return xfreshStockRate;
        }

        public void setXfreshStockRate(String xfreshStockRate) {
            this.xfreshStockRate = xfreshStockRate;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getMonthlyRatio() {
            return monthlyRatio;
        }

        public void setMonthlyRatio(String monthlyRatio) {
            this.monthlyRatio = monthlyRatio;
        }


    }

    /**
     * New product section; it shares three field names with Sales but is a separate class with its
     * own type code, so a value of one cannot stand in for the other.
     */
    public static class NewProduct implements MultiItemEntity {
        private String salesIncome;
        private String salesVolume;
        private String grossProfitRate;
        private String percentage;


        @Override
        public int getItemType() {
            return 1;
        }

        public String getSalesIncome() {
            return salesIncome;
        }

        public void setSalesIncome(String salesIncome) {
            this.salesIncome = salesIncome;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getGrossProfitRate() {
            return grossProfitRate;
        }

        public void setGrossProfitRate(String grossProfitRate) {
            this.grossProfitRate = grossProfitRate;
        }

        /**
         * Percentage is text; whether it includes a percent sign is not fixed by this class.
         */
        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }


    }

    /**
     * Stock section, with its type code method placed after the accessors; like the others it adds
     * no validation, so nulls pass through the setters unchanged.
     */
    public static class Stocks implements MultiItemEntity {
        private String availableStock;
        private String supportDays;
        private String unsalableRate;
        private String turnoverDays;

        public String getAvailableStock() {
            return availableStock;
        }

        public void setAvailableStock(String availableStock) {
            this.availableStock = availableStock;
        }

        public String getSupportDays() {
            return supportDays;
        }

        public void setSupportDays(String supportDays) {
            this.supportDays = supportDays;
        }

        public String getUnsalableRate() {
            return unsalableRate;
        }

        public void setUnsalableRate(String unsalableRate) {
            this.unsalableRate = unsalableRate;
        }

        public String getTurnoverDays() {
            return turnoverDays;
        }

        public void setTurnoverDays(String turnoverDays) {
            this.turnoverDays = turnoverDays;
        }

        @Override
        public int getItemType() {
            return 3;
        }
    }
}
