/*
 * Lets a refresh layout cooperate with a CoordinatorLayout. Nested scrolling of the refresh
 * content is switched off, and each direct AppBarLayout child reports its expanded and collapsed
 * state to a ScrollStateListener.
 */
package com.scwang.smartrefresh.layout.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.ScrollStateListener;

public class CoordinatorUtils {
    //支持 AppBarLayout 战略
    public static void applyNestedScrollPolicy(View content, RefreshKernel kernel, final ScrollStateListener listener) {
        try {
            // Any Throwable raised here, linkage errors included, is ignored.
            if (content instanceof CoordinatorLayout) {
                kernel.getRefreshContent().setEnableNestedScroll(false);
                addAppBarListeners((ViewGroup) content, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void addAppBarListeners(ViewGroup content, final ScrollStateListener listener) {
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag is true when fully expanded (offset 0 or more), and the
                        // second when fully collapsed: with a range of 200, an offset of -200
                        // gives false, true.
                        listener.onStateChanged(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
