/*
 * Connects StorageActivity's annotated fields to views in the inflated layout and routes six
 * views' clicks to onViewClicked. The constructor looks up each required view by id, casts it
 * where a typed field needs it, and keeps the clickable views so unbind can detach their
 * listeners. unbind clears the activity's fields and those listeners exactly once; a second call
 * throws.
 */
package com.zallato.plan.module.data.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.custom.AppLineChart;
import com.zallato.plan.R;

public class StorageActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null in unbind, which is how a repeated unbind is detected.
     */
    private StorageActivity target;

    /**
     * Views holding click listeners, kept only so unbind can remove them. rb_channel is kept here
     * even though the activity has no field for it.
     */
    private View viewRbWareHouse;
    private View viewTvStorageAnalysis;
    private View viewTvStorageDetail;
    private View viewRlFillStorageAnalysis;
    private View viewMask;
    private View viewRbChannel;

    @UiThread
    public StorageActivity_ViewBinding(final StorageActivity target, View source) {
        this.target = target;

        View view;
        target.tvStorageDate = Utils.findRequiredViewAsType(source, R.id.tv_storage_date, "field 'tvStorageDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb_ware_house, "field 'rbWareHouse' and method 'onViewClicked'");
        target.rbWareHouse = Utils.castView(view, R.id.rb_ware_house, "field 'rbWareHouse'", RadioButton.class);
        viewRbWareHouse = view;
        // Every listener forwards the clicked view to onViewClicked, which branches on its id. The
        // debouncing base class drops rapid repeat clicks so a double tap does not run an action
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_storage_analysis, "field 'tvStorageAnalysis' and method 'onViewClicked'");
        target.tvStorageAnalysis = Utils.castView(view, R.id.tv_storage_analysis, "field 'tvStorageAnalysis'", TextView.class);
        viewTvStorageAnalysis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_storage_detail, "field 'tvStorageDetails' and method 'onViewClicked'");
        target.tvStorageDetails = Utils.castView(view, R.id.tv_storage_detail, "field 'tvStorageDetails'", TextView.class);
        viewTvStorageDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fill_storage_analysis, "field 'rlFillStorageAnalysis' and method 'onViewClicked'");
        target.rlFillStorageAnalysis = Utils.castView(view, R.id.rl_fill_storage_analysis, "field 'rlFillStorageAnalysis'", RelativeLayout.class);
        viewRlFillStorageAnalysis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mask, "field 'mask' and method 'onViewClicked'");
        target.mask = view;
        viewMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
        target.rvDataIndicator = Utils.findRequiredViewAsType(source, R.id.rv_data_indicator, "field 'rvDataIndicator'", RecyclerView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", AppLineChart.class);
        target.appBars = Utils.findRequiredViewAsType(source, R.id.app_bars, "field 'appBars'", AppBarLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.tvSaleStructure = Utils.findRequiredViewAsType(source, R.id.tv_sale_structure, "field 'tvSaleStructure'", TextView.class);
        target.rgStructure = Utils.findRequiredViewAsType(source, R.id.rg_structure, "field 'rgStructure'", RadioGroup.class);
        // This id only needs a click handler, since the activity has no field for it. It is looked
        // up without a cast.
        view = Utils.findRequiredView(source, R.id.rb_channel, "method 'onViewClicked'");
        viewRbChannel = view;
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
        // Reading the target once and nulling the field up front makes a second call fail at the
        // check below instead of clearing the fields twice.
        StorageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvStorageDate = null;
            target.rbWareHouse = null;
            target.llMenu = null;
            target.tvStorageAnalysis = null;
            target.tvStorageDetails = null;
            target.rlFillStorageAnalysis = null;
            target.rlMenu = null;
            target.mask = null;
            target.tvChannel = null;
            target.rvDataIndicator = null;
            target.lineChart = null;
            target.appBars = null;
            target.fragmentContainer = null;
            target.tvSaleStructure = null;
            target.rgStructure = null;
            // Listeners are removed before the references are dropped, so the views no longer hold
            // callbacks into the activity.
            viewRbWareHouse.setOnClickListener(null);
            viewRbWareHouse = null;
            viewTvStorageAnalysis.setOnClickListener(null);
            viewTvStorageAnalysis = null;
            viewTvStorageDetail.setOnClickListener(null);
            viewTvStorageDetail = null;
            viewRlFillStorageAnalysis.setOnClickListener(null);
            viewRlFillStorageAnalysis = null;
            viewMask.setOnClickListener(null);
            viewMask = null;
            viewRbChannel.setOnClickListener(null);
            viewRbChannel = null;
        }
    }
}
