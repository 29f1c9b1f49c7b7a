/*
 * Shows a sales-analysis screen for an optional channel and shop. The screen has a horizontal
 * strip of overview indicators, a line chart for the selected indicator, and three structure
 * fragments switched by radio buttons. initData reads the launch extras, builds the fragments and
 * adapter and sets the default day and month ranges, then calls loadSaleData. loadSaleData
 * refreshes the added fragments and asks the presenter for overview data. The answer comes back
 * through onSaleOverviewResult, which fills the strip, picks the first item and rebuilds chartData
 * before refreshChart redraws. The scopeType field decides which of the two stored ranges is sent,
 * shown and edited by the date picker.
 */
package com.zallato.plan.module.data.sale;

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
import android.util.Log;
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
import com.zallato.plan.module.data.pojo.SaleOverviewPoJo;
import com.zallato.plan.module.data.sale.home.SaleAnalysisFragment;
import com.zallato.plan.pub.adapter.SaleOverviewAdapter;
import com.zallato.plan.pub.bean.ShopBean;
import com.zallato.plan.pub.util.FormatUtils;
import com.zallato.plan.pub.widget.DividerGridItemDecoration;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseRefreshActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 销售分析页面
 */

public class SaleAnalysisActivity extends BaseRefreshActivity implements SaleOverviewCallback {

    private static final String LOG_TAG = SaleAnalysisActivity.class.getSimpleName();

    @BindView(R.id.rb_day)
    RadioButton rbDay;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rg_time_selection)
    RadioGroup rgTimeSelection;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.rv_data_indicator)
    RecyclerView rvDataIndicator;
    @BindView(R.id.line_chart)
    AppLineChart lineChart;
    @BindView(R.id.rb_channel)
    RadioButton rbChannel;
    @BindView(R.id.rb_category)
    RadioButton rbCategory;
    @BindView(R.id.rb_level)
    RadioButton rbLevel;
    @BindView(R.id.app_bars)
    AppBarLayout appBars;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.tv_sale_structure)
    TextView tvSaleStructure;
    @BindView(R.id.rg_structure)
    RadioGroup rgStructure;

    /**
     * Both ranges are kept side by side, so switching between day and month mode brings back the
     * last range chosen in that mode.
     */
    private DateSelection dayRange;
    private DateSelection monthRange;
    /**
     * Only compared against "0"; loadSaleData, showDatePicker, applyScope and getCurrentScope
     * treat any other value as month mode.
     */
    private String scopeType = "0"; // 时间类型 0-日， 1-月
    /**
     * Its key picks the column that getTransItem plots; null means the strip is empty and the
     * chart is drawn blank.
     */
    private SaleOverviewPoJo.SaleOverview selectedOverview; // header选中的数据项

    /**
     * Rebuilt on every presenter result; its indicators list holds one map per chart point, read
     * both by indicator key and by "createTime".
     */
    private ChartDataItem chartData;
    /**
     * Taken from the first chart row's createTime; if that text fails to parse, it keeps the
     * current time.
     */
    private Calendar chartStartDate; // 下方图表的起始时间
    /**
     * Set to the last row on each non-empty result, so with 8 rows the marker starts on index 7,
     * the newest point.
     */
    private int markerIndex = 0; //指定MarkerView显示哪天的数据

    private SaleOverviewAdapter indicatorAdapter;

    /**
     * Indexes 0, 1 and 2 match the channel, category and level buttons and the type string given
     * to each fragment; the tags let restored fragments be found again.
     */
    private String[] fragmentTags = new String[3];
    private Fragment[] fragments = new Fragment[3];

    private String structureType;
    private UserPoJo.Channel channel; // 选中的渠道
    private ShopBean shop; // 选中的店铺

    /**
     * Extra keys here must match the ones read in initData. Android requires
     * FLAG_ACTIVITY_NEW_TASK when starting from a context that is not an Activity.
     */
    public static void start(Context context, String structureType, UserPoJo.Channel channel, ShopBean shopBean) {
        Intent starter = new Intent(context, SaleAnalysisActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("structureType", structureType);
        starter.putExtra("channel", channel);
        starter.putExtra("shopBean", shopBean);
        context.startActivity(starter);
    }

    protected SaleOverviewPresenter createPresenter() {
        return new SaleOverviewPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_analysis;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("销售分析");

        // Extras are optional; without them, channel, shop and structureType stay null and the
        // screen shows the overall view.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            structureType = intent.getStringExtra("structureType");
            channel = (UserPoJo.Channel) intent.getSerializableExtra("channel");
            shop = (ShopBean) intent.getSerializableExtra("shopBean");
        }
        fragmentTags[0] = "FRAGMENT_SALE_CHANNEL";
        fragmentTags[1] = "FRAGMENT_SALE_CATEGORY";
        fragmentTags[2] = "FRAGMENT_SALE_LEVEL";

        // A channel that has a number limits the screen to that channel and hides the structure
        // selector.
        if (channel != null && !TextUtils.isEmpty(channel.getChannelNo())) {
            tvChannel.setText(channel.getChannelName());
            tvSaleStructure.setText("店铺销售构成");
            rgStructure.setVisibility(View.GONE);
        } else {
            tvChannel.setText("销售总览");
        }

        // A shop with a code overrides the channel title, hides the channel button and checks
        // category instead.
        String shopCode = "";
        if (shop != null && !TextUtils.isEmpty(shop.getShopCode())) {
            tvChannel.setText(shop.getShopName());
            tvSaleStructure.setText("销售构成");
            tvSaleStructure.setVisibility(View.VISIBLE);
            rbChannel.setVisibility(View.GONE);
            rbCategory.setChecked(true);
            shopCode = shop.getShopCode();
        }

        // Looking up by tag first reuses fragments the manager restored after recreation, rather
        // than adding a second copy to the container.
        fragments[0] = getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
        if (fragments[0] == null) {
            fragments[0] = SaleAnalysisFragment.newInstance("0", channel, shop);
        }
        fragments[1] = getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
        if (fragments[1] == null) {
            fragments[1] = SaleAnalysisFragment.newInstance("1", channel, shop);
        }
        fragments[2] = getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
        if (fragments[2] == null) {
            fragments[2] = SaleAnalysisFragment.newInstance("2", channel, shop);
        }
        // Shows category (1) when a shop code is set and channel (0) otherwise, matching the
        // checked button.
        showFragment(TextUtils.isEmpty(shopCode) ? 0 : 1);
        if (!TextUtils.isEmpty(shopCode)) {
            rbChannel.setVisibility(View.GONE);
        }

        // Starts with no data; onSaleOverviewResult fills it.
        indicatorAdapter = new SaleOverviewAdapter(null, this);
        rvDataIndicator.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDataIndicator.setAdapter(indicatorAdapter);
        rvDataIndicator.addItemDecoration(new DividerGridItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.shape_item_white_line)));
        indicatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared before the clicked item is set, so exactly one item is
                // marked selected. The chart is redrawn for the new key before the strip repaints.
                for (int i = 0; i < indicatorAdapter.getData().size(); i++) {
                    ((SaleOverviewPoJo.SaleOverview) indicatorAdapter.getData().get(i)).setSelected(false);
                }
                selectedOverview = (SaleOverviewPoJo.SaleOverview) indicatorAdapter.getData().get(position);
                selectedOverview.setSelected(true);
                refreshChart();
                indicatorAdapter.notifyDataSetChanged();
            }
        });

        // Both ranges must exist before tvTime is set and before loadSaleData reads one of them.
        initDayScope();
        initMonthScope();
        tvTime.setText(dayRange.getRangeText());
        showLoading();
        loadSaleData();
    }

    /**
     * Refreshes each structure fragment already added to the manager, whether hidden or shown. It
     * then requests overview data for the active range using its compact start and end texts.
     * Empty strings are sent when no channel or shop is set.
     */
    private void loadSaleData() {
        for(Fragment fragment : fragments) {
            if (fragment instanceof SaleAnalysisFragment && fragment.isAdded()) {
                ((SaleAnalysisFragment) fragment).refreshData();
            }
        }

        // The cast relies on the inherited presenter being the SaleOverviewPresenter that
        // initPresenter returns; the result arrives in onSaleOverviewResult.
        DateSelection scope = "0".equals(scopeType)?dayRange:monthRange;
        ((SaleOverviewPresenter) presenter).loadSaleOverview(scope.getStartText(), scope.getEndText(), scopeType,
                channel != null ? channel.getChannelNo() : "",
                "",
                shop != null ? shop.getShopCode() : "",
                structureType);
    }

    /**
     * A fragment is added to the container only when it is first shown. The target is shown and
     * every other added fragment is hidden, all in one transaction.
     */
    public void showFragment(int position) {
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        for(int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (!fragment.isAdded()) {
                if (i == position)
                    fts.add(R.id.fragment_container, fragment, fragmentTags[i]);
            }
            if (i == position) {
                fts.show(fragment);
            }else{
                if(fragment.isAdded()){
                    fts.hide(fragment);
                }
            }
        }
        // Does not throw if run after the state was saved, at the cost that this change may not
        // survive restoration.
        fts.commitAllowingStateLoss();
    }

    /**
     * Day and month switch the active range, show its text and reload. The time frame opens the
     * picker. The three structure buttons only swap fragments and do not reload.
     */
    @OnClick({R.id.rb_day, R.id.rb_month, R.id.fl_time, R.id.rb_channel, R.id.rb_category, R.id.rb_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_day:
                scopeType = "0";
                tvTime.setText(dayRange.getRangeText());
                loadSaleData();
                break;
            case R.id.rb_month:
                scopeType = "1";
                tvTime.setText(monthRange.getRangeText());
                loadSaleData();
                break;
            case R.id.fl_time:
                showDatePicker();
                break;
            case R.id.rb_channel:
                showFragment(0);
                break;
            case R.id.rb_category:
                showFragment(1);
                break;
            case R.id.rb_level:
                showFragment(2);
                break;
        }
    }

    /**
     * The default day range runs from seven days before today to yesterday, so if today is day N
     * it covers N-7 to N-1, seven days inclusive. Display text uses dashes and request text uses
     * compact digits.
     */
    private void initDayScope() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat resultSdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

        Calendar day7 = Calendar.getInstance();                 //当前时间7天前
        day7.add(Calendar.DAY_OF_YEAR, -7);

        Calendar yestoday = Calendar.getInstance();             //当前时间1天前
        yestoday.add(Calendar.DAY_OF_YEAR, -1);

        dayRange = new DateSelection();
        dayRange.setType(CalendarType.DAY_SCOPE);
        dayRange.setStartDate(day7);
        dayRange.setEndDate(yestoday);
        String showText = String.format("%s至%s", sdf.format(day7.getTime()), sdf.format(yestoday.getTime()));
        dayRange.setRangeText(showText);
        dayRange.setStartText(resultSdf.format(day7.getTime()));
        dayRange.setEndText(resultSdf.format(yestoday.getTime()));
    }

    /**
     * The default month range is the current month alone. The start moves to day 1 and the end to
     * the month's last day, so both request texts give the same year and month.
     */
    private void initMonthScope() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        SimpleDateFormat resultSdf = new SimpleDateFormat("yyyyMM", Locale.CHINA);

        Calendar startDate = Calendar.getInstance();
        // This set call keeps the current time of day; only the date moves to the 1st.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        monthRange = new DateSelection();
        monthRange.setType(CalendarType.MONTH_SCOPE);
        monthRange.setStartDate(startDate);
        monthRange.setEndDate(endDate);

        String showText = String.format("%s至%s", sdf.format(startDate.getTime()), sdf.format(endDate.getTime()));
        monthRange.setRangeText(showText);
        monthRange.setStartText(resultSdf.format(startDate.getTime()));
        monthRange.setEndText(resultSdf.format(endDate.getTime()));
    }

    /** 展示时间选择日期 */
    public void showDatePicker() {
        // The local scopeType shadows the field and holds the dialog's calendar type, while
        // this.scopeType still picks the stored range.
        DateSelection scope = dayRange;
        CalendarType scopeType = CalendarType.DAY_SCOPE;
        if (!"0".equals(this.scopeType)) {
            scope = monthRange;
            scopeType = CalendarType.MONTH_SCOPE;
        }
        CalendarDialog.Builder builder = new CalendarDialog.Builder(this)
                .setCalendarType(scopeType)
                .setRangeStart(scope.getStartDate())
                .setRangeEnd(scope.getEndDate())
                .setListener(new OnResultListener() {
                    @Override
                    public void onResult(DateSelection result) {
                        switch (result.getType()) {
                            case DAY_SCOPE:
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                SimpleDateFormat resultSdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                                // A single picked day arrives without an end date; reusing the
                                // start turns it into a one-day range.
                                if (result.getEndDate() == null) {
                                    result.setEndDate(result.getStartDate());
                                }
                                result.setRangeText(String.format("%s至%s", sdf.format(result.getStartDate().getTime()), sdf.format(result.getEndDate().getTime())));
                                result.setStartText(resultSdf.format(result.getStartDate().getTime()));
                                result.setEndText(resultSdf.format(result.getEndDate().getTime()));
                                // The formats match initDayScope, so picked and default ranges
                                // send text of the same shape.
                                applyScope(result);
                                break;
                            case MONTH_SCOPE:
                                sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
                                resultSdf = new SimpleDateFormat("yyyyMM", Locale.CHINA);
                                // As with days, a single picked month becomes a range from that
                                // month to itself.
                                if (result.getEndDate() == null) {
                                    result.setEndDate(result.getStartDate());
                                }
                                result.setRangeText(String.format("%s至%s", sdf.format(result.getStartDate().getTime()), sdf.format(result.getEndDate().getTime())));
                                result.setStartText(resultSdf.format(result.getStartDate().getTime()));
                                result.setEndText(resultSdf.format(result.getEndDate().getTime()));
                                applyScope(result);
                                break;
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * Stores the result into the range for the current mode, not the result's own type, then
     * reloads.
     */
    private void applyScope(DateSelection scope) {
        tvTime.setText(scope.getRangeText());
        if ("0".equals(scopeType)) {
            dayRange = scope;
        } else {
            monthRange = scope;
        }
        loadSaleData();
    }

    @Override
    public void onSaleOverviewResult(boolean success, String msg, SaleOverviewPoJo salesPoJo) {
        // The loading and pull-to-refresh indicators end on both success and failure.
        hideLoading();
        finishRefresh();
        if (success) {
            // The old list and selection are dropped first, so a result with no list leaves an
            // empty strip and a null selection.
            indicatorAdapter.getData().clear();
            selectedOverview = null;
            if (salesPoJo != null
                    && salesPoJo.getListData() != null
                    && salesPoJo.getListData().size() > 0) {
                indicatorAdapter.getData().addAll(salesPoJo.getListData());
                // The first item becomes the default selection, so the chart shows its key.
                selectedOverview = salesPoJo.getListData().get(0);
                selectedOverview.setSelected(true);
            }
            indicatorAdapter.notifyDataSetChanged();

            // A fresh item replaces the previous chart even when the result has no rows; in that
            // case markerIndex and chartStartDate keep their earlier values.
            chartData = new ChartDataItem();
            if (salesPoJo != null && salesPoJo.getCharts() != null && salesPoJo.getCharts().size() > 0) {
                chartStartDate = Calendar.getInstance(Locale.CHINA);
                // Rows are untyped maps; createTime is parsed as compact year, month and day.
                String createTimeText = (String) ((Map) salesPoJo.getCharts().get(0)).get("createTime");
                try {
                    chartStartDate.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(createTimeText));
                } catch (ParseException e) {
                    LogUtil.errorWithTag(LOG_TAG, Log.DEBUG, "getSaleOverviewRst scopeStartDate error:" + e);
                    e.printStackTrace();
                }

                Calendar endDate = Calendar.getInstance(Locale.CHINA);
                String endDateText = (String) ((Map) salesPoJo.getCharts().get(salesPoJo.getCharts().size() - 1)).get("createTime");
                try {
                    endDate.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(endDateText));
                } catch (ParseException e) {
                    LogUtil.errorWithTag(LOG_TAG, Log.DEBUG, "getSaleOverviewRst scopeEndDate error:" + e);
                    e.printStackTrace();
                }
                // The marker starts on the newest row.
                markerIndex = salesPoJo.getCharts().size() - 1;
                chartData.setIndicatorsList(salesPoJo.getCharts());
            }
            refreshChart();
        } else {
            // On failure the chart is cleared to an empty item and the message is shown as a
            // toast.
            chartData = new ChartDataItem();
            refreshChart();
            showToast(msg);
        }
    }

    /**
     * Returns the month range for any mode other than "0".
     */
    public DateSelection getCurrentScope() {
        return "0".equals(scopeType) ? dayRange : monthRange;
    }

    public String getScopeType() {
        return scopeType;
    }

    /**
     * Chooses one of three draws. With no selection, it draws a blank chart with offset 0. With a
     * selection but no key or no rows, it draws an empty chart titled with that selection.
     * Otherwise it draws the data with the marker on markerIndex.
     */
    private void refreshChart() {
        if (selectedOverview == null) { // 数据为空，选中的项为空
            List<ChartDataItem> entities = new ArrayList<>();
            if (chartData != null) {
                chartData.setCategoryName("");
                entities.add(chartData);
            }
            configureChart();
            lineChart.setChartData(entities, 0.0F);
        } else {
            if (chartData != null) {
                chartData.setCategoryName(selectedOverview.getTitle());
            }
            if (TextUtils.isEmpty(selectedOverview.getKey())
                    || chartData == null
                    || chartData.getIndicatorsList() == null
                    || chartData.getIndicatorsList().size() <= 0) {
                List<ChartDataItem> entities = new ArrayList<>();
                if (chartData != null) {
                    entities.add(chartData);
                }
                configureChart();
                lineChart.setChartData(entities, 0.0F);
            } else {
                // configureChart runs first so the chart takes the current markerIndex.
                configureChart();
                List<ChartDataItem> entities = new ArrayList<>();
                entities.add(chartData);
                lineChart.setChartData(entities, markerIndex);
                lineChart.setLineMode(0);
            }
        }
    }

    /**
     * Runs before every setChartData, so the chart gets the current markerIndex and callbacks that
     * read the current selectedOverview and chartData.
     */
    private void configureChart() {
        lineChart.configure(R.layout.chart_marker_view, markerIndex, new AppLineChart.LineChartCallback() {
            @Override
            public void onChartReady() {
            }

            @Override
            public LineTransItem getTransItem(ChartDataItem entity) {
                LineTransItem data = new LineTransItem();
                Map<Integer, Float> datas = new HashMap<>();
                Map<String, ChartLineItem.Point> pointMap = new HashMap<>();
                float val;
                if (entity.getIndicatorsList() != null) {
                    Map<String, String> dateData;
                    // For each row i it reads the selected key's value, and rows with a missing or
                    // empty value leave a gap at i. datas maps i to the parsed float. pointMap
                    // maps i as text to the formatted date and raw value, which is the key
                    // onMarkerSelected looks up.
                    for (int i = 0; i < entity.getIndicatorsList().size(); i++) {
                        dateData = entity.getIndicatorsList().get(i);
                        // A row that fails is logged and skipped without stopping the loop.
                        try {
                            String keyData = dateData.get(selectedOverview.getKey());
                            if (keyData != null && !"".equals(keyData)) {
                                val = Float.parseFloat(keyData);
                                datas.put(i, val);
                                pointMap.put(i + "", new ChartLineItem.Point(FormatUtils.formatCompactDate(dateData.get("createTime")), keyData));
                            }
                        } catch (Exception e) {
                            LogUtil.errorWithTag(LOG_TAG, Log.DEBUG, "transLineDatas error:" + e);
                            e.printStackTrace();
                        }
                    }
                }
                data.setPointDatas(datas);
                data.setPointMap(pointMap);
                return data;
            }

            @Override
            public String formatXLabel(float value, AxisBase xAxis) {
                String showText = "";
                try {
                    // The axis value is cut down to a row index, so 2.7 reads row 2. A negative
                    // value, a missing row or a missing list gives an empty label, and any error
                    // is caught and logged.
                    if (value < 0) {
                        showText = "";
                    } else {
                        showText = FormatUtils.formatCompactDate((String) ((Map) chartData.getIndicatorsList().get((int) value)).get("createTime"));
                    }
                } catch (Exception e) {
                    LogUtil.errorWithTag(LOG_TAG, Log.DEBUG, "xAxisValueFormatter error:" + e);
                    e.printStackTrace();
                }
                return showText;
            }

            @Override
            public void onMarkerSelected(View marker, List<ChartLineItem> others, Entry e, Highlight highlight) {
                if (others != null && others.size() > 0) {
                    TextView txtDate = (TextView) marker.findViewById(R.id.txt_datetime);
                    LinearLayout llContent = (LinearLayout) marker.findViewById(R.id.ll_content);
                    String dateTime = "";
                    // Old lines are removed first so the marker never keeps rows from a previous
                    // point.
                    llContent.removeAllViews();
                    for (ChartLineItem other : others) {
                        // The floor of the entry's x, as text, matches the pointMap keys written
                        // in getTransItem; for example, x 3.0 looks up "3".
                        ChartLineItem.Point point = other.getPoints().get("" + (int) Math.floor(e.getX()));
                        if (point != null) {
                            // When several series match, the date from the last one is shown.
                            dateTime = point.getDatetime();
                            View subView = LayoutInflater.from(SaleAnalysisActivity.this).inflate(R.layout.item_coord, null);
                            ImageView ivTag = (ImageView) subView.findViewById(R.id.iv_tag);
                            TextView txtName = (TextView) subView.findViewById(R.id.txt_title);
                            ivTag.setColorFilter(other.getTintColor());
                            txtName.setText(other.getCategoryName() + "：" + point.getyValue());
                            llContent.addView(subView);
                        }
                    }
                    txtDate.setText(dateTime);
                }
            }
        });
    }

    /**
     * Returns the SaleOverviewPresenter that loadSaleData casts back.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected boolean isEnableHeaderTranslation() {
        return false;
    }

    /**
     * Repeats the request with the current mode and range.
     */
    @Override
    public void onReload() {
        loadSaleData();
    }
}
