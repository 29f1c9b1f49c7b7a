// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.api.RefreshContent.
package com.scwang.smartrefresh.layout.api;

/** The scrolling content of a refresh layout. */
public interface RefreshContent {
    /** false: the layout does not take part in nested scrolling of its content (e.g. an AppBarLayout handles it). */
    void setEnableNestedScroll(boolean enabled);
}
