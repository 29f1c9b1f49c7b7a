// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.listener.ScrollStateListener
// (the name the first commit's util/CoordinatorUtils copy calls).
package com.scwang.smartrefresh.layout.listener;

public interface ScrollStateListener {
    void onStateChanged(boolean expanded, boolean collapsed);
}
