/*
 * Minimal view contract: report an error code and message, hide loading.
 */
package com.cynetix.core.base.view;

/**
 * description :基础View
 */

public interface BaseView {

    void showError(final int code, final String msg);

    /**
     * 隐藏加载Loading
     */
    void hideLoading();
}
