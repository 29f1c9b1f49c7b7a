/*
 * Shows the sales history of one product as a list headed by a line chart. The product arrives in
 * the fragment arguments; lazyLoad or a retry asks SaleDetailPresenter for records by the
 * product's id, and onDetailLoaded fills the adapter and redraws the chart from the same list.
 * saleDetailList is shared between that callback and the chart's label and marker callbacks, which
 * index it by x position, so chart x values equal positions in that list.
 */
package com.zallato.plan.module.cloud.detail.sale;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.custom.AppLineChart;
import com.github.mikephil.charting.custom.entity.ChartDataItem;
import com.github.mikephil.charting.custom.entity.ChartLineItem;
import com.github.mikephil.charting.custom.entity.LineTransItem;
import com.github.mikephil.charting.data.Entry;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.module.cloud.pojo.SaleDetailBean;
import com.zallato.plan.module.cloud.pojo.SaleDetailPoJo;
import com.zallato.plan.pub.adapter.SaleDetailAdapter;
import com.zallato.plan.pub.util.FormatUtils;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseRefreshFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SaleDetailFragment extends BaseRefreshFragment implements SaleDetailView {

    private static final String TAG = SaleDetailFragment.class.getSimpleName();

    /**
     * Read in onAttach from the arguments set by newInstance; stays null when the fragment is
     * created without them, and onReload then makes no request.
     */
    private ProductPoJo productPoJo;

    private SaleDetailAdapter saleAdapter;
    /**
     * Last successfully loaded list; the chart's x-axis labels are read from it by index.
     */
    private List<SaleDetailPoJo> saleDetailList;

    /**
     * Inflated once in initData, then added to or removed from the adapter as a header depending
     * on whether there is data to chart.
     */
    private View headerView;
    //图表
    private AppLineChart lineChart;

    /**
     * 获取实例
     */
    public static SaleDetailFragment newInstance(ProductPoJo productPoJo) {
        SaleDetailFragment fragment = new SaleDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("productPoJo", productPoJo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            productPoJo = (ProductPoJo) args.getSerializable("productPoJo");
        }
    }

    protected SaleDetailPresenter newPresenter() {
        return new SaleDetailPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_detail;
    }

    @Override
    public void initData() {

        //head view
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_sale_head, null);
        lineChart = headerView.findViewById(R.id.line_chart);

        // Created before any data arrives; onDetailLoaded later fills its data list.
        saleAdapter = new SaleDetailAdapter(null, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(saleAdapter);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        showLoading();
        onReload();
    }

    @Override
    public void onReload() {

        // Without a product there is nothing to request and no onDetailLoaded will follow, so the
        // loading and refresh indicators are stopped here.
        if (productPoJo != null) {
            ((SaleDetailPresenter) presenter).loadSaleDetail(productPoJo.getProductGuid());
        } else {
            showToast("产品为空");
            hideLoading();
            finishRefresh();
        }

    }

    @Override
    public void onDetailLoaded(boolean isSuccess, int errCode, String errMsg, List<SaleDetailPoJo> list) {
        hideLoading();
        finishRefresh();

        // The header is added only when absent, so repeated loads do not stack copies; it is
        // removed below on empty or failed results and comes back on the next load.
        if (saleAdapter.getHeaderLayoutCount() <= 0) {
            saleAdapter.addHeaderView(headerView);
        }

        if (isSuccess) {
            // Stored before refreshLineChart runs below, since that method builds the chart points
            // and axis labels from this field.
            saleDetailList = list;
            saleAdapter.getData().clear();
            // The whole list is wrapped in one SaleDetailBean, so the adapter holds a single item
            // after the header; 30 daily records still give one adapter entry.
            if (list != null && list.size() > 0) {
                SaleDetailBean bean = new SaleDetailBean();
                bean.setData(list);
                saleAdapter.getData().add(bean);
            } else {
                // Without records the chart header is dropped so only the empty view shows.
                saleAdapter.removeHeaderView(headerView);
                saleAdapter.setEmptyView(createDefaultEmptyView());
            }
            //刷新图表
            refreshLineChart();

            saleAdapter.notifyDataSetChanged();
        } else {
            showToast(errMsg);
            // On failure saleDetailList and the adapter data keep their previous contents and the
            // chart is not redrawn; only the header is removed and an error view built from
            // errCode is set.
            saleAdapter.removeHeaderView(headerView);
            saleAdapter.setEmptyView(createErrorView(errCode));
        }
    }

    @Override
    protected void onRetry() {
        showLoading();
        onReload();
    }

    /**
     * 刷新图表
     */
    private void refreshLineChart() {
        Calendar scopeStartCalendar = Calendar.getInstance(Locale.CHINA);
        Calendar scopeEndCalendar = Calendar.getInstance(Locale.CHINA);

        ChartDataItem chartDataItem = new ChartDataItem();
        chartDataItem.setCategoryName("销量");

        List<Map<String, String>> indicatorsList = new ArrayList<>();
        // Stays 1 when there are no records; otherwise it becomes the last index, so 7 records
        // give 6.
        int pointCount = 1;

        if (saleDetailList != null && saleDetailList.size() > 0) {
            String scopeStartDate = saleDetailList.get(0).getDataYmd();
            try {
                scopeStartCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(scopeStartDate));
            } catch (ParseException e) {
                LogUtil.errorWithTag(TAG, 3, "refreshLineData scopeStartDate error:" + e);
                e.printStackTrace();
            }
            String scopeEndDate = saleDetailList.get(saleDetailList.size() - 1).getDataYmd();
            try {
                scopeEndCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(scopeEndDate));
            } catch (ParseException e) {
                LogUtil.errorWithTag(TAG, 3, "refreshLineData scopeEndDate error:" + e);
                e.printStackTrace();
            }
            Map<String, String> indicators;
            // Each record becomes a map with its date under createTime and its sales count as text
            // under salesNum, the keys getTransItem reads back.
            for (SaleDetailPoJo saleDetailPoJo : saleDetailList) {
                indicators = new ArrayMap<>();
                indicators.put("createTime", saleDetailPoJo.getDataYmd());
                indicators.put("salesNum", saleDetailPoJo.getSalesNum() + "");
                indicatorsList.add(indicators);
            }
            chartDataItem.setIndicatorsList(indicatorsList);
            pointCount = indicatorsList.size() - 1;
        }

        lineChart.configure(R.layout.chart_marker_view, pointCount, new AppLineChart.LineChartCallback() {

            @Override
            public void onChartReady() {

            }

            @Override
            public String formatXLabel(float xValue, com.github.mikephil.charting.components.AxisBase axis) {
                // x is truncated to an index into saleDetailList; a negative x, an index out of
                // range or a date that fails to format all give an empty label, the last two
                // through the catch below.
                int v = (int) xValue;
                String xLabel = "";
                try {
                    if (xValue < 0) {
                        return xLabel;
                    }
                    xLabel = FormatUtils.formatDateWithPattern(saleDetailList.get(v).getDataYmd(), "yyyy-MM-dd");
                } catch (Exception e) {
                    LogUtil.errorWithTag(TAG, 3, "xAxisValueFormatter error:" + e);
                    e.printStackTrace();
                }

                return xLabel;
            }

            @Override
            public LineTransItem getTransItem(ChartDataItem chartItem) {
                LineTransItem transItem = new LineTransItem();
                Map<Integer, Float> pointDatas = new HashMap<>();
                Integer pointIndex;

                Map<String, String> indicators;

                Map<String, ChartLineItem.Point> points = new HashMap<>();
                ChartLineItem.Point point;
                String salesNum;

                // Each record with a non-empty salesNum becomes one point keyed by its list index:
                // index 2 with salesNum "12" gives pointDatas {2: 12.0} and points {"2": its date
                // and "12"}. Records without a value, or whose value Float.parseFloat rejects, are
                // skipped, leaving a gap while later indices stay aligned with the list.
                if (chartItem.getIndicatorsList() != null) {
                    for (int i = 0; i < chartItem.getIndicatorsList().size(); i++) {
                        indicators = chartItem.getIndicatorsList().get(i);
                        try {
                            salesNum = indicators.get("salesNum");
                            if (salesNum == null || "".equals(salesNum)) {
                                continue;
                            }

                            pointIndex = i;
                            pointDatas.put(pointIndex, Float.parseFloat(salesNum));
                            point = new ChartLineItem.Point(FormatUtils.formatDateWithPattern(indicators.get("createTime"), "yyyy-MM-dd"), salesNum);
                            // The string key matches the lookup in onMarkerSelected, which builds
                            // it from the floored x value.
                            points.put(pointIndex + "", point);
                        } catch (Exception e) {
                            LogUtil.errorWithTag(TAG, 3, "transLineDatas error:" + e);
                            e.printStackTrace();
                        }
                    }
                }

                transItem.setPointDatas(pointDatas);
                transItem.setPointMap(points);
                return transItem;
            }

            @Override
            public void onMarkerSelected(View markerView, List<ChartLineItem> lineItemList, Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
                if (lineItemList != null && lineItemList.size() > 0) {
                    TextView txtDatetime = markerView.findViewById(R.id.txt_datetime);
                    LinearLayout llContent = markerView.findViewById(R.id.ll_content);
                    // Rows from the previous selection are cleared before one row is added per
                    // chart line that has a point at this x.
                    llContent.removeAllViews();
                    ChartLineItem.Point point;

                    String datetime = "";
                    for (ChartLineItem chartLineItem : lineItemList) {
                        //X点坐标
                        point = chartLineItem.getPoints().get((int) Math.floor(e.getX()) + "");
                        // Lines without a point at this x add no row; the datetime shown comes
                        // from the last line that had one, or stays empty.
                        if (point != null) {
                            datetime = point.getDatetime();

                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_coord, null);
                            ImageView ivTag = view.findViewById(R.id.iv_tag);
                            TextView txtTile = view.findViewById(R.id.txt_title);

                            ivTag.setColorFilter(chartLineItem.getTintColor());
                            txtTile.setText(chartLineItem.getCategoryName() + "：" + point.getyValue());

                            llContent.addView(view);
                        }
                    }
                    txtDatetime.setText(datetime);
                }
            }

        });
        List<ChartDataItem> chartDataItemList = new ArrayList<>();
        chartDataItemList.add(chartDataItem);
        lineChart.setChartData(chartDataItemList, pointCount);
        lineChart.setLineMode(3);
    }
}
