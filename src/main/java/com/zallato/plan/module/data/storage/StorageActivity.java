/*
 * Runs the stock analysis screen. It reads a structure type, channel and warehouse from the
 * launching intent and sets up two StorageFragment panes that the radio buttons switch between. It
 * then asks StoragePresenter for a stock overview. When the presenter calls back
 * onStockOverviewLoaded, the indicator strip is refilled with its first item selected and the
 * chart rows are stored in chartData. refreshChart then draws one line from the column named by
 * the selected indicator's key. Tapping another indicator redraws the chart, and onReload repeats
 * the whole load.
 */
package com.zallato.plan.module.data.storage;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.custom.AppLineChart;
import com.github.mikephil.charting.custom.entity.ChartDataItem;
import com.github.mikephil.charting.custom.entity.ChartLineItem;
import com.github.mikephil.charting.custom.entity.LineTransItem;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.data.pojo.StockOverviewPoJo;
import com.zallato.plan.module.data.storage.detail.StorageDetailsActivity;
import com.zallato.plan.module.data.storage.home.StorageFragment;
import com.zallato.plan.pub.adapter.SaleOverviewAdapter;
import com.zallato.plan.pub.bean.WarehouseBean;
import com.zallato.plan.pub.util.FormatUtils;
import com.zallato.plan.pub.widget.DividerGridItemDecoration;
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
 * 库存分析
 */

public class StorageActivity extends BaseRefreshActivity<StoragePresenter> implements StorageView {
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.tv_storage_date)
    TextView tvStorageDate;
    @BindView(R.id.rv_data_indicator)
    RecyclerView rvDataIndicator;
    @BindView(R.id.line_chart)
    AppLineChart lineChart;
    @BindView(R.id.app_bars)
    AppBarLayout appBars;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.rb_ware_house)
    RadioButton rbWareHouse;
    @BindView(R.id.rl_fill_storage_analysis)
    RelativeLayout rlFillStorageAnalysis;
    @BindView(R.id.tv_storage_analysis)
    TextView tvStorageAnalysis;
    @BindView(R.id.tv_storage_detail)
    TextView tvStorageDetails;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.tv_sale_structure)
    TextView tvSaleStructure;
    @BindView(R.id.rg_structure)
    RadioGroup rgStructure;
    @BindView(R.id.tv_channel)
    TextView tvChannel;

    /**
     * Chart rows from the latest response. It is replaced with a fresh empty item on every
     * callback, failures included, so an old series is never redrawn after a failed or empty load.
     */
    private ChartDataItem chartData;

    /**
     * Tags that line up with fragments by index: 0 is the pane built from structureType and 1 is
     * the pane built with type "3". Each fragment is added under its tag, so lookups by tag in
     * initData find panes the fragment manager has restored and do not create duplicates.
     */
    private String[] fragmentTags = new String[2];
    private Fragment[] fragments = new Fragment[2];

    private SaleOverviewAdapter adapter;

    /**
     * The highlighted indicator. Its key picks which column of each chart row becomes the y
     * values. It is null whenever the last successful load returned no list items.
     */
    private StockOverviewPoJo.StockOverview selectedOverview;

    /**
     * Index of the last chart row, passed to the chart as its starting position. A response with
     * no chart rows leaves it at the previous value.
     */
    private int lastChartIndex;
    private Calendar calendar;

    private String structureType;//structure类型

    private UserPoJo.Channel channel;
    private WarehouseBean warehouseBean;

    /**
     * The extra keys used here must match the ones read in initData. NEW_TASK is added because
     * Android requires it when an activity is started from a context that is not an Activity.
     */
    public static void start(Context context, String structureType, UserPoJo.Channel channel, WarehouseBean upshubean) {
        Intent starter = new Intent(context, StorageActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("structureType", structureType);
        starter.putExtra("channel", channel);
        starter.putExtra("warehouseBean", upshubean);
        context.startActivity(starter);
    }

    @Override
    protected StoragePresenter createPresenter() {
        return new StoragePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("库存分析");
        showToolbarRight();
        setToolbarRightIcon(R.drawable.ic_menu);
        // Only toggles between GONE and VISIBLE, so an INVISIBLE menu would stay as it is.
        setToolbarRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlMenu.getVisibility() == View.GONE) {
                    rlMenu.setVisibility(View.VISIBLE);
                } else if (rlMenu.getVisibility() == View.VISIBLE) {
                    rlMenu.setVisibility(View.GONE);
                }
            }
        });

        Intent intent = getIntent();
        // With no extras, all three fields stay null. The first pane then falls back to type "0",
        // while loadData still sends the null structureType.
        if (intent != null && intent.getExtras() != null) {
            structureType = intent.getStringExtra("structureType");
            channel = (UserPoJo.Channel) intent.getSerializableExtra("channel");
            warehouseBean = (WarehouseBean) intent.getSerializableExtra("warehouseBean");
        }

        fragmentTags[0] = "FRAGMENT_SALE_CHANNEL";
        fragmentTags[1] = "FRAGMENT_SALE_WARE_HOUSE";
        // Must run after the extras are read, because the titles depend on channel and
        // warehouseBean.
        updateTitle();
        // Reuses a fragment already restored under this tag, for example after a configuration
        // change. Creating a new one here would stack a second copy in the container.
        fragments[0] = getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
        if (fragments[0] == null) {
            // An empty or null structureType defaults the first pane to "0". The second pane
            // always uses "3", whatever the intent carried.
            if (TextUtils.isEmpty(structureType)) {
                fragments[0] = StorageFragment.newInstance("0", channel, warehouseBean);
            } else {
                fragments[0] = StorageFragment.newInstance(structureType, channel, warehouseBean);
            }
        }
        fragments[1] = getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
        if (fragments[1] == null) {
            fragments[1] = StorageFragment.newInstance("3", channel, warehouseBean);
        }
        // Shows the first pane. The second pane is not added until the user first taps its radio
        // button.
        switchFragment(0);


        // Starts with no data. The adapter's own list is later cleared and refilled in place by
        // onStockOverviewLoaded and read back here by position.
        adapter = new SaleOverviewAdapter(null, this);
        rvDataIndicator.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        rvDataIndicator.setAdapter(adapter);
        rvDataIndicator.addItemDecoration(new DividerGridItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.shape_item_white_line)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection by clearing every flag, marking only the tapped item,
                // and redrawing the whole list. refreshChart then rebuilds the series from the new
                // item's key.
                for (int i = 0; i < StorageActivity.this.adapter.getData().size(); i++) {
                    ((StockOverviewPoJo.StockOverview) StorageActivity.this.adapter.getData().get(i)).setSelected(false);
                }
                selectedOverview = (StockOverviewPoJo.StockOverview) StorageActivity.this.adapter.getData().get(position);
                selectedOverview.setSelected(true);
                StorageActivity.this.adapter.notifyDataSetChanged();

                refreshChart();
            }
        });

        // The loading indicator stays up until onStockOverviewLoaded hides it, on success and on
        // failure alike.
        showLoading();
        loadData();
    }

    /**
     * A channel with a non-empty number shows its name, switches the header to the TOP10 view and
     * hides the structure toggle. Otherwise the overall titles are shown. The warehouse check runs
     * last, so when both a channel and a warehouse are set, the warehouse title wins.
     */
    private void updateTitle() {
        if (channel != null && !TextUtils.isEmpty(channel.getChannelNo())) {
            tvChannel.setText(channel.getChannelName());
            tvSaleStructure.setText("商品 TOP10");
            rgStructure.setVisibility(View.GONE);
        } else {
            tvChannel.setText("库存总览");
            tvSaleStructure.setText("库存构成");
        }
        if (warehouseBean != null && !TextUtils.isEmpty(warehouseBean.getWarehouseCode())) {
            tvChannel.setText("渠道总览 - " + warehouseBean.getWarehouseName());
            tvSaleStructure.setText("商品 TOP10");
            rgStructure.setVisibility(View.GONE);
        }
    }


    /**
     * Only fragments already added are told to reload, so a pane the user has never opened is
     * skipped. The channel category is always sent empty, and a null channel or warehouse is sent
     * as an empty string.
     */
    private void loadData() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof StorageFragment && fragment.isAdded()) {
                ((StorageFragment) fragment).reloadIfNeeded();
            }
        }
        presenter.loadStockOverview("", channel != null ? channel.getChannelNo() : "", warehouseBean != null ? warehouseBean.getWarehouseCode() : "", structureType);
    }

    /**
     * Adds the target fragment on first use, under its tag, then shows it and hides every other
     * added fragment. Fragments never added are left alone. commitAllowingStateLoss lets this run
     * after the state has been saved without throwing, at the cost of the change possibly not
     * surviving a restore.
     */
    public void switchFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (!fragment.isAdded() && i == index) {
                ft.add(R.id.fragment_container, fragment, fragmentTags[i]);
            }

            if (i == index) {
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * The mask and the outer menu area both only close the menu. The analysis entry just closes
     * it, because this screen is the analysis. The detail entry opens StorageDetailsActivity and
     * then closes the menu. The two radio buttons switch panes.
     */
    @OnClick({R.id.tv_storage_detail, R.id.tv_storage_analysis, R.id.rl_fill_storage_analysis, R.id.mask, R.id.rb_channel, R.id.rb_ware_house})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.mask:
                if (rlMenu.getVisibility() == View.VISIBLE) {
                    rlMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_fill_storage_analysis:
                if (rlMenu.getVisibility() == View.VISIBLE) {
                    rlMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_storage_analysis:
                rlMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_storage_detail:
                StorageDetailsActivity.start(this);
                rlMenu.setVisibility(View.GONE);
                break;
            case R.id.rb_channel:
                switchFragment(0);
                break;
            case R.id.rb_ware_house:
                switchFragment(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStockOverviewLoaded(boolean isOk, String msg, StockOverviewPoJo data) {
        // The loading and pull-to-refresh indicators end before the result is checked, so neither
        // stays stuck after a failure.
        hideLoading();
        finishRefresh();
        if (isOk) {
            adapter.getData().clear();
            // Cleared first, so an empty list leaves no indicator selected and refreshChart draws
            // an empty chart.
            selectedOverview = null;
            if (data != null && data.getListData() != null && data.getListData().size() > 0) {
                adapter.getData().addAll(data.getListData());
                selectedOverview = data.getListData().get(0);
                selectedOverview.setSelected(true);
            }

            adapter.notifyDataSetChanged();

            chartData = new ChartDataItem();

            // The date label, calendar and lastChartIndex change only when chart rows are present.
            // An empty response keeps their previous values.
            if (data != null && data.getCharts() != null && data.getCharts().size() > 0) {
                tvStorageDate.setText(data.getToday());
                calendar = Calendar.getInstance(Locale.CHINA);
                String strTime = data.getCharts().get(0).get("createTime");
                try {
                    // createTime is parsed as yyyyMMdd. If parsing fails, the stack trace is
                    // printed and the calendar keeps the current time.
                    calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(strTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar last = Calendar.getInstance(Locale.CHINA);
                strTime = data.getCharts().get(data.getCharts().size() - 1).get("createTime");
                try {
                    last.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(strTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Seven rows, for example, give index 6, which is the most recent end of the
                // series if rows are in date order.
                lastChartIndex = data.getCharts().size() - 1;
                chartData.setIndicatorsList(data.getCharts());
            }

            refreshChart();
        } else {
            chartData = new ChartDataItem();
            refreshChart();
            // On failure, the empty chart is drawn before the server message is shown.
            showToast(msg);
        }
    }

    /**
     * Chooses one of three draws. With no selection, an unnamed item is drawn at position 0. With
     * a selection but an empty key or no rows, the item is named but has no data. Otherwise the
     * full series is drawn at lastChartIndex in line mode 0. configure is redone before every
     * setChartData so the chart receives the current lastChartIndex.
     */
    private void refreshChart() {
        if (selectedOverview == null) {
            List<ChartDataItem> chartItems = new ArrayList<>();
            if (chartData != null) {
                // Clears the name left over from an earlier selection, so the marker does not
                // label an empty chart with a stale indicator.
                chartData.setCategoryName("");
                chartItems.add(chartData);
            }

            setupChartMarker();
            lineChart.setChartData(chartItems, 0.0F);
        } else {
            if (chartData != null) {
                chartData.setCategoryName(selectedOverview.getTitle());
            }
            if (TextUtils.isEmpty(selectedOverview.getKey()) || chartData == null || chartData.getIndicatorsList() == null || chartData.getIndicatorsList().size() <= 0) {
                List<ChartDataItem> chartItems = new ArrayList<>();
                if (chartData != null) {
                    chartItems.add(chartData);
                }

                setupChartMarker();
                lineChart.setChartData(chartItems, 0.0F);
            } else {
                setupChartMarker();

                List<ChartDataItem> chartItems = new ArrayList<>();
                chartItems.add(chartData);
                lineChart.setChartData(chartItems, lastChartIndex);
                lineChart.setLineMode(0);
            }
        }
    }


    /**
     * Every callback reads the chartData and selectedOverview fields at the moment it is invoked,
     * so redraws after a new selection pick up the new key without rebuilding anything else.
     */
    private void setupChartMarker() {
        lineChart.configure(R.layout.chart_marker_view, lastChartIndex, new AppLineChart.LineChartCallback() {
            @Override
            public void onMarkerSelected(View markerView, List<ChartLineItem> lines, Entry e, Highlight highlight) {
                if (lines != null && lines.size() > 0) {
                    TextView txtDatetime = markerView.findViewById(R.id.txt_datetime);
                    LinearLayout llContent = markerView.findViewById(R.id.ll_content);

                    String strDatetime = "";
                    llContent.removeAllViews();
                    for (ChartLineItem item : lines) {
                        // Points are keyed by row index as text, matching the keys built in
                        // getTransItem. An x of 3.0 becomes "3" and finds row 3. Lines with no
                        // point at that index are skipped. The date shown comes from the last line
                        // that had one.
                        ChartLineItem.Point p = item.getPoints().get("" + (int) Math.floor(e.getX()));
                        if (p != null) {
                            strDatetime = p.getDatetime();
                            View llItem = LayoutInflater.from(StorageActivity.this).inflate(R.layout.item_coord, null);
                            ImageView imgCircle = llItem.findViewById(R.id.iv_tag);
                            TextView txtTitle = llItem.findViewById(R.id.txt_title);
                            imgCircle.setColorFilter(item.getTintColor());
                            txtTitle.setText(item.getCategoryName() + "：" + p.getyValue());

                            llContent.addView(llItem);
                        }
                    }
                    txtDatetime.setText(strDatetime);
                }
            }

            @Override
            public String formatXLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
                String strVal = "";
                try {
                    // A negative position gets no label. An index past the last row, or missing
                    // chartData, throws and is caught, so the label also stays empty.
                    if (value < 0) {
                        strVal = "";
                    } else {
                        String strDatetime = chartData.getIndicatorsList().get((int) value).get("createTime");
                        strVal = FormatUtils.formatCompactDate(strDatetime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return strVal;
            }

            @Override
            public void onChartReady() {

            }

            @Override
            public LineTransItem getTransItem(ChartDataItem chartItem) {
                LineTransItem transItem = new LineTransItem();
                Map<Integer, Float> pointDatas = new HashMap<>();
                Map<String, ChartLineItem.Point> pointMap = new HashMap<>();
                if (chartItem.getIndicatorsList() != null) {
                    // Keeps each row's original index as its x, so skipped rows leave gaps instead
                    // of shifting later points. For example, values "12.5", "" and "8" give points
                    // {0: 12.5, 2: 8}. A value that fails to parse throws before either map is
                    // written, so that row is dropped from both.
                    for (int i = 0; i < chartItem.getIndicatorsList().size(); i++) {
                        Map<String, String> map = chartItem.getIndicatorsList().get(i);
                        try {
                            String strMoney = map.get(selectedOverview.getKey());
                            if (strMoney != null && !"".equals(strMoney)) {
                                pointDatas.put(i, Float.parseFloat(strMoney));

                                pointMap.put(i + "", new ChartLineItem.Point(FormatUtils.formatCompactDate(map.get("createTime")), strMoney));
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
        });
    }

    /**
     * Pull-to-refresh takes the same path as the first load. onStockOverviewLoaded ends the
     * refresh indicator.
     */
    @Override
    public void onReload() {
        loadData();
    }
}
