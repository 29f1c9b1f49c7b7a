/*
 * Connects SaleAnalysisActivity to its layout. The constructor looks up each required view in
 * source by id and casts it into the matching target field. Six of these views get a debounced
 * click listener that forwards to onViewClicked. unbind reverses this by nulling every field and
 * detaching the listeners, and it may run only once per binding.
 */
package com.zallato.plan.module.data.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.custom.AppLineChart;
import com.zallato.plan.R;

public class SaleAnalysisActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private SaleAnalysisActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener after the target's fields are
     * nulled.
     */
    private View viewRbDay;
    private View viewRbMonth;
    private View viewFlTime;
    private View viewRbChannel;
    private View viewRbCategory;
    private View viewRbLevel;

    @UiThread
    public SaleAnalysisActivity_ViewBinding(final SaleAnalysisActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rb_day, "field 'rbDay' and method 'onViewClicked'");
        target.rbDay = Utils.castView(view, R.id.rb_day, "field 'rbDay'", RadioButton.class);
        viewRbDay = view;
        // Debouncing ignores further clicks until the current one has been handled, so a quick
        // double tap on a time button causes one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_month, "field 'rbMonth' and method 'onViewClicked'");
        target.rbMonth = Utils.castView(view, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
        viewRbMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without handlers are only looked up and cast.
        target.rgTimeSelection = Utils.findRequiredViewAsType(source, R.id.rg_time_selection, "field 'rgTimeSelection'", RadioGroup.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_time, "field 'flTime' and method 'onViewClicked'");
        target.flTime = Utils.castView(view, R.id.fl_time, "field 'flTime'", FrameLayout.class);
        viewFlTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
        target.rvDataIndicator = Utils.findRequiredViewAsType(source, R.id.rv_data_indicator, "field 'rvDataIndicator'", RecyclerView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", AppLineChart.class);
        view = Utils.findRequiredView(source, R.id.rb_channel, "field 'rbChannel' and method 'onViewClicked'");
        target.rbChannel = Utils.castView(view, R.id.rb_channel, "field 'rbChannel'", RadioButton.class);
        viewRbChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_category, "field 'rbCategory' and method 'onViewClicked'");
        target.rbCategory = Utils.castView(view, R.id.rb_category, "field 'rbCategory'", RadioButton.class);
        viewRbCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_level, "field 'rbLevel' and method 'onViewClicked'");
        target.rbLevel = Utils.castView(view, R.id.rb_level, "field 'rbLevel'", RadioButton.class);
        viewRbLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appBars = Utils.findRequiredViewAsType(source, R.id.app_bars, "field 'appBars'", AppBarLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.tvSaleStructure = Utils.findRequiredViewAsType(source, R.id.tv_sale_structure, "field 'tvSaleStructure'", TextView.class);
        target.rgStructure = Utils.findRequiredViewAsType(source, R.id.rg_structure, "field 'rgStructure'", RadioGroup.class);
    }

    /**
     * Subclasses that override unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        SaleAnalysisActivity target = this.target;
        // A second call throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references after unbind.
        target.rbDay = null;
        target.rbMonth = null;
        target.rgTimeSelection = null;
        target.tvTime = null;
        target.flTime = null;
        target.tvChannel = null;
        target.rvDataIndicator = null;
        target.lineChart = null;
        target.rbChannel = null;
        target.rbCategory = null;
        target.rbLevel = null;
        target.appBars = null;
        target.fragmentContainer = null;
        target.tvSaleStructure = null;
        target.rgStructure = null;

        // Listeners are removed from the stored views so they no longer call into the activity.
        viewRbDay.setOnClickListener(null);
        viewRbDay = null;
        viewRbMonth.setOnClickListener(null);
        viewRbMonth = null;
        viewFlTime.setOnClickListener(null);
        viewFlTime = null;
        viewRbChannel.setOnClickListener(null);
        viewRbChannel = null;
        viewRbCategory.setOnClickListener(null);
        viewRbCategory = null;
        viewRbLevel.setOnClickListener(null);
        viewRbLevel = null;
    }
}
