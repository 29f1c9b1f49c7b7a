/*
 * Connects CartActivity's @BindView fields and @OnClick method to the inflated layout. The
 * constructor looks up each required view by id, stores it in the activity's field, and hooks the
 * order, delete and select-all views to onViewClicked. unbind reverses this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.zallato.plan.module.cloud.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zallato.plan.pub.widget.PositionRecyclerView;

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private CartActivity target;

  /**
   * The clickable views are kept separately so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View btnOrderView;
  private View btnDeleteView;
  private View ivAllCheckView;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field when the layout lacks the id or the
    // view has another type.
    target.tvRequireNum = Utils.findRequiredViewAsType(source, R.id.tv_require_num, "field 'tvRequireNum'", TextView.class);
    target.tvAllCheck = Utils.findRequiredViewAsType(source, R.id.tv_all_check, "field 'tvAllCheck'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
    View view;
    // The same view is both the button field and the click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", Button.class);
    btnOrderView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.rlCartCount = Utils.findRequiredViewAsType(source, R.id.rl_cart_count, "field 'rlCartCount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_check, "field 'ivAllCheck' and method 'onViewClicked'");
    target.ivAllCheck = Utils.castView(view, R.id.iv_all_check, "field 'ivAllCheck'", ImageView.class);
    ivAllCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clController = Utils.findRequiredViewAsType(source, R.id.cl_controller, "field 'clController'", ConstraintLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llNetErr = Utils.findRequiredViewAsType(source, R.id.ll_net_err, "field 'llNetErr'", LinearLayout.class);
    target.btnNetErr = Utils.findRequiredViewAsType(source, R.id.btn_net_err, "field 'btnNetErr'", Button.class);
    target.positionRecyclerView = Utils.findRequiredViewAsType(source, R.id.position_recyclerView, "field 'positionRecyclerView'", PositionRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRequireNum = null;
    target.tvAllCheck = null;
    target.tvTitle = null;
    target.tvErr = null;
    target.btnOrder = null;
    target.layoutTab = null;
    target.rlCartCount = null;
    target.btnDelete = null;
    target.ivAllCheck = null;
    target.clController = null;
    target.llEmpty = null;
    target.llNetErr = null;
    target.btnNetErr = null;
    target.positionRecyclerView = null;

    // Removing the listeners means the views no longer call into the activity after unbinding.
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ivAllCheckView.setOnClickListener(null);
    ivAllCheckView = null;
  }
}
