/*
 * Binds the fragment's recycler view field to the layout view with id recycler_view_analysis, and
 * clears it again on unbind. The binding holds the fragment only between construction and unbind.
 */
package com.zallato.plan.module.data.sale.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zallato.plan.pub.widget.SSRecyclerView;

public class SaleAnalysisFragment_ViewBinding implements Unbinder {
  private SaleAnalysisFragment target;

  @UiThread
  public SaleAnalysisFragment_ViewBinding(SaleAnalysisFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or not an SSRecyclerView, so a layout without it fails at bind
    // time.
    target.recyclerViewAnalysis = Utils.findRequiredViewAsType(source, R.id.recycler_view_analysis, "field 'recyclerViewAnalysis'", SSRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleAnalysisFragment target = this.target;
    // A second unbind throws IllegalStateException because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAnalysis = null;
  }
}
