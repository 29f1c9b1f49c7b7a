/*
 * SmartRefreshLayout that leaves a gesture to its children once the drag turns mainly horizontal,
 * so a horizontally paging child keeps sideways swipes instead of the refresh pull taking them.
 * The decision holds for the rest of the gesture and is cleared on down, up or cancel.
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VpSmartRefreshLayout extends SmartRefreshLayout {

  private final int mTouchSlop;
  private boolean  mIsVpDragger;
  private float    startY;
  private float    startX;

  public VpSmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startY = event.getY();
        startX = event.getX();
        mIsVpDragger = false;
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        mIsVpDragger = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Once the gesture is marked horizontal, every later move is passed through without asking
        // the refresh layout.
        if (mIsVpDragger) return false;
        float endY = event.getY();
        float dy = Math.abs(endY - startY);

        float endX = event.getX();
        float dx = Math.abs(endX - startX);

        // Example with slop 8: dx 20 and dy 5 switch to pass-through, while dx 6 or dy 25 keep
        // normal handling.
        if (dx > mTouchSlop && dx > dy) {
          mIsVpDragger = true;
          return false;
        }
        break;
    }
    return super.onInterceptTouchEvent(event);
  }

}
