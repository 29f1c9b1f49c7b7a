/*
 * Lets the user drag this ConstraintLayout with a finger, but only while the view is disabled;
 * when it is enabled, touches go straight to ConstraintLayout. On each move the view is laid out
 * again at a new position. onMeasure records the view's own size and the screen bounds (screen
 * height minus status bar), and onTouchEvent clamps each new position against them. isDrag turns
 * true once a move actually relocates the view. It is read on finger-up to swallow the release, so
 * a drag does not end as a click, and outside code can query it through isDrag().
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.luck.picture.lib.tools.ScreenUtils;

public class FreeConstraintLayout extends ConstraintLayout {
    private  int mTouchSlop;
    private float downX;
    private float downY;
    private int maxWidth, maxHeight;
    private int height;
    /**
     * 宽度 & 高度
     */
    private int width;
    /**
     * True from the first move that relocates the view until the matching up or cancel, or the
     * next down.
     */
    private boolean isDrag = false;

    public boolean isDrag() {
        return isDrag;
    }

    public FreeConstraintLayout(Context context) {
        this(context, null);
    }

    public FreeConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FreeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    private Context context;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size and bounds are refreshed on every measure pass, so the clamping in onTouchEvent
        // needs at least one measure to have run; before that all four values are 0.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth = ScreenUtils.getScreenWidth(context);
        // maxHeight is the screen height minus the status bar height, so a drag cannot reach the bottom
        // of that range.
        maxHeight = ScreenUtils.getScreenHeight(context) - getStatusBarHeight() ;

    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        // Returns 0 when the platform defines no status_bar_height dimension.
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;

    }

    /**
     * 判断是否有底部导航，并获取导航栏的高度
     * @return
     */
    public int getNavigationBarHeight() {
        // Stays 0 when the config_showNavigationBar resource is not found or says no bar is shown.
        int navigationBarHeight = 0;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0 && rs.getBoolean(id)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Dragging runs only for a disabled view; an enabled one skips all of this and behaves as
        // a plain ConstraintLayout.
        if (!isEnabled()) {
            //判断事件
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    //获取手指触摸一瞬间控件坐标 x,y
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //获取手指触摸移动后控件坐标,此时的event.getX()取得的是手指移动后相对于最初按下是的相对坐标
                    final float x = event.getX();
                    final float y = event.getY();

                    // 手指移动的x
                    float moveX = x - downX;
                    // 手指移动的y
                    float moveY = y - downY;
                    // Moves of 3 px or less on both axes are ignored, so small jitter does not
                    // count as a drag.
                    if (Math.abs(moveX) > 3.0F ||Math.abs(moveY) > 3.0F) {

                        int left = (int) (getLeft() + moveX);
                        int right = left + width;

                        int top = (int) (getTop() + moveY);
                        int bottom = top + height;

                        // Clamps the view inside 0 to maxWidth while keeping its width. With width
                        // 200, maxWidth 1080, getLeft 900 and moveX 50, left is 950 and right
                        // 1150, which becomes right 1080 and left 880; the vertical check works
                        // the same way against maxHeight.
                        if (left < 0) {
                            left = 0;
                            right = left + width;
                        } else if (right > maxWidth) {
                            right = maxWidth;
                            left = right - width;
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + height;
                        } else if (bottom > maxHeight) {
                            bottom = maxHeight;
                            top = bottom - height;
                        }
                        //容器移动
                        this.layout(left, top, right, bottom);
                        isDrag = true;
                    }
                    // Requested on every move, even one under the threshold, so a parent such as a
                    // scrolling container stops intercepting this gesture.
                    getParent().requestDisallowInterceptTouchEvent( true );
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // After a drag, the up or cancel is consumed by returning false without
                    // reaching super, so no click fires; isDrag is cleared first.
                    if (isDrag) {
                        isDrag = false;
                        return result;
                    }
            }
            // The down result comes from super, and by View's touch contract, if it is false here,
            // later move events are not delivered to this view.
            result = super.onTouchEvent(event);
        } else {
            result = super.onTouchEvent(event);
        }
        return result;

    }

}
