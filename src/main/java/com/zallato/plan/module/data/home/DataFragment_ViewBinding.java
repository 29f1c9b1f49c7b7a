/*
 * Connects the month and year radio buttons of a fragment layout to the fragment's onViewClicked
 * handler, and later disconnects them. The constructor looks up each view and gives it a
 * debouncing click listener that forwards the tapped view. unbind clears the target and both
 * listeners, and it may run only once.
 */
package com.zallato.plan.module.data.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment target;

  private View rbMonth;

  private View rbYear;

  @UiThread
  public DataFragment_ViewBinding(final DataFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, so a layout that lacks either
    // button fails while binding, not later on a click.
    View view;
    view = Utils.findRequiredView(source, R.id.rb_month, "method 'onViewClicked'");
    this.rbMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_year, "method 'onViewClicked'");
    this.rbYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws rather than clearing views
    // that are already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    this.rbMonth.setOnClickListener(null);
    this.rbMonth = null;
    this.rbYear.setOnClickListener(null);
    this.rbYear = null;
  }
}
