/*
 * Connects CategorySkuFragment to its layout. Each of the five view fields is looked up by id, and
 * the mask and fold views also get click listeners that forward to onViewClicked. unbind clears
 * the fields and detaches those listeners, and may run only once.
 */
package com.zallato.plan.module.category.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class CategorySkuFragment_ViewBinding implements Unbinder {
  private CategorySkuFragment target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View flMaskView;

  private View llFoldView;

  @UiThread
  public CategorySkuFragment_ViewBinding(final CategorySkuFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewCategoryProduct = Utils.findRequiredViewAsType(source, R.id.recycler_view_category_product, "field 'recyclerViewCategoryProduct'", RecyclerView.class);
    target.ivFold = Utils.findRequiredViewAsType(source, R.id.iv_fold, "field 'ivFold'", ImageView.class);
    // Looked up once, and the result serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.fl_mask, "field 'flMask' and method 'onViewClicked'");
    target.flMask = Utils.castView(view, R.id.fl_mask, "field 'flMask'", FrameLayout.class);
    flMaskView = view;
    // The debouncing listener drops further clicks until the main thread posts a reset, so a
    // double tap does not toggle the grid twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_fold, "field 'llFold' and method 'onViewClicked'");
    target.llFold = Utils.castView(view, R.id.ll_fold, "field 'llFold'", LinearLayout.class);
    llFoldView = view;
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
    CategorySkuFragment target = this.target;
    // A second call finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCategoryProduct = null;
    target.ivFold = null;
    target.flMask = null;
    target.layoutTab = null;
    target.llFold = null;

    // Listeners are removed because they hold the fragment and would keep calling it.
    flMaskView.setOnClickListener(null);
    flMaskView = null;
    llFoldView.setOnClickListener(null);
    llFoldView = null;
  }
}
