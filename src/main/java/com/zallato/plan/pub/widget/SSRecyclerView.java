/*
 * Turns a drag along one axis over the list into an offset between 0 and maxDistance, which goes
 * to an OnScrollListener. onInterceptTouchEvent checks whether each gesture runs mainly along the
 * tracked axis and, if so, takes its events. onTouchEvent then feeds moves through handleMoveEvent
 * to update totalDelta. On release it either flings the offset with an OverScroller stepped in
 * computeScroll or hands it to onUp. The flags and positions are shared by these methods and reset
 * on each down, but totalDelta carries over between gestures. While maxDistance is not positive,
 * every event goes to the plain RecyclerView handling.
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * 自定义RecyclerView
 */
public class SSRecyclerView extends RecyclerView {

  /**
   * init scales this by screen density, so at density 2 the threshold is 800 px per second.
   */
  private static final int MIN_FLING_VELOCITY = 400; // dips
  private static final int MIN_DISTANCE_FOR_FLING = 25; // dips

  private static final int INVALID_POINTER = -1;

  private int mTouchSlop;
  private int mActivePointerId = INVALID_POINTER;

  private OnScrollListener onScrollListener;

  private VelocityTracker mVelocityTracker;
  private OverScroller mScroller;

  private boolean allowIntercept;
  private boolean allowContraryIntercept;
  private boolean isTouchInValid;

  // 1: track horizontal movement, otherwise vertical
  private int orientation = 1;
  /**
   * Upper bound of totalDelta in pixels. While it is -1, or any value not above 0, the custom
   * handling is off and the view acts as a plain RecyclerView.
   */
  private int maxDistance = -1;
  private int mFlingDistance;
  private int mMinimumVelocity;
  private int mMaximumVelocity;

  /**
   * Raw down position. Both values are set back to -1 once a move has been classified, which
   * onTouchEvent reads as the starting point being used up.
   */
  private int downX = -1;
  private int downY = -1;
  /**
   * Raw position of the previous event, the base of each move delta in handleMoveEvent. It is
   * refreshed at the end of each full onTouchEvent pass.
   */
  private int lastX = -1;
  private int lastY = -1;
  /**
   * Current offset in pixels, kept within 0..maxDistance and never reset, so a new drag continues
   * from where the last drag or fling stopped.
   */
  private int totalDelta;

  public SSRecyclerView(Context context) {
    this(context, null);
  }

  public SSRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SSRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    mScroller = new OverScroller(context);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    final float density = context.getResources().getDisplayMetrics().density;
    mTouchSlop = configuration.getScaledPagingTouchSlop();
    mMinimumVelocity = (int) (MIN_FLING_VELOCITY * density);
    mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    Log.i("yunq", "onInterceptTouchEvent   :" + ev.toString());

    boolean intercept = true;
    if (maxDistance <= 0) {
      intercept = super.onInterceptTouchEvent(ev);
    } else {
      // Any event that arrives while the offset is still flinging stops the fling, so the finger
      // takes over from the current totalDelta.
      if (!mScroller.isFinished()) {
        mScroller.abortAnimation();
      }
      final int action = ev.getAction();
      // Raw screen coordinates keep the same reference in both touch methods, whatever this view's
      // position on screen.
      int x = (int) ev.getRawX();
      int y = (int) ev.getRawY();

      switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
          }
          isTouchInValid = false;
          allowIntercept = false;
          allowContraryIntercept = false;
          if (onScrollListener != null) {
            // The listener can claim the touch here; a true result sends the whole gesture to the
            // normal RecyclerView handling.
            isTouchInValid = onScrollListener.onIntercept(x, y);
          }
          Log.e("yunq", "onInterceptTouchEvent ACTION_DOWN  :" + ev.toString());
          downX = x;
          downY = y;
          lastX = x;
          lastY = y;
          break;
        case MotionEvent.ACTION_MOVE:
          Log.e("yunq", "onInterceptTouchEvent ACTION_MOVE  :" + ev.toString());
          // Example for horizontal tracking: a finger 30 px sideways and 10 px down sets
          // allowIntercept. A steeper move marks the gesture as running against the axis, unless
          // it is already intercepted.
          if (orientation == 1) {
            if (Math.abs(x - downX) > Math.abs(y - downY)) {
              allowIntercept = true;
              downY = -1;
              downX = -1;
            } else if (!allowIntercept) {
              allowContraryIntercept = true;
            }
          } else {
            if (Math.abs(y - downY) > Math.abs(x - downX)) {
              allowIntercept = true;
              downY = -1;
              downX = -1;
            } else if (!allowIntercept) {
              allowContraryIntercept = true;
            }
          }
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          Log.e("yunq", "onInterceptTouchEvent ACTION_UP  :" + ev.toString());
          allowIntercept = false;
          if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
          }
          break;
      }
      // The initial true is returned only when the listener did not claim the touch and the drag
      // was classified along the axis; the following events then reach this view's onTouchEvent.
      if (isTouchInValid) {
        intercept = super.onInterceptTouchEvent(ev);
      } else if (!allowIntercept) {
        intercept = super.onInterceptTouchEvent(ev);
      }
    }
    return intercept;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    Log.i("yunq", "dispatchTouchEvent  :" + ev.toString());
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    Log.i("yunq", "onTouchEvent  :" + ev.toString());
    Log.i("yunq", "onTouchEvent  :isTouchInValid:" + isTouchInValid +
        " allowContraryIntercept:" + allowContraryIntercept +
        " allowIntercept:" + allowIntercept +
        " downX:" + downX +
        " downY:" + downY);

    boolean consume = true;
    if (maxDistance <= 0) {
      consume = super.onTouchEvent(ev);
    } else {
      if (isTouchInValid) {
        consume = super.onTouchEvent(ev);
      } else {
        final int action = ev.getAction();
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        if (mVelocityTracker == null) {
          mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event of the gesture feeds the tracker, so that ACTION_UP can measure the release
        // speed.
        mVelocityTracker.addMovement(ev);

        // Gestures running against the tracked axis skip this block and reach super below.
        if (!allowContraryIntercept) {
          if ((allowIntercept || (downX != -1 && downY != -1))) {
            switch (action & MotionEvent.ACTION_MASK) {
              case MotionEvent.ACTION_DOWN:
                Log.e("yunq", "onTouchEvent ACTION_DOWN  :" + ev.toString());
                break;
              case MotionEvent.ACTION_MOVE:
                // A move that shares a coordinate with the down point returns at once, with no
                // lastX/lastY update and no super call.
                if (x == downX || y == downY) {
                  return consume;
                }
                Log.e("yunq", "onTouchEvent ACTION_MOVE  :" + ev.toString());
                handleMoveEvent(ev);
                break;
              case MotionEvent.ACTION_UP:
                Log.e("yunq", "onTouchEvent ACTION_UP  :" + ev.toString());
                // The release position is applied as a last move before the speed is measured.
                handleMoveEvent(ev);
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                if (orientation == 1) {
                  int initialVelocity = (int) velocityTracker.getXVelocity();
                  // Faster releases fling the offset; slower ones let the listener settle it
                  // through onUp with the current totalDelta.
                  if (Math.abs(initialVelocity) > mMinimumVelocity) {
                    if (maxDistance > 0) {
                      smoothScroll(initialVelocity);
                    }
                  } else {
                    if (onScrollListener != null) {
                      onScrollListener.onUp(totalDelta);
                    }
                  }
                } else {
                  int initialVelocity = (int) velocityTracker.getYVelocity();
                  if (Math.abs(initialVelocity) > mMinimumVelocity) {
                    if (maxDistance > 0) {
                      smoothScroll(initialVelocity);
                    }
                  } else {
                    if (onScrollListener != null) {
                      onScrollListener.onUp(totalDelta);
                    }
                  }
                }
                if (onScrollListener != null) {
                }
                break;

              case MotionEvent.ACTION_CANCEL:
                downY = -1;
                downX = -1;
                if (allowIntercept && onScrollListener != null) {
                  allowContraryIntercept = false;
                  onScrollListener.onUp(totalDelta);
                }
                break;
            }
          }
        }

        switch (action & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            if (mVelocityTracker != null) {
              mVelocityTracker.recycle();
              mVelocityTracker = null;
            }
            break;
        }
        // Recorded even for events passed on to super, so the next move's delta starts from here.
        lastX = x;
        lastY = y;
        // Until the drag is taken along the axis, the list still scrolls normally with the same
        // events.
        if (!allowIntercept) {
          Log.e("sxh", "super.onTouchEvent");
          consume = super.onTouchEvent(ev);
        }
      }
    }

    return consume;
  }

  /**
   * Classifies the move the same way as onInterceptTouchEvent. Once intercepting, it adds the
   * finger's movement since the previous event to totalDelta and reports the clamped value.
   */
  private void handleMoveEvent(MotionEvent ev) {
    int x = (int) ev.getRawX();
    int y = (int) ev.getRawY();
    if (orientation == 1) {
      if (Math.abs(x - downX) > Math.abs(y - downY)) {
        allowIntercept = true;
        downY = -1;
        downX = -1;
      } else if (!allowIntercept) {
        allowContraryIntercept = true;
      }
    } else {
      if (Math.abs(y - downY) > Math.abs(x - downX)) {
        allowIntercept = true;
        downY = -1;
        downX = -1;
      } else if (!allowIntercept) {
        allowContraryIntercept = true;
      }
    }

    if (allowIntercept) {
      if (orientation == 1) {
        if (onScrollListener != null && lastX != 0) {
          // Moving the finger left or up grows the offset. Example: lastX 500 and x 470 give
          // deltaX 30; with totalDelta 280 and maxDistance 300, the sum 310 is clamped to 300.
          int deltaX = lastX - x;
          totalDelta += deltaX;
          if (totalDelta > maxDistance) {
            totalDelta = maxDistance;
          }
          if (totalDelta < 0) {
            totalDelta = 0;
          }
          onScrollListener.onScroll(totalDelta);
        }
      } else {
        if (onScrollListener != null && lastY != 0) {
          int deltaY = lastY - y;
          totalDelta += deltaY;
          if (totalDelta > maxDistance) {
            totalDelta = maxDistance;
          }
          if (totalDelta < 0) {
            totalDelta = 0;
          }
          onScrollListener.onScroll(totalDelta);
        }
      }
    }
    // After this, onTouchEvent keeps handling the gesture only while allowIntercept stays true.
    downY = -1;
    downX = -1;
  }

  /**
   * Flings from the current totalDelta, with the finger velocity negated to match the sign of
   * handleMoveEvent's deltas and bounded to 0..maxDistance; invalidate starts the frames that
   * computeScroll steps.
   */
  private void smoothScroll(int velocity) {
    if (orientation == 1) {
      mScroller.fling(totalDelta, 0, -velocity, 0, 0, maxDistance, 0, 0);
      invalidate();
    } else {
      mScroller.fling(0, totalDelta, 0, -velocity, 0, 0, 0, maxDistance);
      invalidate();
    }
  }

  @Override
  public void computeScroll() {
    if (!mScroller.isFinished()) {
      if (mScroller.computeScrollOffset()) {
        int x = mScroller.getCurrX();
        int y = mScroller.getCurrY();
        Log.e("sxh", "x :" + x + "   y : " + y);
        if (orientation == 1) {
          totalDelta = x;
        } else {
          totalDelta = y;
        }
        if (totalDelta >= maxDistance) {
          totalDelta = maxDistance;
          mScroller.abortAnimation();
        } else if (totalDelta <= 0) {
          totalDelta = 0;
          mScroller.abortAnimation();
        }
        if (onScrollListener != null) {
          onScrollListener.onScroll(totalDelta);
        }
        postInvalidateOnAnimation();
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  /**
   * Takes the nested OnScrollListener declared below, which hides RecyclerView.OnScrollListener by
   * name inside this class.
   */
  public void setOnScrollListener(OnScrollListener onScrollListener) {
    this.onScrollListener = onScrollListener;
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }


  public void setMaxDistance(int maxDistance) {
    this.maxDistance = maxDistance;
  }

  /**
   * onScroll gets each clamped totalDelta, and onUp fires on a slow release or on a cancel after
   * an axis drag. onIntercept runs at each down and decides whether the gesture bypasses the
   * offset handling.
   */
  public interface OnScrollListener {
    void onScroll(float totalDistance);

    void onUp(float totalDistance);

    boolean onIntercept(int x, int y);
  }
}
