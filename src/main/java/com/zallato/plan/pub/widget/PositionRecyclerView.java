/*
 * A RecyclerView that can bring a given item to the top of the list and that reports the first
 * visible item while the user scrolls. moveToPosition picks one of three strategies based on where
 * the item sits relative to the visible range. When the item lies below that range, the move takes
 * two steps and onScrolled does the final adjustment. mNeedPosition mutes the scroll report during
 * these programmatic moves and turns back on when scrolling goes idle or a new touch begins.
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 点击指定位置
 */

public class PositionRecyclerView extends RecyclerView {
    /**
     * mNeedPosition allows reporting the first visible item; mNeedMove marks a pending
     * top-alignment left by moveToPosition.
     */
    private boolean mNeedPosition = true, mNeedMove;

    /**
     * Adapter position awaiting top-alignment, or -1 when none is pending.
     */
    private int mIndex = -1;

    private OnScrollItemListener onScrollItemListener;

    public PositionRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PositionRecyclerView(Context context) {
        this(context, null);
    }

    public PositionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // The report fires on every scroll callback, so the listener can receive the
                    // same index many times in a row.
                    if (mNeedPosition && !mNeedMove && onScrollItemListener != null) {
                        onScrollItemListener.onScrollItem(firstItemPosition);
                    }
                    if (mNeedMove && mIndex != -1) {
                        mNeedMove = false;
                        //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                        int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < recyclerView.getChildCount()) {
                            //获取要置顶的项顶部离RecyclerView顶部的距离
                            int top = recyclerView.getChildAt(n).getTop();
                            recyclerView.scrollBy(0, top);
                        }
                        // Cleared even when the item is not among the attached children, so the
                        // alignment is tried only once.
                        mIndex = -1;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case SCROLL_STATE_IDLE:                     //滚动停止时调用
                        mNeedPosition = true;
                        break;
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            mNeedPosition = true;
        return super.dispatchTouchEvent(ev);
    }

    public void moveToPosition(int index) {

        final LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
        // Without a layout manager there are no visible positions to compare, so the call does
        // nothing.
        if (layoutManager==null){
            return;
        }
        //两个变量分别记录当前RecyclerView显示的第一项和最后一项的位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // Example with items 5 to 12 visible: index 3 uses scrollToPosition, index 8 scrolls by
        // the top of child 3, and index 20 uses scrollToPosition and leaves the rest to
        // onScrolled.
        int lastItem = layoutManager.findLastVisibleItemPosition();

        //如果点击的项在第一项和最后一项之上
        if (index <= firstItem) {
            //调用此方法，该项的置顶不会产生滑动效果
            scrollToPosition(index);
            //如果点击的项在第一项和最后一项之间
        } else if (index <= lastItem) {
            //获取要置顶的项顶部离RecyclerView顶部的距离
            int top = getChildAt(index - firstItem).getTop();
            //最后调用RecyclerView的scrollBy方法来置顶该项
            mNeedPosition = false;
            // The item is attached, so its child index is index minus firstItem; reporting is
            // muted before scrolling by its top offset.
            scrollBy(0, top);
            //如果点击的项在最后一项之下
        } else {
            // scrollToPosition brings a lower item into view at the bottom; onScrolled then finds
            // it through mIndex and scrolls by its top to lift it to the top edge.
            scrollToPosition(index);
            mNeedMove = true;
            mNeedPosition = false;
            //记录下该项的位置，以待RecyclerView在调用scrollToPosition后执行scrollBy
            mIndex = index;

        }

    }

    public interface OnScrollItemListener {

        void onScrollItem(int index);
    }

    /**
     * Only one listener is held: a new call replaces the old one, and null stops the reports.
     */
    public void setOnScrollItemListener(OnScrollItemListener onScrollItemListener) {
        this.onScrollItemListener = onScrollItemListener;
    }

}
