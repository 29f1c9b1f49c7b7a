package com.zallato.plan.module.data.home;

import com.zallato.plan.module.data.pojo.DataChartPoJo;
import com.zallato.plan.module.data.pojo.DataSalesProductPoJO;
import com.cynetix.core.base.view.BaseView;

/**
 * Presenters pass a null payload whenever isSuccess is false, and the period that was asked for as dateType.
 */
public interface DataView extends BaseView {

    void showSalesProduct(String dateType, boolean isSuccess, String msg, DataSalesProductPoJO salesProductPoJO);

    void showChart(String dateType, boolean isSuccess, String msg, DataChartPoJo dataChartPoJoList);
}
