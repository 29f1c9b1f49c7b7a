/*
 * AppBarLayout behavior that puts its own OverScroller into the base class by reflection, so a
 * fling the base runs on it can be stopped when a nested pre-scroll arrives. It also ends a
 * non-touch nested scroll from the scrolling child when the bar's offset is 0.
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class WhlBehavior extends AppBarLayout.Behavior {
    public WhlBehavior() {
    }

    /**
     * Only this constructor installs the scroller; with the no-argument one, mScroller stays null
     * and onNestedPreScroll skips the abort.
     */
    public WhlBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    private OverScroller mScroller;

    // Replaces the scroller of the base behavior so its fling can be stopped here
    private void getParentScroller(Context context){
        if (mScroller == null){
            mScroller = new OverScroller(context);
            try {
                // Walks two superclass steps from the runtime class, so the walk assumes the
                // instance is exactly WhlBehavior. Any exception is ignored, and the base then
                // keeps its own scroller.
                Class mAppBarClass = getClass();
                Class mHeaderClass = mAppBarClass.getSuperclass();
                Class mTopAndBottomOffsetClass = mHeaderClass.getSuperclass();
                Field mScrollerField = mTopAndBottomOffsetClass.getDeclaredField("mScroller");
                mScrollerField.setAccessible(true);
                mScrollerField.set(this,mScroller);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }

        // A non-touch scroll is the follow-through of a fling; at offset 0, the target's nested
        // scroll of that type is stopped before the base handles the event.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target,type);
        }

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }
}
