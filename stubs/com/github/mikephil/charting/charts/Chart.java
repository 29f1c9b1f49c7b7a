// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart. No renderer: the chart holds its data,
// x axis, legend, description, marker, highlights, listener and animation settings. A highlight (set in code or
// by a tap) refreshes the marker with the picked entry and reports it to the selection listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T data;
    protected final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];
    private int animationDurationX, animationDurationY;
    private Easing.EasingFunction easingY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Recomputes the axes from the data. */
    public void notifyDataSetChanged() {
        if (data != null) {
            calcMinMax();
        }
        invalidate();
    }

    protected void calcMinMax() {
        xAxis.calculate(data.getXMin(), data.getXMax());
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /**
     * Stored unclamped here, whereas the library clamps the coefficient to the range 0 to 0.999.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    /**
     * Stored as given and never used here, whereas the library converts these dp values to pixels
     * and pads the content with them.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /**
     * Only stores the durations and redraws, so no animation runs, unlike the library, which
     * animates the drawn values.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animationDurationX = durationMillisX;
        animationDurationY = durationMillisY;
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animationDurationY = durationMillis;
        easingY = easing;
        invalidate();
    }

    /** Sets the highlighted values without telling the listener; null or empty clears them. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        if (highlighted != null && data != null) {
            for (Highlight h : highlighted) {
                Entry e = data.getEntryForHighlight(h);
                if (e != null && marker != null) {
                    marker.refreshContent(e, h);
                }
            }
        }
        invalidate();
    }

    /** Picks the entry of data set dataSetIndex nearest to x; an index outside the data clears the selection. */
    public void highlightValue(float x, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) {
            highlightValue(null, true);
        } else {
            highlightValue(new Highlight(x, Float.NaN, dataSetIndex), true);
        }
    }

    /** null, or a highlight that points at no entry, clears the selection (onNothingSelected). */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || data == null ? null : data.getEntryForHighlight(high);
        highlighted = e == null ? null : new Highlight[]{high};
        if (e != null && marker != null) {
            marker.refreshContent(e, high);
        }
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        // Any ACTION_UP highlights, even one ending a drag, and tapping the highlighted value
        // again selects it anew, whereas the library clears the selection on a repeated tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && highlightPerTapEnabled) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
        }
        return true;
    }

    /**
     * Empty, so child views are not laid out, unlike the library, which lays each child over the
     * chart's bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
