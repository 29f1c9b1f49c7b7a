/*
 * LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller with a fixed,
 * slower scroll speed.
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

  public SmoothScrollLayoutManager(Context context) {
    super(context);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView,
                                     RecyclerView.State state,
                                     int position) {
    LinearSmoothScroller linearSmoothScroller =
            new LinearSmoothScroller(recyclerView.getContext()) {
              @Override
              protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at densityDpi 480 this is about 0.31 ms, so roughly 312
                // ms per 1000 px, slower than the library default of 25f / densityDpi.
                return 150f / displayMetrics.densityDpi;
              }
            };
    linearSmoothScroller.setTargetPosition(position);
    startSmoothScroll(linearSmoothScroller);
  }
}
