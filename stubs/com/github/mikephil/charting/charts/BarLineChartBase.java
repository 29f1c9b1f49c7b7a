// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarLineChartBase: adds the two y axes, the
// drag/scale settings and picking by touch (x from the touch's share of the width, the data set whose value at
// that x lies nearest to the touch).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * These flags are only stored, and nothing here reads them, whereas the library turns drag and
     * zoom gestures on or off.
     */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        float xMin = xAxis.getAxisMinimum(), yMin = axisLeft.getAxisMinimum();
        // x is rounded to a whole number, and the whole view width maps onto the axis range with
        // no content offsets, whereas the library maps pixels through its viewport and picks the
        // entry nearest in pixels.
        float xValue = Math.round(xMin + x / getWidth() * (xAxis.getAxisMaximum() - xMin));
        float yValue = axisLeft.getAxisMaximum() - y / getHeight() * (axisLeft.getAxisMaximum() - yMin);
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            Entry e = data.getDataSetByIndex(i).getEntryForXValue(xValue, yValue);
            if (e != null && Math.abs(e.getY() - yValue) < bestDistance) {
                bestDistance = Math.abs(e.getY() - yValue);
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xValue, Float.NaN, best);
    }
}
