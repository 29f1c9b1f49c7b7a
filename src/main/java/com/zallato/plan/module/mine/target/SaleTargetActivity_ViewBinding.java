/*
 * Connects SaleTargetActivity's annotated fields to views in a given layout and sends clicks on
 * the week, month, time and search views to onViewClicked. The constructor looks up each view by
 * id, failing when one is missing or has the wrong type. It keeps the four clickable views so
 * unbind can later detach their listeners. unbind then clears every field and listener, and it may
 * run only once.
 */
package com.zallato.plan.module.mine.target;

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

public class SaleTargetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SaleTargetActivity target;

  /**
   * These clickable views are held only so that unbind can remove their listeners.
   */
  private View weekView;
  private View monthView;
  private View timeView;
  private View searchView;

  @UiThread
  public SaleTargetActivity_ViewBinding(final SaleTargetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rb_week, "field 'rbWeek' and method 'onViewClicked'");
    target.rbWeek = Utils.castView(view, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    weekView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // quick double tap reaches onViewClicked once.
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
    // Views without a click handler are found and cast in a single call.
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
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. After clearing the fields it detaches every
   * click listener, because each listener holds a reference to target.
   */
  @Override
  @CallSuper
  public void unbind() {
    SaleTargetActivity target = this.target;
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
    target.tvToolbarRight = null;
    target.llSearch = null;

    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
