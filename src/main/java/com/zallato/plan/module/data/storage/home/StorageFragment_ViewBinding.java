/*
 * Links StorageFragment's recyclerViewAnalysis field to the matching view in the inflated layout,
 * and fails if that view is missing or has another type. unbind clears the field again and may run
 * only once per binder.
 */
package com.zallato.plan.module.data.storage.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zallato.plan.pub.widget.SSRecyclerView;

public class StorageFragment_ViewBinding implements Unbinder {
  private StorageFragment target;

  @UiThread
  public StorageFragment_ViewBinding(StorageFragment target, View source) {
    this.target = target;

    target.recyclerViewAnalysis = Utils.findRequiredViewAsType(source, R.id.recycler_view_analysis, "field 'recyclerViewAnalysis'", SSRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageFragment target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAnalysis = null;
  }
}
