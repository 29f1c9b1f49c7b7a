/*
 * Binds views of the order detail layout to fields of OrderDetailFragment and routes clicks on
 * three views to its onViewClicked method, using Butter Knife helpers. The constructor looks up
 * each view in the given source view and installs listeners; unbind later clears the target's
 * fields and those listeners, and may run only once per binding.
 */
package com.zallato.plan.module.cloud.detail.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  private View viewFlCart;

  private View viewBtnOrder;

  /**
   * ll_root has no field on the target, so this is its only reference, kept so unbind can remove
   * its listener.
   */
  private View viewLlRoot;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    target.tvReplenishment = Utils.findRequiredViewAsType(source, R.id.tv_replenishment, "field 'tvReplenishment'", TextView.class);
    target.llReplenishment = Utils.findRequiredViewAsType(source, R.id.ll_replenishment, "field 'llReplenishment'", LinearLayout.class);
    target.clOrderDetail = Utils.findRequiredViewAsType(source, R.id.cl_order_detail, "field 'clOrderDetail'", ConstraintLayout.class);
    // findRequiredView throws with this description when the id is absent from the layout, so a
    // missing view is reported at bind time rather than as a later null field.
    View view = Utils.findRequiredView(source, R.id.fl_cart, "field 'flCart' and method 'onViewClicked'");
    target.flCart = Utils.castView(view, R.id.fl_cart, "field 'flCart'", FrameLayout.class);
    viewFlCart = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap calls
    // onViewClicked once; all three views share that handler and pass in the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", Button.class);
    viewBtnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onViewClicked'");
    viewLlRoot = view;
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
    OrderDetailFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplenishment = null;
    target.llReplenishment = null;
    target.clOrderDetail = null;
    target.flCart = null;
    target.btnOrder = null;

    viewFlCart.setOnClickListener(null);
    viewFlCart = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;
    viewLlRoot.setOnClickListener(null);
    viewLlRoot = null;
  }
}
