/*
 * Binds the fragment's title row: the constructor looks up ll_title in the given root view and
 * stores it in llTitle, and unbind clears it again.
 */
package com.zallato.plan.module.mine.target.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class TargetFragment_ViewBinding implements Unbinder {
  private TargetFragment target;

  @UiThread
  public TargetFragment_ViewBinding(TargetFragment target, View source) {
    this.target = target;

    // Throws if the layout has no ll_title view or if it is not a LinearLayout.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
  }
}
