/*
 * Extends LineChart with two steps. configure sets up touch, the marker, the axes and the legend.
 * setChartData builds one line per input item on a BackgroundTask and applies the result when the
 * task completes. A LineChartCallback supplies each item's point values, formats x labels, is told
 * when the chart is ready and receives marker taps along with the ChartLineItem list of the last
 * applied build. refreshData and setChartData both advance buildGeneration, and a finished build
 * replaces the data and lineItems only if no later reset or build has started since. lineMode
 * affects only data sets created after it is set.
 */
package com.github.mikephil.charting.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.custom.entity.ChartDataItem;
import com.github.mikephil.charting.custom.entity.ChartLineItem;
import com.github.mikephil.charting.custom.entity.LineTransItem;
import com.github.mikephil.charting.custom.view.DefaultMarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.BackgroundTask;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Line chart component
 *
 */
public class AppLineChart extends LineChart {
    /**
     * Set in configure and consulted on every build, label format, marker tap and ready
     * notification; each use checks it for null first.
     */
    private LineChartCallback callback;
    /**
     * ChartLineItem list from the most recently accepted build, passed to onMarkerSelected; null
     * after refreshData and until a background build's result is accepted.
     */
    private List<ChartLineItem> lineItems;
    // bumped on each reset or build so that only the latest build is applied
    private int buildGeneration;
    // line chart mode
    // 0: bezier lines with filled background color
    // 1: linear lines without background color
    // 3: bezier lines with circles and filled background color, the first line in green
    private int lineMode;
    /**
     * Used as the x axis maximum; buildLineData makes entries for x from 0 up to that maximum, so
     * a value of 23 gives 24 points per line.
     */
    private float xGranularity;
    /**
     * Fixed x label count that setChartData uses when it is above zero; zero or less falls back to
     * calculateLabelCount. configure ignores it.
     */
    private int labelCount;
    //custom resource id for MarkerView
    private int markerResId;

    public void setLabelCount(int labelCount){
        this.labelCount = labelCount;
    }

    /**
     * Read each time a data set is created by refreshData or buildLineData, so a change shows only
     * after the next reset or build; values other than 0, 1 and 3 leave the mode-specific styling
     * unset.
     */
    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    public AppLineChart(Context context) {
        super(context);
    }

    public AppLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the chart up before data is shown: stores the callback and granularity, installs the
     * marker and axis formatter, then loads a single placeholder point via refreshData, which
     * already reports onChartReady to the new callback.
     */
    public void configure(int markerResource, final float xGranularity, LineChartCallback callback) {
        this.xGranularity = xGranularity;
        this.callback = callback;
        this.markerResId = markerResource;
        //configure line chart area
        setTouchEnabled(true);
        setDragEnabled(true);
        setScaleEnabled(false);
        setPinchZoom(false);
        getDescription().setEnabled(false);
        // create a custom MarkerView and set it to the chart
        DefaultMarkerView marker = new DefaultMarkerView(getContext(), markerResId, new DefaultMarkerView.MarkerCallback() {
            @Override
            public void onMarkerSelected(View view, Entry main, Highlight highlight) {
                // lineItems may still be null here if no build has been accepted yet, and the
                // callback receives it as is.
                if (AppLineChart.this.callback != null) {
                    AppLineChart.this.callback.onMarkerSelected(view, lineItems, main, highlight);
                }
            }
        });
        marker.setChartView(this); // For bounds control
        setMarker(marker); // Set the marker to the chart
        //configure xAxis
        XAxis xAxis = getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // custom the label value
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Without a callback, labels show the value truncated toward zero, so 2.7 becomes
                // "2".
                if (AppLineChart.this.callback != null) {
                    return AppLineChart.this.callback.formatXLabel(value, axis);
                } else {
                    return "" + (int) value;
                }
            }

        });
        xAxis.setAxisMaximum(this.xGranularity);
        // The label count is derived after the maximum is set because calculateLabelCount reads
        // that maximum back from the axis.
        getXAxis().setLabelCount(calculateLabelCount(), true);

        //configure yAxis
        YAxis leftAxis = getAxisLeft();
        leftAxis.removeAllLimitLines();
        // Pins the y axis to start at 0 rather than at the data minimum.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        //hide top line
        leftAxis.setDrawTopYLabelEntry(false);
        leftAxis.setAxisLineWidth(1f);
        //line count for  y Axis
        leftAxis.setLabelCount(5);

        // hide right side
        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);

        //load empty data
        refreshData();
        animateXY(500, 500);

        //configure the legend
        Legend l = getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    }

    /**
     * Resets to one placeholder point: drops any highlight, advances buildGeneration so a build
     * still in flight is discarded on arrival, and clears lineItems. An existing first data set
     * has its entries replaced in place; otherwise a fresh LineData is created in the current
     * lineMode. Either way onChartReady fires at once.
     */
    private void refreshData() {
        highlightValues((Highlight[]) null);
        buildGeneration++;
        lineItems = null;
        ArrayList<Entry> values = new ArrayList<Entry>();
        // The third argument is kept as the entry's data object; the placeholder and gap-filled
        // entries carry false there, while real points carry none.
        Entry defaultEntry = new Entry(0, 10f, false);
        values.add(defaultEntry);

        // create a dataset and give it a type
        if (getData() != null && getData().getDataSetCount() > 0) {
            ((LineDataSet) getData().getDataSetByIndex(0)).setValues(values);
            // Both notifications are needed after setValues: the data recomputes its bounds, then
            // the chart recomputes its axes and layout from them.
            getData().notifyDataChanged();
            notifyDataSetChanged();
        } else {
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            LineDataSet defaultDataSet = createDataSet(values, "", Color.parseColor("#1777CB"), R.drawable.fade_blue, lineMode);
            dataSets.add(defaultDataSet);
            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            setData(data);
        }
        if (callback != null) {
            callback.onChartReady();
        }
    }

    public void setChartData(final List<ChartDataItem> chartDatas, float xGranularity) {
        // Null or empty input is treated as a reset rather than a build.
        if (chartDatas == null || chartDatas.size() == 0) {
            refreshData();
        } else {
            // Axis settings are applied at once, before the new entries arrive; buildLineData
            // later reads this maximum back from the axis to size each line.
            this.xGranularity = xGranularity;
            getXAxis().setAxisMaximum(this.xGranularity);
            if (labelCount > 0) {
                getXAxis().setLabelCount(labelCount, true);
            } else {
                getXAxis().setLabelCount(calculateLabelCount(), true);
            }
            highlightValues((Highlight[]) null);
            // Captures the generation for this request; a later setChartData or refreshData raises
            // buildGeneration, so this task's onResult can tell it has been superseded.
            final int generation = ++buildGeneration;
            // Filled by buildLineData on the background task and published to lineItems only when
            // the result is accepted, so a dropped build never exposes its items.
            final ArrayList<ChartLineItem> builtItems = new ArrayList<ChartLineItem>();
            // build the line data in the background and apply it when done
            BackgroundTask<LineData> cThread = new BackgroundTask<LineData>(new BackgroundTask.Task<LineData>() {
                @Override
                public LineData doInBackground() {
                    return computeData();
                }

                public LineData computeData() {
                    return buildLineData(chartDatas, builtItems);
                }
            }, null, new BackgroundTask.Callback<LineData>() {
                @Override
                public void onResult(LineData argument) {
                    // A result superseded by a later reset or build is dropped.
                    if (generation != buildGeneration) {
                        return;
                    }
                    // A null result, meaning no data sets were built, leaves the chart and
                    // lineItems unchanged, but onChartReady below still fires.
                    if (argument != null) {
                        lineItems = builtItems;
                        setData(argument);
                        invalidate();
                    }
                    if (callback != null) {
                        callback.onChartReady();
                    }
                }
            });
            cThread.execute();
        }
    }


    /**
     * Synchronized so builds run one at a time. items gets one item per input entry, in the same
     * order as the data sets.
     */
    private synchronized LineData buildLineData(List<ChartDataItem> chartDatas, List<ChartLineItem> items) {
        // For each input item: gets its point values from the callback, makes one entry per x
        // index, picks colour and fill from the item's position and lineMode, creates the data
        // set, writes the entries back onto the item and records a ChartLineItem. Returns null
        // only when chartDatas is empty.
        LineData data = null;
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        for (int i = 0; i < chartDatas.size(); i++) {
            ChartDataItem cd = chartDatas.get(i);
            Map<String, ChartLineItem.Point> pointMap = null;
            Map<Integer, Float> pointDatas=null;

            // getTransItem is called twice for an item whose first call returns non-null; a null
            // LineTransItem or null maps fall back to empty maps below.
            if (callback != null&&callback.getTransItem(cd)!=null) {
                LineTransItem lti = callback.getTransItem(cd);
                pointDatas = lti.getPointDatas();
                pointMap = lti.getPointMap();
            }
            if (pointDatas == null) {
                pointDatas = new HashMap<Integer, Float>();
            }

            if (pointMap == null) {
                pointMap = new HashMap<String, ChartLineItem.Point>();
            }

            ArrayList<Entry> values = new ArrayList<Entry>();

            // One entry per x index from 0 to getXAxis().getAxisMaximum(). Keys outside that range are ignored.
            for (int j = 0; j < getXAxis().getAxisMaximum() + 1; j++) {
                //if can not find datas for a certain time point, use the first available value
                Float pv = pointDatas.get(j);
                Entry entry = null;
                //fill points
                if (pv == null) {
                    // A missing x index takes the value at the lowest index that has one, not the
                    // nearest neighbour. Example with axis maximum 4 and values {2: 5, 3: 7}:
                    // indices 0, 1 and 4 get 5, while 2 and 3 keep 5 and 7.
                    pv = 0f;
                    for (int row = 0; row < getXAxis().getAxisMaximum() + 1; row++) {
                        pv = pointDatas.get(row);
                        if (pv != null) {
                            break;
                        }
                    }

                    // No index has a value at all, so the whole line sits at 0.
                    if (pv == null) {
                        pv = 0f;
                    }

                    // Gap entries carry false as their data object, which sets them apart from
                    // entries built from real values.
                    entry = new Entry(j, pv, false);
                } else {
                    entry = new Entry(j, pv);
                }
                values.add(entry);
            }

            int colorId = Color.parseColor("#1777CB");
            int fillId = R.drawable.fade_blue;
            // Colours cycle every three lines: for i = 4, i % 3 is 1, so the fifth line takes the
            // case 1 colour and fill.
            switch (i % 3) {
                case 0:
                    // The first line of each cycle depends on lineMode; mode 1 keeps the default
                    // fill drawable, which is not drawn because mode 1 turns filling off, and any
                    // other mode keeps both defaults.
                    if (lineMode == 0) {
                        colorId = Color.parseColor("#6BB283");
                        fillId = R.drawable.fade_green;
                    } else if (lineMode == 1) {
                        colorId = Color.parseColor("#25D096");
                    }else if( lineMode == 3 ){
                        colorId = Color.parseColor("#6BB283");
                        fillId = R.drawable.color_light_green;
                    }

                    break;
                case 1:
                    colorId = Color.parseColor("#FF5599");
                    fillId = R.drawable.fade_red;
                    break;
                case 2:
                    colorId = Color.parseColor("#9D76DD");
                    fillId = R.drawable.fade_purple;
                    break;
            }

            ILineDataSet d = createDataSet(values, cd.getCategoryName(), colorId, fillId, lineMode);
            // The generated entries, gap fills included, are stored back onto the input item, so
            // the caller's ChartDataItem objects change as a side effect of the build.
            cd.setPointData(values);
            dataSets.add(d);
            // The colour here matches the data set's line colour, so a marker handler can pair
            // lines with items by index.
            items.add(new ChartLineItem(cd.getCategoryName(), colorId, pointMap));
        }

        if (dataSets.size() > 0) {
            data = new LineData(dataSets);
        }
        return data;
    }

    /**
     * Applies the shared styling (no values or icons, vertical highlight line only) and then the
     * lineMode-specific drawing mode, fill, circles and widths.
     */
    private LineDataSet createDataSet(ArrayList<Entry> values, String label, int colorId, int fillId, int lineMode) {
        LineDataSet set = new LineDataSet(values, label);

        set.setDrawIcons(false);
        set.setColor(colorId);
        set.setCircleColor(colorId);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);

        //info text  color
        set.setHighLightColor(getResources().getColor(R.color.HighLightColor));

        //show vertical line
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawVerticalHighlightIndicator(true);

        set.setValueTextSize(9f);
        set.setFormLineWidth(1f);
        set.setFormSize(15.f);

        if (lineMode == 0) {
            set.setDrawFilled(true);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set.setDrawCircles(false);

            set.setLineWidth(1f);
            set.setCircleRadius(1f);
        } else if (lineMode == 1) {
            set.setDrawFilled(false);
            set.setMode(LineDataSet.Mode.LINEAR);
            set.setDrawCircles(false);
            set.setLineWidth(1f);
            set.setCircleRadius(1f);
        } else if (lineMode == 3) {
            set.setDrawFilled(true);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set.setDrawCircles(true);
            set.setLineWidth(2f);
            set.setCircleRadius(2f);
        }

        // Uses the drawable fill only when Utils.getSDKInt() is at least 18. Otherwise the fill is solid
        // black.
        if (Utils.getSDKInt() >= 18) {
            set.setFillDrawable(getResources().getDrawable(fillId));
        } else {
            set.setFillColor(Color.BLACK);
        }

        return set;
    }

    // a simple formula to calculate label count
    private int calculateLabelCount() {
        // add 1 to the x axis maximum to get the point count
        int labelCount = (int) getXAxis().getAxisMaximum() + 1;
        // Gives 3 labels when the point count is odd and above 1, otherwise 2. Example: a maximum
        // of 6 means 7 points, so 3 labels; a maximum of 23 means 24 points, so 2; a maximum of 0
        // means 1 point, so 2.
        return (labelCount != 1 && labelCount % 2 != 0) ? 3 : 2;
    }


    /**
     * Hooks the chart calls: getTransItem from the background build, formatXLabel per axis label,
     * onChartReady after each reset and each accepted build result, and onMarkerSelected on marker
     * taps.
     */
    public interface LineChartCallback {
        /**
         * Called from the build task's doInBackground; it may return null, or a LineTransItem with
         * null maps, for an item without points.
         */
        public LineTransItem getTransItem(ChartDataItem cd);

        public String formatXLabel(float value, AxisBase axis);

        public void onChartReady();

        /**
         * lineItems is null when no build has been accepted since the last reset.
         */
        public void onMarkerSelected(View v, List<ChartLineItem> lineItems, Entry main, Highlight highlight);

    }
}
