// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.SmartRefreshLayout (pull-down refresh only).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.ScrollStateListener;
import com.scwang.smartrefresh.layout.util.CoordinatorUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil;

/**
 * Wraps one content view. A downward drag that starts where the content cannot scroll up pulls the
 * header in (at half the finger distance, up to 2.5 header heights). Released past the header
 * height it refreshes: the header stays, the listener runs, and finishRefresh puts it back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private RefreshHeader refreshHeader;
    private int headerHeight = DensityUtil.dp2px(100);
    private boolean enableLoadMore = true;
    private boolean enableHeaderTranslationContent = true;
    private boolean appBarExpanded = true;
    private OnRefreshListener onRefreshListener;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshContent getRefreshContent() {
            return new RefreshContent() {
                @Override
                public void setEnableNestedScroll(boolean enabled) {
                    setNestedScrollingEnabled(enabled);
                }
            };
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        if (content instanceof CoordinatorLayout) {
            // With an AppBarLayout inside, a pull starts only while the bar is fully expanded.
            CoordinatorUtils.applyNestedScrollPolicy(content, kernel, new ScrollStateListener() {
                @Override
                public void onStateChanged(boolean expanded, boolean collapsed) {
                    appBarExpanded = expanded;
                }
            });
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (refreshHeader == null || child != refreshHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        header.onInitialized(kernel, headerHeight, maxDragHeight());
        moveSpinner(spinner, false);
        return this;
    }

    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = DensityUtil.dp2px(heightDp);
        if (refreshHeader != null) {
            refreshHeader.getView().getLayoutParams().height = headerHeight;
            refreshHeader.getView().requestLayout();
            refreshHeader.onInitialized(kernel, headerHeight, maxDragHeight());
            moveSpinner(spinner, false);
        }
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing && refreshHeader != null) {
            setState(RefreshState.RefreshFinish);
            int delay = refreshHeader.onFinish(this, success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }, delay);
        }
        return this;
    }

    private int maxDragHeight() {
        return (int) (headerHeight * MAX_DRAG_RATE);
    }

    private boolean canStartPull(float x, float y) {
        View content = getContent();
        if (!isEnabled() || refreshHeader == null || content == null || state != RefreshState.None) {
            return false;
        }
        if (content instanceof CoordinatorLayout) {
            return appBarExpanded;
        }
        return ScrollBoundaryUtil.hitTestScrollable(content, new PointF(x - content.getLeft(), y - content.getTop()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && canStartPull(downX, downY)) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(ev);
                }
                if (dragging) {
                    int offset = (int) Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                    moveSpinner(Math.min(offset, maxDragHeight()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            refreshHeader.onReleased(this, headerHeight, maxDragHeight());
            moveSpinner(headerHeight, false);
            setState(RefreshState.Refreshing);
            refreshHeader.onStartAnimator(this, headerHeight, maxDragHeight());
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (refreshHeader == null) {
            return;
        }
        refreshHeader.getView().setTranslationY(offset - headerHeight);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(enableHeaderTranslationContent ? offset : 0);
        }
        if (isDragging) {
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
        refreshHeader.onMoving(isDragging, offset / (float) headerHeight, offset, headerHeight, maxDragHeight());
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState != newState) {
            state = newState;
            if (refreshHeader != null) {
                refreshHeader.onStateChanged(this, oldState, newState);
            }
        }
    }
}
