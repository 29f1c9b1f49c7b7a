/*
 * Connects FreshMatureFragment's notice bar field and the close icon's click handler to views
 * found under the given root view, and undoes both in unbind.
 */
package com.zallato.plan.module.cloud.detail.fresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class FreshMatureFragment_ViewBinding implements Unbinder {
  private FreshMatureFragment target;

  /**
   * The close icon view is kept only so unbind can remove its click listener.
   */
  private View ivCloseView;

  @UiThread
  public FreshMatureFragment_ViewBinding(final FreshMatureFragment target, View source) {
    this.target = target;

    View view;
    target.rlHorn = Utils.findRequiredViewAsType(source, R.id.rl_horn, "field 'rlHorn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // The debouncing listener ignores a second click that follows the first too quickly, so a
    // double tap on close calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshMatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHorn = null;

    // Removing the listener releases the listener's reference to the fragment that it captured at
    // bind time.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
