// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart: slice angles from the data, the
// hole/centre-text settings, and picking the slice under a touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Holds the hole, label and centre-text settings only; with no renderer, nothing here reads most
 * of them.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private float[] drawAngles = new float[0];
    private float[] absoluteAngles = new float[0];
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private int holeColor = 0xFFFFFFFF;
    private int transparentCircleColor = 0xFFFFFFFF;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = 0xFFFFFFFF;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Each slice's angle is its share of the value sum times 360; absolute angles are the running totals. */
    @Override
    protected void calcMinMax() {
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        drawAngles = new float[set.getEntryCount()];
        absoluteAngles = new float[set.getEntryCount()];
        float total = 0f;
        for (int i = 0; i < drawAngles.length; i++) {
            // Uses each value with its sign and a fixed 360, whereas the library takes absolute
            // values, scales by its max angle and can enforce a minimum slice angle.
            drawAngles[i] = sum == 0f ? 0f : set.getEntryForIndex(i).getY() / sum * 360f;
            total += drawAngles[i];
            absoluteAngles[i] = total;
        }
    }

    public float[] getDrawAngles() {
        return drawAngles;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) / 2f) {
            return null;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle + 720f) % 360f);
        for (int i = 0; i < absoluteAngles.length; i++) {
            if (angle < absoluteAngles[i]) {
                return new Highlight(i, data.getDataSet().getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    /** null counts as no text. */
    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /**
     * Stored as given here, whereas the library converts this dp size to pixels for its label
     * paint.
     */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }
}
