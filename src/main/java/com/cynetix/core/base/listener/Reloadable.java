/*
 * Callback for screens that can reload their content on request.
 */
package com.cynetix.core.base.listener;

public interface Reloadable {
    /**
     * 重新加载
     */
    void onReload();
}
