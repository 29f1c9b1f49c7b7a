/*
 * Brings an adapter position to the top of the list, reports the first visible position during
 * user scrolls, and closes an open swipe item on the next touch down. moveToPosition scrolls
 * directly, or for items below the visible range sets mNeedMove and mIndex. The scroll listener
 * added in init then finishes the alignment on the next onScrolled. mNeedPosition mutes item
 * reports during such moves and comes back on idle or on touch down. Positioning expects a
 * LinearLayoutManager, and swipe closing works only when the adapter implements OnDownListener.
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.yan.library.SlideLayout;

/**
 * 可定位的recyclerView
 * <p>
 * 屏蔽滑动Item收起事件
 */

public class SlideRecyclerView extends RecyclerView {
  /**
   * 是否需要响应滚动
   */
  private boolean mNeedPosition = true;
  /**
   * Touch frame correction.
   */
  private Rect mTouchFrame;
  private static final int INVALID_POSITION = -1;

  /**
   * Set when moveToPosition had to bring an item in from below; the next onScrolled aligns that
   * item and clears the flag.
   */
  private boolean mNeedMove;

  /**
   * Adapter position waiting for alignment, or -1 when there is none.
   */
  private int mIndex = INVALID_POSITION;

  private PositionRecyclerView.OnScrollItemListener onScrollItemListener;

  public SlideRecyclerView(Context context) {
    this(context, null);
  }

  public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    addOnScrollListener(new OnScrollListener() {

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                  .getLayoutManager();
          int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
          // Reports are skipped while a programmatic move is pending or running.
          if (mNeedPosition && !mNeedMove && onScrollItemListener != null) {
            onScrollItemListener.onScrollItem(firstPosition);
          }

          if (mNeedMove && mIndex != INVALID_POSITION) {
            mNeedMove = false;
            // Turns the adapter position into a child index: mIndex 20 with first visible 17 gives
            // child 3. If that index is outside the attached children, nothing is scrolled.
            int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
            if (0 <= n && n < recyclerView.getChildCount()) {
              int top = recyclerView.getChildAt(n).getTop();
              // scrollBy fires onScrolled again, but mNeedMove is already false, so the alignment
              // runs once.
              recyclerView.scrollBy(0, top);
            }
            mIndex = -1;
          }
        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Reports resume once scrolling settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          mNeedPosition = true;
        }
      }
    });
  }

  public void moveToPosition(int n) {
    // The cast fails for any layout manager type other than LinearLayoutManager; with no layout
    // manager, the move is skipped.
    LinearLayoutManager mLayoutManager =
            (LinearLayoutManager) this.getLayoutManager();

    if (mLayoutManager != null) {
      int firstItem = mLayoutManager.findFirstVisibleItemPosition();
      int lastItem = mLayoutManager.findLastVisibleItemPosition();
      if (n <= firstItem) {
        this.scrollToPosition(n);
      } else if (n <= lastItem) {
        int top = this.getChildAt(n - firstItem).getTop();
        mNeedPosition = false;
        this.scrollBy(0, top);
      } else {
        // Below the visible range, scrollToPosition only brings the item into view; mNeedMove and
        // mIndex let onScrolled finish the alignment.
        this.scrollToPosition(n);
        mNeedMove = true;
        mNeedPosition = false;
        mIndex = n;
      }
    }
  }

  public void setOnScrollItemListener(PositionRecyclerView.OnScrollItemListener onScrollItemListener) {
    this.onScrollItemListener = onScrollItemListener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean intercept = false;
    int x = (int) ev.getX();
    int y = (int) ev.getY();

    // getAction is not masked, so only a plain ACTION_DOWN takes the first branch. Returning false
    // on that down refuses the gesture, so a tap that closed an item reaches neither the list nor
    // its items.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mNeedPosition = true;
        if (handleDownEvent(x, y)) {
          return false;
        }
      // Falls through, so a down that closes nothing is dispatched normally.
      default:
        intercept = super.dispatchTouchEvent(ev);
        break;
    }
    return intercept;
  }

  /**
   * Searching from the last child, this calls smoothCloseSlide() on the first SlideLayout whose state is
   * non-zero. It returns whether one was found. It does nothing unless the adapter implements
   * OnDownListener.
   */
  public boolean handleSliseItem() {
    boolean isHandle = false;
    SlideRecyclerView.OnDownListener downListener = null;
    if (getAdapter() != null && getAdapter() instanceof SlideRecyclerView.OnDownListener) {
      downListener = (SlideRecyclerView.OnDownListener) getAdapter();
    }
    int childCount = getChildCount();
    for (int i = (childCount - 1); i >= 0; --i) {
      final View child = getChildAt(i);
      if (child.getVisibility() == View.VISIBLE && downListener != null) {
        int slideLayoutId = downListener.getSlideLayoutId();
        SlideLayout slideLayout = (SlideLayout) child.findViewById(slideLayoutId);
        if (slideLayout != null
                && slideLayout.getSlideState() != 0) {
          slideLayout.smoothCloseSlide();
          isHandle = true;
          break;
        }
      }
    }
    return isHandle;
  }

  /**
   * x and y are in this view's coordinates, which match getHitRect of its children. Only the first
   * open item found from the last child counts. The result is false when no item is open or the
   * adapter is not an OnDownListener.
   */
  public boolean handleDownEvent(int x, int y) {
    // Created on first use and reused for every later hit test.
    if (mTouchFrame == null) {
      mTouchFrame = new Rect();
    }
    SlideRecyclerView.OnDownListener downListener = null;
    if (getAdapter() != null && getAdapter() instanceof SlideRecyclerView.OnDownListener) {
      downListener = (SlideRecyclerView.OnDownListener) getAdapter();
    }
    int childCount = getChildCount();
    for (int i = (childCount - 1); i >= 0; --i) {
      final View child = getChildAt(i);
      if (child.getVisibility() == View.VISIBLE && downListener != null) {
        int slideLayoutId = downListener.getSlideLayoutId();
        SlideLayout slideLayout = (SlideLayout) child.findViewById(slideLayoutId);
        if (slideLayout != null
                && slideLayout.getSlideState() != 0) {
          child.getHitRect(mTouchFrame);
          if (mTouchFrame.contains(x, y)) {
            //点击在打开的条目内，不拦截当前点击事件
            return false;
          } else {
            //直接关闭 还进行拦截
            slideLayout.smoothCloseSlide();
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * The adapter implements this to give the view id of the SlideLayout in each item view, which
   * handleSliseItem and handleDownEvent look up.
   */
  public interface OnDownListener {
    int getSlideLayoutId();
  }
}
