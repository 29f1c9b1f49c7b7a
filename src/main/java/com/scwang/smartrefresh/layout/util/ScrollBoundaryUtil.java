/*
 * Decides whether a touch point lands on content that can still scroll. Both hit tests walk the
 * view tree from a root toward the child under the point. They use isPointInChildView to find that
 * child and to translate the point into its coordinates, and canScrollUp or canScrollDown to stop
 * at the first view that can still move.
 */
package com.scwang.smartrefresh.layout.util;

import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 视图滚动边界工具类
 */

public class ScrollBoundaryUtil {

    //region public static

    /**
     * 给定的点坐标是否作用于可滚动子视图
     *
     * @param that 父视图
     * @param point 坐标
     * @return 是否作用于可滚动子视图
     */
    public static boolean hitTestScrollable(@NonNull View that, PointF point) {

        // 绑定拦截滚动事件
        if (canScrollUp(that) && that.getVisibility() == View.VISIBLE) {
            // A visible view that can still scroll up ends the search with false, and so does a
            // child tagged "fixed". True means nothing along the path under the point can scroll
            // up.
            return false;
        }

        // 递归检查滚动视图
        if (that instanceof ViewGroup && point != null) {
            ViewGroup parent = (ViewGroup) that;
            PointF findScroll = new PointF();
            // Children are scanned from last to first, top of the drawing order first, and only
            // the first child that contains the point is visited.
            for (int i = parent.getChildCount(); i > 0; i--) {
                View child = parent.getChildAt(i - 1);
                if (isPointInChildView(parent, child, point.x, point.y, findScroll)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // The point is shifted into child coordinates for the recursive call and
                    // shifted back afterwards, because the caller's PointF is reused.
                    point.offset(findScroll.x, findScroll.y);
                    boolean res = hitTestScrollable(child, point);
                    point.offset(-findScroll.x, -findScroll.y);
                    return res;
                }
            }
        }
        return true;
    }

    /**
     * 给定的点坐标是否作用于可滚动子视图
     *
     * @param that 父视图
     * @param point 坐标
     * @param fixedFooter 底部固定的布局
     * @return 是否作用于可滚动子视图
     */
    public static boolean hitTestScrollableWithFallback(@NonNull View that, PointF point, boolean fixedFooter) {

        // 绑定拦截滚动事件
        if (canScrollDown(that) && that.getVisibility() == View.VISIBLE) {
            return false;
        }

        // 递归检查滚动视图
        if (that instanceof ViewGroup && point != null && !ScrollableViewUtil.isScrollableView(that)) {
            ViewGroup parent = (ViewGroup) that;
            PointF findScroll = new PointF();
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (isPointInChildView(parent, child, point.x, point.y, findScroll)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    point.offset(findScroll.x, findScroll.y);
                    boolean res = hitTestScrollableWithFallback(child, point, fixedFooter);
                    point.offset(-findScroll.x, -findScroll.y);
                    return res;
                }
            }
        }
        // When nothing stops the search, the result is true only with a fixed footer or when the
        // view itself can scroll up.
        return fixedFooter || canScrollUp(that);
    }

    public static boolean canScrollUp(@NonNull View that) {
        // canScrollVertically needs API 14. Below that, lists check their first visible position
        // and top child, and other views check scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            boolean b;
            if (that instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) that;
                final int childCount = absListView.getChildCount();
                b = childCount > 0
                        && (
                                absListView.getFirstVisiblePosition() > 0 ||
                                absListView.getChildAt(0).getTop() < that.getPaddingTop()
                        );
            } else {
                b = that.getScrollY() > 0;
            }
            return b;
        } else {
            return that.canScrollVertically(-1);
        }
    }

    public static boolean canScrollDown(@NonNull View that) {
        if (Build.VERSION.SDK_INT < 14) {
            boolean b;
            if (that instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) that;
                final int childCount = absListView.getChildCount();
                b = childCount > 0
                        && (
                        absListView.getLastVisiblePosition() < childCount - 1 ||
                        absListView.getChildAt(childCount - 1).getBottom() > that.getPaddingBottom()
                        );
            } else {
                b = that.getScrollY() < 0;
            }
            return b;
        } else {
            return that.canScrollVertically(1);
        }
    }

    public static boolean isPointInChildView(@NonNull View parent, @NonNull View child, float x, float y, PointF findScroll) {
        boolean visible = child.getVisibility() == View.VISIBLE;
        if (visible) {
            float[] point = {x, y};
            // Adding the parent's scroll and subtracting the child's left and top turns parent
            // coordinates into child coordinates: y 120, parent scrollY 50 and child top 100 give
            // 70. findScroll gets the offset (70 - 120 = -50) that callers add to the point.
            // Children that are not visible never match and leave findScroll untouched.
            point[0] += parent.getScrollX() - child.getLeft();
            point[1] += parent.getScrollY() - child.getTop();

            visible = point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth() && point[1] < child.getHeight();
            if (visible && findScroll != null) {
                findScroll.set(point[0] - x, point[1] - y);
            }
        }
        return visible;
    }
    //endregion public static
}
