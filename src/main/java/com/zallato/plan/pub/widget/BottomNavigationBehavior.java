/*
 * A CoordinatorLayout behaviour that slides its view sideways out of the way while content scrolls
 * one way, and back while it scrolls the other. It accepts only vertical nested scrolls. It reacts
 * in onNestedPreScroll, before the scrolling child consumes anything, by animating the view's
 * translationX between 0 and maxDistance over 200 ms.
 */
package com.zallato.plan.pub.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zallato.plan.R;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Slide distance in pixels, read from the 40dp dimension resource.
     */
    private int maxDistance;
    /**
     * Each animator is created on first use, bound to the child seen at that moment, and reused
     * for every later scroll.
     */
    private ObjectAnimator outAnimator, inAnimator;

    public BottomNavigationBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Resources resources = context.getResources();
        maxDistance = resources.getDimensionPixelSize(R.dimen.dp_40);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull final View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (dy > 0) { // 向上滑
            if (outAnimator == null) {
                outAnimator = ObjectAnimator.ofFloat(child, "translationX", 0, maxDistance);
                outAnimator.setDuration(200);
            }
            // These guards allow one pass per direction. The out animation starts only from the
            // resting position and never while it is running, so repeated scroll events of the
            // same sign do not restart it.
            if (!outAnimator.isRunning() && child.getTranslationX() <= 0) {
                outAnimator.start();
            }
        } else if (dy < 0) {//向下滑
            if (inAnimator == null) {
                inAnimator = ObjectAnimator.ofFloat(child, "translationX", maxDistance, 0);
                inAnimator.setDuration(200);
            }
            if (!inAnimator.isRunning() && child.getTranslationX() >= maxDistance) {
                inAnimator.start();
            }
        }
    }
}
