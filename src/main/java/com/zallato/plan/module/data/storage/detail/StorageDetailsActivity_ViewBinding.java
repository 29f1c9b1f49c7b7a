/*
 * Connects StorageDetailsActivity to its layout. The constructor looks up each view in source and
 * stores it in the activity's matching field. For the nine clickable views it also attaches a
 * listener that forwards to onViewClicked. Each clickable view is kept in a field here so unbind
 * can detach its listener. unbind may be called only once, and it clears the activity fields and
 * the listeners so neither side keeps references to the other.
 */
package com.zallato.plan.module.data.storage.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class StorageDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call sees null and throws.
   */
  private StorageDetailsActivity target;

  private View viewIvToolbarRightSearch;

  private View viewTvStorageAnalysis;

  private View viewTvStorageDetail;

  private View viewRlFillStorageDetail;

  private View viewMask;

  private View viewTvAll;

  private View viewTvUrgent;

  private View viewTvWarning;

  private View viewTvNormal;

  /**
   * Runs on the UI thread. Every lookup is required: if a view id is missing from source, the
   * Butter Knife lookup throws and names the field or method given in the description.
   */
  @UiThread
  public StorageDetailsActivity_ViewBinding(final StorageDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, used for views that only fill a field
    // and have no click handler.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right_search, "field 'ivToolbarRightSearch' and method 'onViewClicked'");
    // For clickable views the lookup and the cast are split so the raw view can also be kept for
    // unbind.
    target.ivToolbarRightSearch = Utils.castView(view, R.id.iv_toolbar_right_search, "field 'ivToolbarRightSearch'", ImageView.class);
    viewIvToolbarRightSearch = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's handling
    // has been released on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_storage_analysis, "field 'tvStorageAnalysis' and method 'onViewClicked'");
    target.tvStorageAnalysis = Utils.castView(view, R.id.tv_storage_analysis, "field 'tvStorageAnalysis'", TextView.class);
    viewTvStorageAnalysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_storage_detail, "field 'tvStorageDetails' and method 'onViewClicked'");
    target.tvStorageDetails = Utils.castView(view, R.id.tv_storage_detail, "field 'tvStorageDetails'", TextView.class);
    viewTvStorageDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fill_storage_detail, "field 'rlFillStorageDetail' and method 'onViewClicked'");
    target.rlFillStorageDetail = Utils.castView(view, R.id.rl_fill_storage_detail, "field 'rlFillStorageDetail'", RelativeLayout.class);
    viewRlFillStorageDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mask, "field 'mask' and method 'onViewClicked'");
    // mask is declared as a plain View, so no cast is needed.
    target.mask = view;
    viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four tab labels have no field in the activity. Only their listener is set, and the view
    // is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_urgent, "method 'onViewClicked'");
    viewTvUrgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warning, "method 'onViewClicked'");
    viewTvWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "method 'onViewClicked'");
    viewTvNormal = view;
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
    StorageDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds views from the layout after
    // unbinding.
    target.tvDate = null;
    target.ivToolbarRightSearch = null;
    target.llMenu = null;
    target.tvStorageAnalysis = null;
    target.tvStorageDetails = null;
    target.rlFillStorageDetail = null;
    target.rlMenu = null;
    target.mask = null;

    // Each listener is removed before its reference is dropped, because the listener captures
    // target and would otherwise keep the activity reachable from its view.
    viewIvToolbarRightSearch.setOnClickListener(null);
    viewIvToolbarRightSearch = null;
    viewTvStorageAnalysis.setOnClickListener(null);
    viewTvStorageAnalysis = null;
    viewTvStorageDetail.setOnClickListener(null);
    viewTvStorageDetail = null;
    viewRlFillStorageDetail.setOnClickListener(null);
    viewRlFillStorageDetail = null;
    viewMask.setOnClickListener(null);
    viewMask = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvUrgent.setOnClickListener(null);
    viewTvUrgent = null;
    viewTvWarning.setOnClickListener(null);
    viewTvWarning = null;
    viewTvNormal.setOnClickListener(null);
    viewTvNormal = null;
  }
}
