/*
 * Binds and releases the two views that FreshAnalysisStorageFragment marks with @BindView. The
 * constructor looks both up under the given root view and writes them into the fragment's fields;
 * unbind nulls those fields and drops the fragment reference.
 */
package com.zallato.plan.module.data.fresh.warehouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zallato.plan.pub.widget.SSRecyclerView;

public class FreshAnalysisStorageFragment_ViewBinding implements Unbinder {
  private FreshAnalysisStorageFragment target;

  @UiThread
  public FreshAnalysisStorageFragment_ViewBinding(FreshAnalysisStorageFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when the id is absent or the view
    // has another type, so both fields are non-null after construction.
    target.recyclerViewFresh = Utils.findRequiredViewAsType(source, R.id.recycler_view_analysis, "field 'recyclerViewFresh'", SSRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshAnalysisStorageFragment target = this.target;
    // A second unbind call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewFresh = null;
    target.llEmpty = null;
  }
}
