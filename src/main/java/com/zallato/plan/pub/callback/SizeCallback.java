package com.zallato.plan.pub.callback;

/**
 * A page reports the total count behind one tab to its host.
 */
public interface SizeCallback {
    /**
     * position is the tab's index and size the total count to show on it.
     */
    void onSizeChanged(int position, int size);
}
