package com.github.mikephil.charting.custom.view;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker built from a layout resource. Each time a value is picked, the callback fills the
 * marker's views before it is laid out.
 */
public class DefaultMarkerView extends MarkerView {
    private final MarkerCallback callback;

    public DefaultMarkerView(Context context, int layoutResource, MarkerCallback callback) {
        super(context, layoutResource);
        this.callback = callback;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (callback != null) {
            callback.onMarkerSelected(this, e, highlight);
        }
        super.refreshContent(e, highlight);
    }

    public interface MarkerCallback {
        void onMarkerSelected(View view, Entry main, Highlight highlight);
    }
}
