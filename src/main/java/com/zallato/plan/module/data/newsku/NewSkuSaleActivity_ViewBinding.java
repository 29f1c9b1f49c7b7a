/*
 * Binds the views of a NewSkuSaleActivity layout to the activity's fields and connects its
 * clickable views to one handler, using ButterKnife's Unbinder contract. The constructor looks up
 * each id in the source view, casts it to the field's type and stores it on the target. Six views
 * also get a click listener that forwards to target.onViewClicked: the day, month, channel and
 * level radio buttons, the time frame and the search icon. unbind may run only once and undoes
 * both steps.
 */
package com.zallato.plan.module.data.newsku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.custom.AppLineChart;
import com.zallato.plan.R;

public class NewSkuSaleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity so unbind can reach it. Nulling it on unbind is how a second unbind call is
   * detected.
   */
  private NewSkuSaleActivity target;

  /**
   * Each of these six fields keeps the raw view that received a click listener, because unbind
   * must clear those listeners after the typed fields on the target are gone.
   */
  private View rbDayView;

  private View rbMonthView;

  private View flTimeView;

  private View rbChannelView;

  private View rbLevelView;

  private View ivSearchView;

  @UiThread
  public NewSkuSaleActivity_ViewBinding(final NewSkuSaleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a renamed
    // or removed id breaks the screen at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.rb_day, "field 'rbDay' and method 'onViewClicked'");
    target.rbDay = Utils.castView(view, R.id.rb_day, "field 'rbDay'", RadioButton.class);
    rbDayView = view;
    // Every clickable view routes to the same onViewClicked, so the activity must tell the source
    // apart by its id. The debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_month, "field 'rbMonth' and method 'onViewClicked'");
    target.rbMonth = Utils.castView(view, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    rbMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and keep no extra reference
    // here.
    target.rgTimeSelection = Utils.findRequiredViewAsType(source, R.id.rg_time_selection, "field 'rgTimeSelection'", RadioGroup.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'flTime' and method 'onViewClicked'");
    target.flTime = Utils.castView(view, R.id.fl_time, "field 'flTime'", FrameLayout.class);
    flTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.rvDataIndicator = Utils.findRequiredViewAsType(source, R.id.rv_data_indicator, "field 'rvDataIndicator'", RecyclerView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", AppLineChart.class);
    view = Utils.findRequiredView(source, R.id.rb_channel, "field 'rbChannel' and method 'onViewClicked'");
    target.rbChannel = Utils.castView(view, R.id.rb_channel, "field 'rbChannel'", RadioButton.class);
    rbChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_level, "field 'rbLevel' and method 'onViewClicked'");
    target.rbLevel = Utils.castView(view, R.id.rb_level, "field 'rbLevel'", RadioButton.class);
    rbLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appBars = Utils.findRequiredViewAsType(source, R.id.app_bars, "field 'appBars'", AppBarLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.tvSaleStructure = Utils.findRequiredViewAsType(source, R.id.tv_sale_structure, "field 'tvSaleStructure'", TextView.class);
    target.rgStructure = Utils.findRequiredViewAsType(source, R.id.rg_structure, "field 'rgStructure'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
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
    NewSkuSaleActivity target = this.target;
    // A second unbind fails fast with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that reads these fields after unbind gets null.
    target.rbDay = null;
    target.rbMonth = null;
    target.rgTimeSelection = null;
    target.tvTime = null;
    target.flTime = null;
    target.tvChannel = null;
    target.rvDataIndicator = null;
    target.lineChart = null;
    target.rbChannel = null;
    target.rbLevel = null;
    target.appBars = null;
    target.fragmentContainer = null;
    target.tvSaleStructure = null;
    target.rgStructure = null;
    target.ivSearch = null;

    // Removing each listener drops the view's reference to the anonymous class that points back at
    // the activity.
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbMonthView.setOnClickListener(null);
    rbMonthView = null;
    flTimeView.setOnClickListener(null);
    flTimeView = null;
    rbChannelView.setOnClickListener(null);
    rbChannelView = null;
    rbLevelView.setOnClickListener(null);
    rbLevelView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
