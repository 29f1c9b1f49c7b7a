/*
 * Shows a new-product sales screen made of a horizontal strip of overview indicators, a line chart
 * for the selected indicator, a day-or-month date range and two switchable breakdown fragments.
 * Launch extras (structure type, channel, shop, product) decide the header texts and fill the
 * parameters of every overview request. requestData reloads the added fragments and asks the
 * presenter for the overview of the current scope. The presenter answers through
 * showProductOverview, which refills the indicator list, selects its first item, stores the chart
 * rows and redraws through refreshChart. The chart's marker, axis labels and line values are all
 * read from chartData using the selected indicator's key.
 */
package com.zallato.plan.module.data.newsku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.custom.AppLineChart;
import com.github.mikephil.charting.custom.entity.ChartDataItem;
import com.github.mikephil.charting.custom.entity.ChartLineItem;
import com.github.mikephil.charting.custom.entity.LineTransItem;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.jaeger.library.StatusBarUtil;
import com.calvitia.lib.snt_calendar_chooser.CalendarDialog;
import com.calvitia.lib.snt_calendar_chooser.CalendarType;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.calvitia.lib.snt_calendar_chooser.OnResultListener;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.cloud.search.SearchCloudSkuActivity;
import com.zallato.plan.module.data.newsku.home.NewSkuSaleFragment;
import com.zallato.plan.module.data.pojo.NewProductOverviewPoJo;
import com.zallato.plan.pub.adapter.SaleOverviewAdapter;
import com.zallato.plan.pub.bean.ProductBean;
import com.zallato.plan.pub.bean.ShopBean;
import com.zallato.plan.pub.util.FormatUtils;
import com.zallato.plan.pub.widget.DividerGridItemDecoration;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.ui.BaseRefreshActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewSkuSaleActivity extends BaseRefreshActivity<NewSkuSalePresenter> implements NewSkuSaleView {
    private static final String TAG = NewSkuSaleActivity.class.getSimpleName();

    @BindView(R.id.app_bars)
    AppBarLayout appBars;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.line_chart)
    AppLineChart lineChart;
    @BindView(R.id.rb_channel)
    RadioButton rbChannel;
    @BindView(R.id.rb_day)
    RadioButton rbDay;
    @BindView(R.id.rb_level)
    RadioButton rbLevel;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rg_structure)
    RadioGroup rgStructure;
    @BindView(R.id.rg_time_selection)
    RadioGroup rgTimeSelection;
    @BindView(R.id.rv_data_indicator)
    RecyclerView rvDataIndicator;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_sale_structure)
    TextView tvSaleStructure;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private SaleOverviewAdapter overviewAdapter;

    private DateSelection dayScope; // 日选择范围
    private DateSelection monthScope; // 月选择范围
    /**
     * Set to the first list item on each successful load and replaced when an item is tapped. It
     * is null when the list comes back empty, and refreshChart then draws without a series key.
     */
    private NewProductOverviewPoJo.NewProductOverview selectedOverview; // 当前选中的指标数据
    /**
     * Recreated on every overview result. Its indicators list holds one string map per chart row,
     * and the axis labels and points read the createTime column from those maps.
     */
    private ChartDataItem chartData;
    /**
     * Every check compares against "0", so any other value is treated as the month mode.
     */
    private String timeType = "0"; //0按日 1按月
    private String structureType;
    private Calendar startCalendar; //起始日期
    /**
     * Set to the last chart row's index on each load that returns chart rows, and passed to
     * configure and setChartData. A load without chart rows leaves the previous value in place.
     */
    private int chartIndex; // 折线图指示器index

    private ShopBean shopBean;
    private UserPoJo.Channel channel;
    private ProductBean productBean;

    /**
     * Index 0 is shown by rb_channel and index 1 by rb_level. The tags let findFragmentByTag reuse
     * fragments that the FragmentManager restored after the activity was recreated.
     */
    private String[] fragmentTags = new String[2];
    private Fragment[] fragments = new Fragment[2];

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. Any of
     * the four extras may be null, and initData reads the three objects back with
     * getSerializableExtra.
     */
    public static void start(Context context, String structureType, UserPoJo.Channel channel, ShopBean shopBean, ProductBean productBean) {
        Intent starter = new Intent(context, NewSkuSaleActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("structureType", structureType);
        starter.putExtra("channel", channel);
        starter.putExtra("shopBean", shopBean);
        starter.putExtra("productBean", productBean);
        context.startActivity(starter);
    }

    @Override
    protected boolean isEnableHeaderTranslation() {
        return false;
    }

    @Override
    protected NewSkuSalePresenter createPresenter() {
        return new NewSkuSalePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_sku_sale;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("新品销售");

        Intent intent = getIntent();
        // Without extras all four fields stay null, which gives the default header and
        // empty-string request parameters in requestData.
        if (null != intent && null != intent.getExtras()) {
            structureType = intent.getStringExtra("structureType");
            channel = (UserPoJo.Channel) intent.getSerializableExtra("channel");
            shopBean = (ShopBean) intent.getSerializableExtra("shopBean");
            productBean = (ProductBean) intent.getSerializableExtra("productBean");
        }
        fragmentTags[0] = "FRAGMENT_SALE_CHANNEL";
        fragmentTags[1] = "FRAGMENT_SALE_LEVEL";
        // This must run after the extras are read, because every branch of updateHeader tests
        // them.
        updateHeader();
        // A restored fragment is reused. Otherwise the first fragment is created with "4" when the
        // product has a GUID and "0" when it does not, while the second always gets "2".
        fragments[0] = getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
        if (null == fragments[0]) {
            if (null != productBean && !TextUtils.isEmpty(productBean.getProductGuid())) {
                fragments[0] = NewSkuSaleFragment.newInstance("4", channel, shopBean, productBean);
            } else {
                fragments[0] = NewSkuSaleFragment.newInstance("0", channel, shopBean, productBean);
            }
        }
        fragments[1] = getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
        if (null == fragments[1]) {
            fragments[1] = NewSkuSaleFragment.newInstance("2", channel, shopBean, productBean);
        }
        // switchFragment calls isAdded on every array entry, so both fragments must be assigned
        // before this call.
        switchFragment(0);

        overviewAdapter = new SaleOverviewAdapter(null, this);
        rvDataIndicator.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDataIndicator.setAdapter(overviewAdapter);
        rvDataIndicator.addItemDecoration(new DividerGridItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.shape_item_white_line)));
        // Keeps the selection single: every item's flag is cleared, the tapped item is marked, and
        // then the list and the chart are redrawn with the new item's key.
        overviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < overviewAdapter.getData().size(); i++) {
                    ((NewProductOverviewPoJo.NewProductOverview) overviewAdapter.getData().get(i)).setSelected(false);
                }
                selectedOverview = (NewProductOverviewPoJo.NewProductOverview) overviewAdapter.getData().get(position);
                selectedOverview.setSelected(true);
                overviewAdapter.notifyDataSetChanged();
                refreshChart();
            }
        });
        // Both scopes are built up front so that each mode keeps its own range when the user
        // switches between day and month. The label starts with the day range because timeType
        // starts as "0".
        initDayScope(); // 初始化默认范围数据
        initMonthScope(); // 初始化默认范围数据
        tvTime.setText(dayScope.getRangeText());
        // showProductOverview hides this loading indicator on both success and failure.
        showLoading();
        requestData();
    }

    private void updateHeader() {
        // Later checks overwrite earlier texts, so a product outranks a shop and a shop outranks a
        // channel. For example, a channel number plus a shop code shows the shop name and the
        // TOP10 title, and the structure group stays hidden from the channel branch.
        if (null == channel || TextUtils.isEmpty(channel.getChannelNo())) {
            tvChannel.setText("新品总览");
            tvSaleStructure.setText("新品销售构成");
        } else {
            tvChannel.setText(channel.getChannelName());
            tvSaleStructure.setText("店铺销售构成");
            rgStructure.setVisibility(View.GONE);
        }
        if (null != shopBean && !TextUtils.isEmpty(shopBean.getShopCode())) {
            tvChannel.setText(shopBean.getShopName());
            tvSaleStructure.setText("新品 TOP10");
        }
        if (null != productBean && !TextUtils.isEmpty(productBean.getProductGuid())) {
            tvChannel.setText(productBean.getProductName());
            tvSaleStructure.setText("销售构成");
            rgStructure.setVisibility(View.GONE);
            ivSearch.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        // Only fragments that are already added reload, and that includes hidden ones. A fragment
        // that has never been shown is skipped here.
        for (Fragment fragment : fragments) {
            if (fragment instanceof NewSkuSaleFragment) {
                if (fragment.isAdded()) {
                    ((NewSkuSaleFragment) fragment).reload();
                }
            }
        }
        // The request uses the API-form texts of the scope for the current mode. Null extras
        // become empty strings, and the two middle arguments are always empty.
        DateSelection scope = "0".equals(timeType) ? dayScope : monthScope;
        presenter.fetchOverview(scope.getStartText(), scope.getEndText(), timeType,
                null == channel ? "" : channel.getChannelNo(),
                "",
                "",
                null == shopBean ? "" : shopBean.getShopCode(),
                null == productBean ? "" : productBean.getProductGuid(),
                structureType);
    }

    /**
     * The chosen fragment is added with its tag only the first time it is shown, and every other
     * added fragment is hidden. Fragments that were never added are left alone.
     * commitAllowingStateLoss avoids throwing after the state has been saved, at the risk that
     * this change is lost on restore.
     */
    public void switchFragment(int cur) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (!fragment.isAdded() && i == cur) {
                transaction.add(R.id.fragment_container, fragment, fragmentTags[i]);
            }
            if (i == cur) {
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.rb_day, R.id.rb_month, R.id.fl_time, R.id.rb_channel, R.id.rb_level, R.id.iv_search})
    public void onViewClicked(View view) {
        // The day and month buttons switch the mode, show that mode's stored label and reload, so
        // a range picked earlier is kept for each mode. The channel and level buttons only switch
        // fragments and send no request.
        switch (view.getId()) {
            case R.id.rb_day:
                timeType = "0";
                tvTime.setText(dayScope.getRangeText());
                requestData();
                break;
            case R.id.rb_month:
                timeType = "1";
                tvTime.setText(monthScope.getRangeText());
                requestData();
                break;
            case R.id.fl_time:
                showDatePicker();
                break;
            case R.id.rb_channel:
                switchFragment(0);
                break;
            case R.id.rb_level:
                switchFragment(1);
                break;
            case R.id.iv_search:
                SearchCloudSkuActivity.start(this, "TYPE_COMMON_NEW_PRODUCT");
                break;
            default:
                break;
        }
    }

    /**
     * 日：开始时间为7日前（不含今天），结束时间为昨天（不含今天）
     */
    private void initDayScope() {
        // Start is today minus 7 days and end is yesterday, so the range covers seven whole days,
        // from -7 through -1. Both Calendars keep the current time of day. Labels use the dashed
        // format and the API uses the compact one.
        SimpleDateFormat showDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat apiDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_YEAR, -7);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_YEAR, -1);
        dayScope = new DateSelection();
        dayScope.setType(CalendarType.DAY_SCOPE);
        dayScope.setStartDate(startDate);
        dayScope.setEndDate(endDate);
        String rangeText = String.format("%s至%s", showDate.format(startDate.getTime()), showDate.format(endDate.getTime()));
        dayScope.setRangeText(rangeText);
        dayScope.setStartText(apiDate.format(startDate.getTime()));
        dayScope.setEndText(apiDate.format(endDate.getTime()));
    }

    /**
     * 月：开始时间为当月1日，结束时间为当月底
     */
    private void initMonthScope() {
        SimpleDateFormat showDate = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        SimpleDateFormat apiDate = new SimpleDateFormat("yyyyMM", Locale.CHINA);
        Calendar startDate = Calendar.getInstance();
        // Moves to the 1st of the current month and keeps the current time of day.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), 1);
        Calendar endDate = Calendar.getInstance();
        // getActualMaximum gives the real length of the month, for example 28 or 29 in February.
        // Because start and end fall in the same month, the API gets identical start and end texts
        // and the label shows the month twice.
        endDate.set(Calendar.DATE, endDate.getActualMaximum(Calendar.DATE));
        monthScope = new DateSelection();
        monthScope.setType(CalendarType.MONTH_SCOPE);
        monthScope.setStartDate(startDate);
        monthScope.setEndDate(endDate);
        String rangeText = String.format("%s至%s", showDate.format(startDate.getTime()), showDate.format(endDate.getTime()));
        monthScope.setRangeText(rangeText);
        monthScope.setStartText(apiDate.format(startDate.getTime()));
        monthScope.setEndText(apiDate.format(endDate.getTime()));
    }

    /**
     * 显示自定义 DatePicker
     */
    public void showDatePicker() {
        // The picker opens in the mode that matches timeType and starts from that mode's stored
        // range.
        DateSelection orgDate = dayScope;
        CalendarType calendarType = CalendarType.DAY_SCOPE;
        if (!TextUtils.equals(timeType, "0")) {
            orgDate = monthScope;
            calendarType = CalendarType.MONTH_SCOPE;
        }
        new CalendarDialog.Builder(this)
                .setCalendarType(calendarType)
                .setRangeStart(orgDate.getStartDate())
                .setRangeEnd(orgDate.getEndDate())
                .setListener(new OnResultListener() {
                    @Override
                    public void onResult(DateSelection dates) {
                        String rangeText;
                        SimpleDateFormat sdf;
                        switch (dates.getType()) {
                            case DAY_SCOPE:
                                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                SimpleDateFormat apiSdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                                // A selection can come back without an end date, so the end is set
                                // to the same Calendar as the start, giving a one-day range.
                                if (null == dates.getEndDate()) {
                                    dates.setEndDate(dates.getStartDate());
                                }
                                rangeText = String.format("%s至%s", sdf.format(dates.getStartDate().getTime()), sdf.format(dates.getEndDate().getTime()));
                                dates.setRangeText(rangeText);
                                dates.setStartText(apiSdf.format(dates.getStartDate().getTime()));
                                dates.setEndText(apiSdf.format(dates.getEndDate().getTime()));
                                applyDateScope(dates);
                                break;
                            case MONTH_SCOPE:
                                sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
                                SimpleDateFormat apiMsdf = new SimpleDateFormat("yyyyMM", Locale.CHINA);
                                // As in the day case, a missing end makes the range a single
                                // month.
                                if (null == dates.getEndDate()) {
                                    dates.setEndDate(dates.getStartDate());
                                }
                                rangeText = String.format("%s至%s", sdf.format(dates.getStartDate().getTime()), sdf.format(dates.getEndDate().getTime()));
                                dates.setRangeText(rangeText);
                                dates.setStartText(apiMsdf.format(dates.getStartDate().getTime()));
                                dates.setEndText(apiMsdf.format(dates.getEndDate().getTime()));
                                applyDateScope(dates);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .build();
    }

    /**
     * The new selection replaces the scope of the current mode, not the one given by the
     * selection's type, and then the label is updated and the data reloaded.
     */
    private void applyDateScope(DateSelection selection) {
        tvTime.setText(selection.getRangeText());
        if (TextUtils.equals(timeType, "0")) {
            dayScope = selection;
        } else {
            monthScope = selection;
        }
        requestData();
    }

    @Override
    public void showProductOverview(boolean isSuccess, String msg, NewProductOverviewPoJo overviewPoJo) {
        // Loading and refresh stop on both outcomes. On failure the old indicator list and
        // selection stay, but the chart is emptied and the message is shown as a toast.
        hideLoading();
        finishRefresh();
        if (isSuccess) {
            // The list and the selection are cleared first, so an empty response leaves nothing
            // selected and refreshChart draws without a key.
            overviewAdapter.getData().clear();
            selectedOverview = null;
            if (null != overviewPoJo && null != overviewPoJo.getListData() && overviewPoJo.getListData().size() > 0) {
                overviewAdapter.getData().addAll(overviewPoJo.getListData());
                selectedOverview = overviewPoJo.getListData().get(0);
                selectedOverview.setSelected(true);
            }
            overviewAdapter.notifyDataSetChanged();
            chartData = new ChartDataItem();
            if (null != overviewPoJo && null != overviewPoJo.getCharts() && overviewPoJo.getCharts().size() > 0) {
                String scopeStartDate;
                String scopeEndDate;

                // The first and last rows' createTime are parsed as yyyyMMdd. If parsing fails the
                // error is logged and the Calendar keeps the current time.
                startCalendar = Calendar.getInstance(Locale.CHINA);
                scopeStartDate = overviewPoJo.getCharts().get(0).get("createTime");
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                    startCalendar.setTime(sdf.parse(scopeStartDate));
                } catch (ParseException e) {
                    LogUtil.errorWithTag(TAG, 3, "getNewProductOverviewRst scopeStartDate error:" + e);
                    e.printStackTrace();
                }
                Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
                scopeEndDate = overviewPoJo.getCharts().get(overviewPoJo.getCharts().size() - 1).get("createTime");
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                    endCalendar.setTime(sdf.parse(scopeEndDate));
                } catch (ParseException e) {
                    LogUtil.errorWithTag(TAG, 3, "getNewProductOverviewRst scopeEndDate error:" + e);
                    e.printStackTrace();
                }
                // For example, seven chart rows give chartIndex 6.
                chartIndex = overviewPoJo.getCharts().size() - 1;
                chartData.setIndicatorsList(overviewPoJo.getCharts());
            }
            refreshChart();
        } else {
            chartData = new ChartDataItem();
            refreshChart();
            showToast(msg);
        }
    }

    @Override
    public void onReload() {
        requestData();
    }

    public DateSelection getCurrentScope() {
        // Uses the same day-or-month rule as requestData.
        return TextUtils.equals(timeType, "0") ? dayScope : monthScope;
    }

    public String getTimeType() {
        return timeType;
    }

    private void refreshChart() {
        // Each fallback branch sends a list holding chartData, or an empty list when chartData is
        // null, with index 0. This happens when nothing is selected (the category name is then
        // blanked), when the selected key is empty, or when there are no chart rows. Only a key
        // together with rows passes chartIndex and sets line mode 0. setupChartMarker runs before
        // setChartData in every branch.
        if (null == selectedOverview) {
            List<ChartDataItem> datas = new ArrayList<>();
            if (null != chartData) {
                chartData.setCategoryName("");
                datas.add(chartData);
            }
            setupChartMarker();
            lineChart.setChartData(datas, 0);
        } else {
            if (null != chartData) {
                chartData.setCategoryName(selectedOverview.getTitle());
            }
            if (TextUtils.isEmpty(selectedOverview.getKey())) {
                List<ChartDataItem> datas = new ArrayList<>();
                if (null != chartData) {
                    datas.add(chartData);
                }
                setupChartMarker();
                lineChart.setChartData(datas, 0);
            } else {
                if (null == chartData || null == chartData.getIndicatorsList() || chartData.getIndicatorsList().size() <= 0) {
                    List<ChartDataItem> datas = new ArrayList<>();
                    if (null != chartData) {
                        datas.add(chartData);
                    }
                    setupChartMarker();
                    lineChart.setChartData(datas, 0);
                } else {
                    setupChartMarker();
                    List<ChartDataItem> datas = new ArrayList<>();
                    datas.add(chartData);
                    lineChart.setChartData(datas, chartIndex);
                    lineChart.setLineMode(0);
                }
            }
        }
    }

    /**
     * 配置图表的 Marker
     */
    private void setupChartMarker() {
        lineChart.configure(R.layout.chart_marker_view, chartIndex, new AppLineChart.LineChartCallback() {
            @Override
            public void onMarkerSelected(View view, List<ChartLineItem> datas, Entry e, Highlight h) {
                // Points are keyed by the row index as a string, the same keys getTransItem
                // builds, so x is floored to an int first. For example, x 3.0 looks up "3". Each
                // series with a point there adds a tinted "title：value" row. The date shown is
                // that of the last series that has a point.
                if (null != datas && datas.size() > 0) {
                    TextView tvDateTime = view.findViewById(R.id.txt_datetime);
                    LinearLayout llContent = view.findViewById(R.id.ll_content);
                    String dateTime = "";
                    llContent.removeAllViews();
                    for (ChartLineItem item : datas) {
                        Map<String, ChartLineItem.Point> pointMap = item.getPoints();
                        ChartLineItem.Point point = pointMap.get("" + (int) Math.floor(e.getX()));
                        if (null != point) {
                            dateTime = point.getDatetime();
                            View valueView = LayoutInflater.from(NewSkuSaleActivity.this).inflate(R.layout.item_coord, null);
                            ImageView ivTag = valueView.findViewById(R.id.iv_tag);
                            TextView txtTitle = valueView.findViewById(R.id.txt_title);
                            ivTag.setColorFilter(item.getTintColor());
                            txtTitle.setText(item.getCategoryName() + "：" + point.getyValue());
                            llContent.addView(valueView);
                        }
                    }
                    tvDateTime.setText(dateTime);
                }
            }

            @Override
            public void onChartReady() {
            }

            @Override
            public String formatXLabel(float v, AxisBase axis) {
                String labelDesc;
                try {
                    // A negative position gives an empty label. Otherwise the value is truncated
                    // to a row index and that row's createTime is formatted. A null chartData or
                    // an index out of range is caught and also gives an empty label.
                    if (v < 0) {
                        labelDesc = "";
                    } else {
                        int index = (int) v;
                        String dateStr = chartData.getIndicatorsList().get(index).get("createTime");
                        labelDesc = FormatUtils.formatCompactDate(dateStr);
                    }
                } catch (Exception e) {
                    LogUtil.errorWithTag(TAG, 3, "xAxisValueFormatter error:" + e);
                    e.printStackTrace();
                    labelDesc = "";
                }
                return labelDesc;
            }

            @Override
            public LineTransItem getTransItem(ChartDataItem data) {
                // Rows with a missing or empty value under the selected key are skipped, which
                // leaves gaps keyed by row index. For example, values "5", "", "7" give points {0:
                // 5.0, 2: 7.0} and map keys "0" and "2".
                LineTransItem item = new LineTransItem();
                Map<Integer, Float> pointDatas = new HashMap<>();
                Map<String, ChartLineItem.Point> pointMap = new HashMap<>();
                if (null != data.getIndicatorsList()) {
                    for (int i = 0; i < data.getIndicatorsList().size(); i++) {
                        Map<String, String> pointItem = data.getIndicatorsList().get(i);
                        try {
                            String value = pointItem.get(selectedOverview.getKey());
                            if (null != value && !TextUtils.equals("", value)) {
                                // parseFloat runs before either put, so an unparsable value throws
                                // into the catch and neither map gets that row.
                                pointDatas.put(i, Float.parseFloat(value));
                                pointMap.put(i + "", new ChartLineItem.Point(FormatUtils.formatCompactDate(pointItem.get("createTime")), value));
                            }
                        } catch (Exception e) {
                            LogUtil.errorWithTag(TAG, 3, "transLineDatas error:" + e);
                            e.printStackTrace();
                        }
                    }
                }
                item.setPointDatas(pointDatas);
                item.setPointMap(pointMap);
                return item;
            }
        });
    }
}
