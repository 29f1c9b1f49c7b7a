/*
 * Binds CloudChildFragment's layoutLoadView from the inflated view and clears it on unbind. A
 * missing view id makes the lookup fail at bind time. A second unbind throws because the target
 * reference has already been cleared.
 */
package com.zallato.plan.module.cloud.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class CloudChildFragment_ViewBinding implements Unbinder {
  private CloudChildFragment target;

  @UiThread
  public CloudChildFragment_ViewBinding(CloudChildFragment target, View source) {
    this.target = target;

    target.layoutLoadView = Utils.findRequiredViewAsType(source, R.id.layout_load_view, "field 'layoutLoadView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLoadView = null;
  }
}
