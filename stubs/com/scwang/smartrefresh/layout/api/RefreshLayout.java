// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its header and listeners see it. */
public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);
}
