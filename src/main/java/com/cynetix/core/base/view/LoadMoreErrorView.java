/*
 * Contract for list views that signal a failed next-page load.
 */
package com.cynetix.core.base.view;

public interface LoadMoreErrorView {
    /**
     * 加载更多失败
     */
    void showLoadMoreError();
}
