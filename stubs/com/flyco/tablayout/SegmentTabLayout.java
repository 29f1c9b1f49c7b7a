// Stand-in for FlycoTabLayout: com.flyco.tablayout.SegmentTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/** Segmented text tabs. */
public class SegmentTabLayout extends TabStrip {
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty titles are allowed here; FlycoTabLayout throws.
     */
    public void setTabData(String[] titles) {
        buildTabs(titles);
    }
}
