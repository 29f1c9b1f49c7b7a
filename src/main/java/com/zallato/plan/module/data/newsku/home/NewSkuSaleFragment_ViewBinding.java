/*
 * Binds the fragment's single SSRecyclerView field from the given source view and clears it on
 * unbind. The lookup fails at bind time if the layout lacks recycler_view_analysis. A second
 * unbind throws IllegalStateException because the first one nulls the target reference.
 */
package com.zallato.plan.module.data.newsku.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zallato.plan.pub.widget.SSRecyclerView;

public class NewSkuSaleFragment_ViewBinding implements Unbinder {
  private NewSkuSaleFragment target;

  @UiThread
  public NewSkuSaleFragment_ViewBinding(NewSkuSaleFragment target, View source) {
    this.target = target;

    target.recyclerViewAnalysis = Utils.findRequiredViewAsType(source, R.id.recycler_view_analysis, "field 'recyclerViewAnalysis'", SSRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSkuSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAnalysis = null;
  }
}
