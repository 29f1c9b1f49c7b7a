// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight.
package com.github.mikephil.charting.highlight;

/** A picked value: its x, its y (NaN when picked by x only) and the index of its data set. */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
