package com.zallato.plan.pub.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between the cells of a grid: a line right of every cell but the last in its
 * row, and a line below every cell but those in the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        int inLastRow = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        return position >= itemCount - inLastRow;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (divider == null || position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            outRect.setEmpty();
            return;
        }
        int spanCount = spanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        outRect.set(0, 0,
                isLastColumn(position, spanCount) ? 0 : DividerItemDecoration.dividerSize(divider.getIntrinsicWidth()),
                isLastRow(position, spanCount, itemCount) ? 0 : DividerItemDecoration.dividerSize(divider.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getAdapter() == null) {
            return;
        }
        int spanCount = spanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        int width = DividerItemDecoration.dividerSize(divider.getIntrinsicWidth());
        int height = DividerItemDecoration.dividerSize(divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + width, child.getBottom() + height);
                divider.draw(canvas);
            }
            if (!isLastColumn(position, spanCount)) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
                divider.draw(canvas);
            }
        }
    }
}
