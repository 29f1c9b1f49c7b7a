/*
 * Reserves space after every list item except the last (getItemOffsets) and paints the drawable
 * into that space (onDraw). Both methods rely on isLast to skip the final item and on dividerSize
 * for the thickness, so the space reserved and the strip drawn always have the same size. Any
 * orientation value other than LinearLayoutManager.VERTICAL is handled as horizontal.
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between the rows of a list: below each row of a vertical list
 * (orientation 1, LinearLayoutManager.VERTICAL), right of each item of a horizontal one; none after the
 * last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.orientation = orientation;
        this.divider = divider;
    }

    /**
     * A view counts as last when its adapter position is at or past the final index; with 5 items,
     * position 4 gives 4 >= 4. With no adapter every view counts as last, so nothing is reserved
     * or drawn.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A null drawable reserves no space, which matches onDraw returning early.
        if (divider == null || isLast(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge grows. For a drawable whose intrinsic height is -1, dividerSize
            // turns that into a 1 px gap.
            outRect.set(0, 0, 0, dividerSize(divider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, dividerSize(divider.getIntrinsicWidth()), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Only attached children are visited, so dividers are drawn just for rows currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts at the child's bottom, inside the gap getItemOffsets added
                // below it, and spans the parent's width minus its horizontal padding.
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + dividerSize(divider.getIntrinsicHeight()));
            } else {
                // Mirrors the vertical case: the strip starts at the child's right edge and spans
                // the parent's height minus its vertical padding.
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(),
                        left + dividerSize(divider.getIntrinsicWidth()), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    /** A drawable without an intrinsic size is drawn 1 px thick. */
    static int dividerSize(int intrinsic) {
        return intrinsic > 0 ? intrinsic : 1;
    }
}
