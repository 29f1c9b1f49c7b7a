package com.zallato.plan.module.data.home;

import com.zallato.plan.module.data.pojo.DataChartPoJo;
import com.zallato.plan.module.data.pojo.DataSalesProductPoJO;
import com.cynetix.core.base.view.BaseView;

/**
 * Presenters pass a null payload whenever isSuccess is false.
 */
public interface DataView extends BaseView {

    void showSalesProduct(boolean isSuccess, String msg, DataSalesProductPoJO salesProductPoJO);

    void showChart(boolean isSuccess, String msg, DataChartPoJo dataChartPoJoList);
}
