/*
 * Connects FreshAnalysisActivity's annotated fields and its click handler to views inside source.
 * Each required view is looked up by id and cast to the field's type, and binding fails if the
 * view is missing or of another type. Both radio buttons get a debouncing click listener that
 * forwards to onViewClicked. Their views are kept so that unbind can detach those listeners.
 * unbind nulls the target's fields and the listeners, and a second call throws
 * IllegalStateException because target is cleared first.
 */
package com.zallato.plan.module.data.fresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class FreshAnalysisActivity_ViewBinding implements Unbinder {
  private FreshAnalysisActivity target;

  private View rbStorageView;

  private View rbProductView;

  @UiThread
  public FreshAnalysisActivity_ViewBinding(final FreshAnalysisActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_storage, "field 'rbStorage' and method 'onViewClicked'");
    target.rbStorage = Utils.castView(view, R.id.rb_storage, "field 'rbStorage'", RadioButton.class);
    // Kept only so unbind can remove the listener, since the field on target is nulled separately.
    rbStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_product, "field 'rbProduct' and method 'onViewClicked'");
    target.rbProduct = Utils.castView(view, R.id.rb_product, "field 'rbProduct'", RadioButton.class);
    rbProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvDate and rlTop have no listener, so each is found and cast in one step.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbStorage = null;
    target.rbProduct = null;
    target.tvDate = null;
    target.rlTop = null;

    rbStorageView.setOnClickListener(null);
    rbStorageView = null;
    rbProductView.setOnClickListener(null);
    rbProductView = null;
  }
}
