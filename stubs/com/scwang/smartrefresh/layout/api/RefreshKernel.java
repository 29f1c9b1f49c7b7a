// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.api.RefreshKernel.
package com.scwang.smartrefresh.layout.api;

/** What a refresh layout hands its header and helpers. */
public interface RefreshKernel {
    RefreshContent getRefreshContent();
}
