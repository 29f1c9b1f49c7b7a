// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.IMarker.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    /** Called with the picked entry and its highlight before the marker is shown. */
    void refreshContent(Entry e, Highlight highlight);
}
