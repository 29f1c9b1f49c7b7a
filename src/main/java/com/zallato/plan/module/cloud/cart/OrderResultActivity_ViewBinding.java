/*
 * Connects OrderResultActivity's logo, result text and return button fields to the layout, and
 * routes return-button clicks to onViewClicked through a debouncing listener. unbind clears the
 * fields and that listener, and throws if called a second time.
 */
package com.zallato.plan.module.cloud.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class OrderResultActivity_ViewBinding implements Unbinder {
  private OrderResultActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is nulled.
   */
  private View returnHomeView;

  @UiThread
  public OrderResultActivity_ViewBinding(OrderResultActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    View view;
    // Looked up once, then cast into the button field and used as the click source.
    view = Utils.findRequiredView(source, R.id.btn_return_home, "field 'btnReturnHome' and method 'onViewClicked'");
    target.btnReturnHome = Utils.castView(view, R.id.btn_return_home, "field 'btnReturnHome'", Button.class);
    returnHomeView = view;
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
    OrderResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the exception above.
    this.target = null;

    target.ivLogo = null;
    target.tvResult = null;
    target.btnReturnHome = null;

    returnHomeView.setOnClickListener(null);
    returnHomeView = null;
  }
}
