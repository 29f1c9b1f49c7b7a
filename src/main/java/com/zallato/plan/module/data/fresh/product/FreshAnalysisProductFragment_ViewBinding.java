/*
 * Binds etSearch in FreshAnalysisProductFragment to the required view with id et_search, and fails
 * if that view is absent or not an EditText. unbind clears the field and throws
 * IllegalStateException on a second call.
 */
package com.zallato.plan.module.data.fresh.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class FreshAnalysisProductFragment_ViewBinding implements Unbinder {
  private FreshAnalysisProductFragment target;

  @UiThread
  public FreshAnalysisProductFragment_ViewBinding(FreshAnalysisProductFragment target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshAnalysisProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
