/*
 * Loads a sales summary and a line chart for a month or year period and shows them as a chart
 * header above four summary cards. onReload or a tab click calls getDataSalesProduct;
 * showSalesProduct stores that result and then requests the chart; showChart hides loading, evens
 * out and caches the chart series, and calls renderChart. Results are held in two-slot arrays,
 * index 0 for month and 1 for year. A tab switch re-renders from them when both of that period's
 * slots are filled. renderChart always reads the slots for the current dateType, not the period of
 * the response that triggered it.
 */
package com.zallato.plan.module.data.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.custom.AppLineChart;
import com.github.mikephil.charting.custom.entity.ChartDataItem;
import com.github.mikephil.charting.custom.entity.ChartLineItem;
import com.github.mikephil.charting.custom.entity.LineTransItem;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.data.fresh.FreshAnalysisActivity;
import com.zallato.plan.module.data.newsku.NewSkuSaleActivity;
import com.zallato.plan.module.data.pojo.DataChartPoJo;
import com.zallato.plan.module.data.pojo.DataSalesProductPoJO;
import com.zallato.plan.module.data.sale.SaleAnalysisActivity;
import com.zallato.plan.module.data.storage.StorageActivity;
import com.zallato.plan.pub.adapter.DataSalesAdapter;
import com.zallato.plan.pub.util.FormatUtils;
import com.zallato.plan.pub.util.UserManager;
import com.cynetix.core.base.ui.BaseRefreshFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataFragment extends BaseRefreshFragment<DataPresenter> implements DataView {

    private AppLineChart lineChart;
    private TextView deadlineText;
    private TextView progressLabel;
    private TextView progressText;
    private ProgressBar progressBar;

    private View headerView;

    /**
     * Only "0" counts as month; any other value selects index 1 in every lookup below.
     */
    private String dateType="0";//0:月度 1：年度
    private DataChartPoJo[] chartData; //图表数据 [月, 年]
    private DataSalesAdapter adapter;
    private DataSalesProductPoJO[] salesProductData;//销售、新品、极鲜、库存数据 [月, 年]
    private Calendar monthCalendar;//月度对应的日历
    private Calendar yearCalendar;//年度对应的日历


    @Override
    protected DataPresenter createPresenter() {
        return new DataPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    public void initData() {
        showToolbarLeft();
        setToolbarLeftText("全渠道");
        setToolbarTitle("数据");
        // Both caches start empty, so the first click on either tab fetches.
        chartData=new DataChartPoJo[2];
        salesProductData= new DataSalesProductPoJO[2];
        // Inflated without a parent; showChart attaches it as the adapter header on the first
        // chart response.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_data_header, null);//chart-header
        lineChart =headerView.findViewById(R.id.line_chart);
        deadlineText =headerView.findViewById(R.id.tv_deadline);
        progressLabel =headerView.findViewById(R.id.tv_progress_label);
        progressText =headerView.findViewById(R.id.tv_progress);
        progressBar =headerView.findViewById(R.id.progress_bar);


        adapter = new DataSalesAdapter(null,getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Out-of-range positions and clicks with no activity are ignored.
                if (DataFragment.this.adapter.getData().size()<=position||getActivity()==null ){return;}
                String distributingFlagString="";
                UserPoJo.Channel channel=null;
                UserPoJo user = UserManager.getInstance().getUser();
                // Non-admin users open detail screens with their own channel and flag "0". Admins,
                // and the case of no user, pass an empty flag and a null channel. The fresh screen
                // gets neither value.
                if (user!=null&&!user.isAdmin()) {
                    channel = UserManager.getInstance().getChannel();
                    distributingFlagString ="0";
                }
                MultiItemEntity dataSalesRecordPoJo= DataFragment.this.adapter.getItem(position);
                if (dataSalesRecordPoJo==null){return;}
                // Item types 0 to 3 each open one detail screen; any other type does nothing.
                switch (dataSalesRecordPoJo.getItemType()){
                    case 0://销售
                        SaleAnalysisActivity.start(getActivity(), distributingFlagString, channel, null);
                        break;
                    case 1://新品
                        NewSkuSaleActivity.start(getActivity(), distributingFlagString, channel, null, null);
                        break;
                    case 2://极鲜
                        FreshAnalysisActivity.start(getActivity(), "");
                        break;
                    case 3://仓储
                        StorageActivity.start(getActivity(), distributingFlagString, channel, null);
                        break;
                }
            }
        });

        showLoading();
        onReload();
    }

    @OnClick({R.id.rb_month, R.id.rb_year})
    public void onViewClicked(View view) {
        // Clicks that arrive with no activity are ignored.
        if (getActivity() == null){return;}
        switch (view.getId()) {
            case R.id.rb_month://月度
                // dateType changes before the fetch, so renderChart reads this period's slots when
                // the responses arrive.
                dateType="0";
                // A period is served from cache only when both its chart and its summary are
                // present. If either is missing, both are requested again through the
                // summary-then-chart chain.
                if(chartData[0]==null||salesProductData[0]==null){
                    showLoading();
                    presenter.getDataSalesProduct(dateType);
                }else {
                    renderChart();
                }
                break;
            case R.id.rb_year://年度
                dateType="1";
                if(chartData[1]==null||salesProductData[1]==null){
                    showLoading();
                    presenter.getDataSalesProduct(dateType);
                }else {
                    renderChart();
                }
                break;
        }
    }

    @Override
    public void onReload() {
        // A refresh drops the other period's cached data, so switching to it later refetches. The
        // current period's slots stay and are overwritten when the new responses arrive.
        if("0".equals(dateType)){
            salesProductData[1]=null;
            chartData[1] =null;
        }else {
            salesProductData[0]=null;
            chartData[0] =null;
        }

        presenter.getDataSalesProduct(dateType);
    }

    /**
    * 销售、新品、极鲜、库存数据
    * */
    @Override
    public void showSalesProduct(String dateType, boolean status, String msg, DataSalesProductPoJO pojo) {
        // The slot follows the period that was asked for, which the tab may have left since. It is
        // stored even on failure, so a null pojo leaves the slot empty and forces a refetch.
        if("0".equals(dateType)){
            salesProductData[0]=pojo;
        }else {
            salesProductData[1]=pojo;
        }
        if(!status){
            showToast(msg);
        }
        // The chart is requested whether or not the summary succeeded, so every fetch ends in
        // showChart, where loading is hidden.
        presenter.getDataChart(dateType, "");
    }

    /**
     * 图表数据
     */
    @Override
    public void showChart(String dateType, boolean status, String msg, DataChartPoJo data) {
        // Loading and refresh end here whatever the status, because this is the last step of every
        // fetch.
        hideLoading();
        finishRefresh();

        // headerView is added once; later responses reuse it.
        if (adapter.getHeaderLayoutCount() <= 0) {//如果没有头，添加头
            adapter.addHeaderView(headerView);
        }

        if(!status){
            showToast(msg);
        }

        //Fix data
        if(data!=null&&data.getChart()!=null&&data.getChart().size()>0){
            //find  the max one and fill others who are less than it
            int maxItem=0;
            // Pads every series to the length of the longest and reverses each one, so the padding
            // ends up at the start. With series of 5 and 3 points, the short one becomes [a, b, c,
            // {}, {}] and then [{}, {}, c, b, a], and the long one is simply reversed. On ties the
            // first longest series wins, because the size test is strict.
            int maxNum=0;
            for(int i =0;i<data.getChart().size();i++){
                if(data.getChart().get(i).size()>maxNum){
                    maxNum=data.getChart().get(i).size();
                    maxItem=i;
                }
            }
            List<Map<String,String>> maxMapList=data.getChart().get(maxItem);
            // With a single series, only the reversal after this block applies.
            if(data.getChart().size()>1){
                for(int i =0;i<data.getChart().size();i++){
                    if(i==maxItem){continue;}
                    List<Map<String,String>> mapList=data.getChart().get(i);
                    if(mapList.size()<maxMapList.size()){
                        int diff=(maxMapList.size()-mapList.size());
                        for(int j=0;j<diff;j++){
                            mapList.add(new HashMap<String,String>());
                        }
                    }
                    Collections.reverse(mapList);
                }
            }
            // The longest series is skipped inside the loop, so it is reversed here exactly once.
            Collections.reverse(maxMapList);
        }

        //缓存图表数据
        if("0".equals(dateType)){
            // A null data argument empties this period's slot, so the next click on the tab
            // refetches.
            chartData[0] =data;
        }else {
            chartData[1] =data;
        }

        //记录日期信息
        if(data!=null&&data.getChart()!=null&&data.getChart().size()>0&&data.getChart().get(0)!=null&&data.getChart().get(0).size()>0){
            // dateYmd is read from the first entry of the first series after reversal, which is
            // that series' original last point. An empty padding map or a failed yyyyMMdd parse
            // leaves the calendar at the current time.
            if("0".equals(dateType)){
                monthCalendar= Calendar.getInstance(Locale.CHINA);
                String dateYmd=data.getChart().get(0).get(0).get("dateYmd");
                try {
                    if (dateYmd != null) monthCalendar.setTime(new SimpleDateFormat("yyyyMMdd",Locale.CHINA).parse(dateYmd));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                yearCalendar=Calendar.getInstance(Locale.CHINA);
                String dateYmd=data.getChart().get(0).get(0).get("dateYmd");
                try {
                    if (dateYmd != null) yearCalendar.setTime(new SimpleDateFormat("yyyyMMdd",Locale.CHINA).parse(dateYmd));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        //绘制图表
        renderChart();

    }

    /**
     * Draws the cached chart and summary for the current dateType. It runs both after a fetch and
     * straight from a tab click, so either slot may be null; the fallbacks are an empty chart and
     * four blank cards.
     */
    private void renderChart() {
//风格
        lineChart.setLineMode(1);

        //渲染图表
        DataChartPoJo data = chartData["0".equals(dateType) ? 0 : 1];
        // Starts at 1, so the value passed to setChartData is at least 0 even when every series is
        // empty.
        int maxIndicatorCount = 1;
        if (data != null) {
            List<ChartDataItem> dataItems = new ArrayList<>();
            List<List<Map<String, String>>> charts = data.getChart();
            if (charts != null && charts.size() > 0) {
                for (List<Map<String, String>> chart : charts) {
                    if(chart != null && chart.size() > 0) {
                        ChartDataItem item = new ChartDataItem();
                        // The "label" comes from the last entry, which after the reversal in
                        // showChart is the series' original first entry. A padded series still has
                        // its real entries at the end.
                        item.setCategoryName(chart.get(chart.size() - 1).get("label"));
                        item.setIndicatorsList(chart);

                        dataItems.add(item);

                        if ((chart != null ? chart.size() : 0) > maxIndicatorCount) {
                            maxIndicatorCount = chart != null ? chart.size() : 0;
                        }
                    }

                }
                //配置图表
                lineChart.configure(R.layout.chart_marker_view, maxIndicatorCount, new AppLineChart.LineChartCallback() {
                    @Override
                    public void onMarkerSelected(View marker, List<ChartLineItem> chartLineItemList, Entry e, Highlight highlight) {
                        if (chartLineItemList != null && chartLineItemList.size() > 0) {
                            TextView txtDateTime = marker.findViewById(R.id.txt_datetime);
                            LinearLayout llContentcontainer = marker.findViewById(R.id.ll_content);
                            llContentcontainer.removeAllViews();
                            String dateTimeStr = "";
                            for (int i = 0; i < chartLineItemList.size(); i++) {
                                ChartLineItem chartLineItem = chartLineItemList.get(i);
                                // Points are looked up by the floored x value written as a string,
                                // the same key getTransItem stores for each index, so an x of 3.7
                                // reads key "3".
                                ChartLineItem.Point point = chartLineItem.getPoints().get(((int) Math.floor(e.getX()) + ""));
                                if (point != null) {
                                    // The date comes only from the first line. If that line has no
                                    // point at this x, the date text stays empty.
                                    if (i == 0) {//设置日期
                                        dateTimeStr = point.getDatetime();
                                    }
                                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_coord, null);
                                    ImageView ivTag = v.findViewById(R.id.iv_tag);
                                    TextView tvContent = v.findViewById(R.id.txt_title);
                                    ivTag.setColorFilter(chartLineItem.getTintColor());
                                    // Each line that has a point adds one row, tinted with its
                                    // color, showing its category name and raw y value.
                                    tvContent.setText(chartLineItem.getCategoryName() + "：" + point.getyValue());
                                    llContentcontainer.addView(v);
                                }
                            }

                            txtDateTime.setText(dateTimeStr);
                        }
                    }

                    @Override
                    public String formatXLabel(float value, AxisBase axis) {
                        String label = "";
                        try {
                            // The x value indexes the first series of the current period's cached
                            // chart. It is formatted as a compact date for month or as year-month
                            // for year. Negative values give an empty label, and any exception,
                            // such as an index past the end of the series, is caught and also
                            // leaves the label empty.
                            label=value < 0 ? "" : "0".equals(dateType) ? FormatUtils.formatCompactDate(chartData[0].getChart().get(0).get((int) (value)).get("dateYmd")) : FormatUtils.formatYearMonth(chartData[1].getChart().get(0).get((int) (value)).get("dateYmd"));
                        } catch (Exception ie) {
                            ie.printStackTrace();
                        }
                        return label;
                    }


                    @Override
                    public LineTransItem getTransItem(ChartDataItem item) {
                        LineTransItem transItem = new LineTransItem();
                        Map<Integer, Float> pointDatas = new HashMap();
                        Map<String, ChartLineItem.Point> pointMap = new HashMap();
                        if (item.getIndicatorsList() != null) {
                            for (int i = 0; i < item.getIndicatorsList().size(); i++) {
                                Map<String, String> map = item.getIndicatorsList().get(i);
                                try {
                                    // Only "days" is plotted. Entries with a missing or empty
                                    // value, padding maps included, get no point, so a padded
                                    // series begins after a gap. A non-numeric value throws inside
                                    // the try, and that index is skipped.
                                    String val = map.get("days");//显示在图表上的
                                    if (val != null && !"".equals(val)) {
                                        pointDatas.put(i, Float.parseFloat(val));
                                        if ("0".equals(dateType)) {
                                            //月度
                                            pointMap.put("" + i, new ChartLineItem.Point(FormatUtils.formatCompactDate(map.get("dateYmd")), val));
                                        } else {
                                            //年度
                                            pointMap.put("" + i, new ChartLineItem.Point(FormatUtils.formatYearMonth(map.get("dateYmd")), val));//设置显示在点选显示信息的数据
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        transItem.setPointDatas(pointDatas);
                        transItem.setPointMap(pointMap);
                        return transItem;
                    }

                    @Override
                    public void onChartReady() {

                    }

                });

            }

            lineChart.setLineMode(1);
            // The second argument is the highest point index, for example 30 for a 31-point
            // series.
            lineChart.setChartData(dataItems, maxIndicatorCount - 1);


            progressLabel.setText("销售目标");
            progressText.setText(data.getSalesProcess() + "%");
            // A max of 10000 keeps two decimal places of the percentage: 45.67 becomes 4567. The
            // text shows the raw value with a percent sign.
            progressBar.setMax(10000);
            progressBar.setProgress((int) (data.getSalesProcess() * 100.0));


        }else{
            lineChart.setLineMode(1);
            lineChart.setChartData(new ArrayList<ChartDataItem>(), 0);
        }

        // The card list is rebuilt from scratch on every render.
        adapter.getData().clear();
        DataSalesProductPoJO productPoJO=null;
        if(dateType.equals("0")){
            productPoJO=salesProductData[0];
        }else{
            productPoJO=salesProductData[1];
        }

        // Both branches give four cards in the order Sales, NewProduct, ExtremeFresh, Stocks. A
        // part missing from the response, or a missing summary, is replaced by an empty bean, so
        // the order and count never change.
        if(productPoJO!=null){
           deadlineText.setText(productPoJO.getToday());//设置 截止日期

            if (productPoJO.getSales()!=null) {
                adapter.getData().add(productPoJO.getSales());
            }else {
                adapter.getData().add(new DataSalesProductPoJO.Sales());
            }
            if (productPoJO.getNewProduct()!=null) {
                adapter.getData().add(productPoJO.getNewProduct());
            }else {
                adapter.getData().add(new DataSalesProductPoJO.NewProduct());
            }
            if (productPoJO.getExtremeFresh()!=null) {
                adapter.getData().add(productPoJO.getExtremeFresh());
            }else {
                adapter.getData().add(new DataSalesProductPoJO.ExtremeFresh());
            }
            if (productPoJO.getStocks()!=null) {
                adapter.getData().add(productPoJO.getStocks());
            }else {
                adapter.getData().add(new DataSalesProductPoJO.Stocks());
            }
        }else {
            adapter.getData().add(new DataSalesProductPoJO.Sales());
            adapter.getData().add(new DataSalesProductPoJO.NewProduct());
            adapter.getData().add(new DataSalesProductPoJO.ExtremeFresh());
            adapter.getData().add(new DataSalesProductPoJO.Stocks());
        }


        adapter.notifyDataSetChanged();
    }
}
