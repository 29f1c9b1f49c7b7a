package com.zallato.plan.pub.callback;

/**
 * Both values are passed on every call, even when only one of them changed.
 */
public interface SizeCallback {
    /**
     * 控件的宽或高发生变化后的通知
     */
    void onSizeChanged(int width, int height);
}
