// Stand-in for the SlideLayout library's cn.yan.library.SlideLayout (in the variant this app uses, which
// also has closeSlide and setSlideAble): a row of exactly two children, the content and a menu placed
// to its right; dragging left slides the menu in, and release opens or closes it, whichever is nearer.
package cn.yan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideLayout extends ViewGroup {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_SLIDING = 1;
    public static final int STATE_OPEN = 2;

    private final Scroller scroller;
    private final int touchSlop;
    private boolean slideAble = true;
    private float downX;
    private float downY;
    private float lastX;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** STATE_CLOSE while the menu is hidden, STATE_OPEN while fully shown, STATE_SLIDING in between. */
    public int getSlideState() {
        int x = getScrollX();
        if (x <= 0) {
            return STATE_CLOSE;
        }
        return x >= menuWidth() && scroller.isFinished() ? STATE_OPEN : STATE_SLIDING;
    }

    public void setSlideAble(boolean slideAble) {
        this.slideAble = slideAble;
    }

    /** Hides the menu at once. */
    public void closeSlide() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    public void smoothCloseSlide() {
        smoothScrollTo(0);
    }

    public void smoothOpenSlide() {
        smoothScrollTo(menuWidth());
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            measureChild(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View content = getChildAt(0);
        content.layout(0, 0, width, content.getMeasuredHeight());
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideAble) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideAble) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() > menuWidth() / 2) {
                    smoothOpenSlide();
                } else {
                    smoothCloseSlide();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }
}
