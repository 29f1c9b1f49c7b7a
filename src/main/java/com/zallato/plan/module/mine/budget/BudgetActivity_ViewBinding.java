/*
 * Finds BudgetActivity's views by id and stores them in its fields. Clicks on the week button, the
 * month button and the time frame all go to onViewClicked. The other views are bound without
 * listeners. unbind clears the fields and listeners, and a second call throws.
 */
package com.zallato.plan.module.mine.budget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallato.plan.R;
import com.zallato.plan.pub.widget.SuperViewPager;

public class BudgetActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private BudgetActivity target;

  /**
   * Copies of the three clickable views so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View weekView;

  private View monthView;

  private View timeView;

  @UiThread
  public BudgetActivity_ViewBinding(final BudgetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_week, "field 'rbWeek' and method 'onViewClicked'");
    target.rbWeek = Utils.castView(view, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    weekView = view;
    // The debouncing listener ignores a second click until the main thread re-enables clicks, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_month, "field 'rbMonth' and method 'onViewClicked'");
    target.rbMonth = Utils.castView(view, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rgTimeSelection = Utils.findRequiredViewAsType(source, R.id.rg_time_selection, "field 'rgTimeSelection'", RadioGroup.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'flTime' and method 'onViewClicked'");
    target.flTime = Utils.castView(view, R.id.fl_time, "field 'flTime'", FrameLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SuperViewPager.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llNetErr = Utils.findRequiredViewAsType(source, R.id.ll_net_err, "field 'llNetErr'", LinearLayout.class);
    target.btnNetErr = Utils.findRequiredViewAsType(source, R.id.btn_net_err, "field 'btnNetErr'", Button.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling the field first makes any repeated unbind fail at the check.
    BudgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbWeek = null;
    target.rbMonth = null;
    target.rgTimeSelection = null;
    target.tvTime = null;
    target.flTime = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.llEmpty = null;
    target.llNetErr = null;
    target.btnNetErr = null;
    target.tvErr = null;

    // Listeners hold the activity through the anonymous class, so they are removed before the view
    // references are dropped.
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
