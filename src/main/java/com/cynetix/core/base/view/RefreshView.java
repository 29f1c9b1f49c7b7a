/*
 * Contract for views that end a running pull-to-refresh.
 */
package com.cynetix.core.base.view;

public interface RefreshView {
    /**
     * 刷新结束
     */
    void finishRefresh();
}
