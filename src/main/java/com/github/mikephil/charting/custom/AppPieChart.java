/*
 * Pie chart view set up in one call. configureChart stores the map keys, sets styling, hole and
 * rotation, wires tap selection to the centre text, positions the legend by item count and builds
 * the slices. Each map in items becomes one slice, with its valueKey entry as the size and its
 * labelKey entry as the legend label, and slices are shown as percentages of the total. The
 * selection listener keeps the same items list, looks up the tapped slice's map by index and shows
 * its centerTextKey value in the hole.
 */
package com.github.mikephil.charting.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * pie chart component
 *
 */
public class AppPieChart extends PieChart {
    /**
     * Keys into each item map, set by configureChart and read by setPieData and the selection
     * listener; dataSetLabel names the single data set.
     */
    private String labelKey, valueKey, centerTextKey, dataSetLabel;

    public AppPieChart(Context context) {
        super(context);
    }

    public AppPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * items may be null, in which case the chart is styled but no data is set. The keys are stored
     * before setPieData runs because it reads them from the fields.
     */
    public void configureChart(final List<Map<String, String>> items, String labelKey, String valueKey,
                               String centerTextKey, String dataSetLabel) {

        //category key
        this.labelKey = labelKey;
        //value key
        this.valueKey = valueKey;

        this.centerTextKey = centerTextKey;

        this.dataSetLabel = dataSetLabel;
        //configure pi chart
        setUsePercentValues(true);
        // hide description text label
        getDescription().setEnabled(false);
        //set offset
        setExtraOffsets(70, 10.f, 5, 10.f);
        // set drag friction
        setDragDecelerationFrictionCoef(0.95f);
        //hide center text until a slice is selected
        setDrawCenterText(false);
        //enable draw hole
        setDrawHoleEnabled(true);
        //set hole color
        setHoleColor(Color.WHITE);
        //set transparent circle color
        setTransparentCircleColor(Color.WHITE);
        //set transparent circle alpha
        setTransparentCircleAlpha(110);
        // set hole radius
        setHoleRadius(58f);
        //set transparent circle radius
        setTransparentCircleRadius(61f);
        // set rotation is 0 degree
        setRotationAngle(0);
        // enable rotation of the chart by touch
        setRotationEnabled(true);
        // enable highlight while click
        setHighlightPerTapEnabled(true);

        // Labels are not drawn on the slices; they appear only in the legend, and the slices show
        // percentage values.
        setDrawEntryLabels(false);
        // highlight event handler
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                try {
                    // For a pie highlight, x is the slice's index in the data set, which is also
                    // its index in items because setPieData keeps the order.
                    int position = (int) h.getX();
                    // get click item datas
                    Map<String, String> item = items.get(position);
                    // update chart centerText
                    AppPieChart.this.setDrawCenterText(true);
                    AppPieChart.this.setCenterText(item.get(AppPieChart.this.centerTextKey));
                } catch (Exception e1) {
                    // Any failure, such as a null items list or an index with no map, is printed
                    // and the centre text is left as it was.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                // set default centerText
                AppPieChart.this.setDrawCenterText(false);
                AppPieChart.this.setCenterText("");
            }
        });

        //configure legend
        Legend l = getLegend();
        //set legend POSITION
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        if (items != null) {
            // More items move the legend up; see computeOffset for the values.
            l.setYOffset(computeOffset(items.size()));
        } else {
            l.setYOffset(10f);
        }
        // set the legend label line X
        l.setXEntrySpace(0f);
        l.setXOffset(30f);
        l.setYEntrySpace(12f);

        setEntryLabelColor(Color.WHITE);
        setEntryLabelTextSize(12f);
        // add data
        setPieData(items);

        //animation
        animateY(500, Easing.EaseInOutQuad);
    }

    /**
     * Legend y offset: 10 for fewer than 8 items, otherwise 8 minus twice the count, floored at 0.
     * Example: 5 items give 10; 9 items give max(-10, 0) = 0, so every count of 8 or more yields
     * 0.
     */
    protected float computeOffset(int itemCount) {
        return itemCount < 8 ? 10f : Math.max(8 - itemCount * 2, 0);
    }

    private void setPieData(List<Map<String, String>> items) {
        if (items != null) {
            ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
            for (int i = 0; i < items.size(); i++) {
                Map<String, String> item = items.get(i);
                // An empty or null value becomes 0; any other text must parse as a float, or
                // Float.parseFloat throws NumberFormatException out of configureChart.
                entries.add(new PieEntry(Float.parseFloat(TextUtils.isEmpty(item.get(valueKey)) ?
                        "0" : item.get(valueKey)), item.get(labelKey)));
            }

            PieDataSet dataSet = new PieDataSet(entries, dataSetLabel);
            dataSet.setDrawIcons(false);
            dataSet.setSliceSpace(3f);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(15f);

            // add custom colors
            ArrayList<Integer> colors = new ArrayList<Integer>();

            // Six fixed colours come first, followed by the library's template palettes and holo
            // blue, so the first six slices use the fixed colours in this order.
            colors.add(Color.rgb(118, 176, 255));
            colors.add(Color.rgb(255, 131, 138));
            colors.add(Color.rgb(255, 173, 131));
            colors.add(Color.rgb(126, 139, 236));
            colors.add(Color.rgb(153, 210, 126));
            colors.add(Color.rgb(212, 212, 212));

            for (int c : ColorTemplate.JOYFUL_COLORS) {
                colors.add(c);
            }

            for (int c : ColorTemplate.VORDIPLOM_COLORS) {
                colors.add(c);
            }

            for (int c : ColorTemplate.COLORFUL_COLORS) {
                colors.add(c);
            }

            for (int c : ColorTemplate.LIBERTY_COLORS) {
                colors.add(c);
            }

            for (int c : ColorTemplate.PASTEL_COLORS) {
                colors.add(c);
            }

            colors.add(ColorTemplate.getHoloBlue());

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            // PercentFormatter pairs with setUsePercentValues(true) so each slice's value text
            // shows its share of the total.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            setData(data);

            // undo all highlights
            highlightValues((Highlight[]) null);
            invalidate();
        }
    }

}
