/*
 * Looks up the five views of CategoryFragment by id in the inflated layout and stores them in its
 * fields; unbind clears those fields once.
 */
package com.zallato.plan.module.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type, and names the
    // field in the message.
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recycler_view_category, "field 'recyclerViewCategory'", RecyclerView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.llNetErr = Utils.findRequiredViewAsType(source, R.id.ll_net_err, "field 'llNetErr'", LinearLayout.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
    target.btnNetErr = Utils.findRequiredViewAsType(source, R.id.btn_net_err, "field 'btnNetErr'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above rejects every later call.
    this.target = null;

    target.recyclerViewCategory = null;
    target.fragmentContainer = null;
    target.llNetErr = null;
    target.tvErr = null;
    target.btnNetErr = null;
  }
}
