// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.util.ScrollableViewUtil
// (the name the first commit's util/ScrollBoundaryUtil copy calls).
package com.scwang.smartrefresh.layout.util;

import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ScrollingView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class ScrollableViewUtil {
    /** A view that scrolls its own content. */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof NestedScrollingChild || view instanceof WebView;
    }
}
