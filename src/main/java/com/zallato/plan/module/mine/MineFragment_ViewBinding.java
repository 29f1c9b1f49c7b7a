/*
 * Finds the fragment's views by id, stores them in MineFragment's fields, and sends clicks on
 * eight of them to the fragment's single onViewClicked method. The constructor does all lookups
 * and listener wiring in one pass over the inflated layout. unbind undoes it in two steps. First
 * it clears the fragment's fields. Then it removes the listeners through this class's own copies
 * of the clickable views. A second call to unbind throws, because the target reference is cleared
 * on the first call.
 */
package com.zallato.plan.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private MineFragment target;

  /**
   * The eight clickable views are kept here as well as in the fragment, because unbind nulls the
   * fragment's fields before it removes the listeners.
   */
  private View stayDownView;

  private View pendingStorageView;

  private View completedView;

  private View cancelledView;

  private View requireBudgetView;

  private View saleTargetView;

  private View dateView;

  private View toolbarRightScanView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the lookup fails.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.ivServiceLogo = Utils.findRequiredViewAsType(source, R.id.iv_service_logo, "field 'ivServiceLogo'", CircleImageView.class);
    // Clickable views are found once as plain View, cast into the typed field, then kept in the
    // local copy and given a listener; the description names both the field and the handler so a
    // failure message points at both.
    view = Utils.findRequiredView(source, R.id.rl_stay_down, "field 'rlStayDown' and method 'onViewClicked'");
    target.rlStayDown = Utils.castView(view, R.id.rl_stay_down, "field 'rlStayDown'", RelativeLayout.class);
    stayDownView = view;
    // Butterknife's debouncing listener ignores a click that arrives right after another debounced
    // click was handled, until the main thread re-enables clicks, so a fast double tap yields one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same handler, so the fragment must tell the sources apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pending_storage, "field 'rlPendingStorage' and method 'onViewClicked'");
    target.rlPendingStorage = Utils.castView(view, R.id.rl_pending_storage, "field 'rlPendingStorage'", RelativeLayout.class);
    pendingStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_completed, "field 'rlCompleted' and method 'onViewClicked'");
    target.rlCompleted = Utils.castView(view, R.id.rl_completed, "field 'rlCompleted'", RelativeLayout.class);
    completedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancelled, "field 'rlCancelled' and method 'onViewClicked'");
    target.rlCancelled = Utils.castView(view, R.id.rl_cancelled, "field 'rlCancelled'", RelativeLayout.class);
    cancelledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon inside the budget row is bound without a listener; only the surrounding row reacts
    // to taps.
    target.ivRequireBudget = Utils.findRequiredViewAsType(source, R.id.iv_require_budget, "field 'ivRequireBudget'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_require_budget, "field 'rlRequireBudget' and method 'onViewClicked'");
    target.rlRequireBudget = Utils.castView(view, R.id.rl_require_budget, "field 'rlRequireBudget'", RelativeLayout.class);
    requireBudgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSaleTarget = Utils.findRequiredViewAsType(source, R.id.iv_sale_target, "field 'ivSaleTarget'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sale_target, "field 'rlSaleTarget' and method 'onViewClicked'");
    target.rlSaleTarget = Utils.castView(view, R.id.rl_sale_target, "field 'rlSaleTarget'", RelativeLayout.class);
    saleTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view, app bar and count/date text views are bound for the fragment's own use and
    // get no click handling here.
    target.nsvMine = Utils.findRequiredViewAsType(source, R.id.nsv_mine, "field 'nsvMine'", NestedScrollView.class);
    target.appBars = Utils.findRequiredViewAsType(source, R.id.app_bars, "field 'appBars'", AppBarLayout.class);
    target.tvStayDown = Utils.findRequiredViewAsType(source, R.id.tv_stay_down, "field 'tvStayDown'", TextView.class);
    target.tvPendingStorage = Utils.findRequiredViewAsType(source, R.id.tv_pending_storage, "field 'tvPendingStorage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The scan icon is cast to ImageView rather than a layout type like the rows above.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right_scan, "field 'ivToolbarRightScan' and method 'onViewClicked'");
    target.ivToolbarRightScan = Utils.castView(view, R.id.iv_toolbar_right_scan, "field 'ivToolbarRightScan'", ImageView.class);
    toolbarRightScanView = view;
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
    // Reading into a local and nulling the field before anything else makes a second unbind fail
    // at the check instead of touching views again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
    target.tvUserName = null;
    target.tvJob = null;
    target.tvDepartment = null;
    target.ivServiceLogo = null;
    target.rlStayDown = null;
    target.rlPendingStorage = null;
    target.rlCompleted = null;
    target.rlCancelled = null;
    target.ivRequireBudget = null;
    target.rlRequireBudget = null;
    target.ivSaleTarget = null;
    target.rlSaleTarget = null;
    target.nsvMine = null;
    target.appBars = null;
    target.tvStayDown = null;
    target.tvPendingStorage = null;
    target.llDate = null;
    target.tvDate = null;
    target.ivToolbarRightScan = null;

    // Each listener is an anonymous class that holds the fragment, so it is detached from its view
    // before the local reference is dropped.
    stayDownView.setOnClickListener(null);
    stayDownView = null;
    pendingStorageView.setOnClickListener(null);
    pendingStorageView = null;
    completedView.setOnClickListener(null);
    completedView = null;
    cancelledView.setOnClickListener(null);
    cancelledView = null;
    requireBudgetView.setOnClickListener(null);
    requireBudgetView = null;
    saleTargetView.setOnClickListener(null);
    saleTargetView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    toolbarRightScanView.setOnClickListener(null);
    toolbarRightScanView = null;
  }
}
