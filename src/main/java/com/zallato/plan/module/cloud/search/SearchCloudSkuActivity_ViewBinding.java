/*
 * Links the activity's annotated view fields to views found by id under the given root view, and
 * sends clicks on the trash text to onViewClicked through a debouncing listener. unbind reverses
 * this by nulling the fields and removing that listener, and it can run only once.
 */
package com.zallato.plan.module.cloud.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchCloudSkuActivity_ViewBinding implements Unbinder {
  private SearchCloudSkuActivity target;

  private View trashView;

  @UiThread
  public SearchCloudSkuActivity_ViewBinding(final SearchCloudSkuActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The trash view is looked up once and kept in trashView as well as cast into the field, so
    // unbind can detach the same instance it wired.
    view = Utils.findRequiredView(source, R.id.tv_trash, "field 'tvTrash' and method 'onViewClicked'");
    target.tvTrash = Utils.castView(view, R.id.tv_trash, "field 'tvTrash'", TextView.class);
    trashView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps clears the history
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tflOldSearch = Utils.findRequiredViewAsType(source, R.id.tfl_old_search, "field 'tflOldSearch'", TagFlowLayout.class);
    target.svOldSearchList = Utils.findRequiredViewAsType(source, R.id.sv_old_search_list, "field 'svOldSearchList'", NestedScrollView.class);
    target.tflHotSearch = Utils.findRequiredViewAsType(source, R.id.tfl_hot_search, "field 'tflHotSearch'", TagFlowLayout.class);
    target.flTrash = Utils.findRequiredViewAsType(source, R.id.fl_trash, "field 'flTrash'", FrameLayout.class);
    target.tvHotLabel = Utils.findRequiredViewAsType(source, R.id.tv_hot_label, "field 'tvHotLabel'", TextView.class);
    // Kept as a plain View because the activity only changes its visibility.
    target.lineSegmentation = Utils.findRequiredView(source, R.id.line_segmentation, "field 'lineSegmentation'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCloudSkuActivity target = this.target;
    // A second call throws, because target is set to null below after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvTrash = null;
    target.tflOldSearch = null;
    target.svOldSearchList = null;
    target.tflHotSearch = null;
    target.flTrash = null;
    target.tvHotLabel = null;
    target.lineSegmentation = null;

    trashView.setOnClickListener(null);
    trashView = null;
  }
}
