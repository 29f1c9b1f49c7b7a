/*
 * Links the activity's annotated fields to layout views by id and sends clicks on tv_trash to
 * onViewClicked. The constructor looks up each required view; ButterKnife's Utils throws
 * IllegalStateException if an id is missing or the view has the wrong type. unbind clears every
 * field and the click listener so the activity's views are not held after teardown. It may run
 * only once per binding.
 */
package com.zallato.plan.module.data.storage.detail.search;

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

public class SearchStorageDetailActivity_ViewBinding implements Unbinder {
  private SearchStorageDetailActivity target;

  /**
   * Keeps the trash view so unbind can remove its click listener after the target field has been
   * cleared.
   */
  private View trashView;

  @UiThread
  public SearchStorageDetailActivity_ViewBinding(final SearchStorageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_trash, "field 'tvTrash' and method 'onViewClicked'");
    target.tvTrash = Utils.castView(view, R.id.tv_trash, "field 'tvTrash'", TextView.class);
    trashView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap clears the history only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tflOldSearch = Utils.findRequiredViewAsType(source, R.id.tfl_old_search, "field 'tflOldSearch'", TagFlowLayout.class);
    target.svOldSearchList = Utils.findRequiredViewAsType(source, R.id.sv_old_search_list, "field 'svOldSearchList'", NestedScrollView.class);
    target.tflHotSearch = Utils.findRequiredViewAsType(source, R.id.tfl_hot_search, "field 'tflHotSearch'", TagFlowLayout.class);
    target.flTrash = Utils.findRequiredViewAsType(source, R.id.fl_trash, "field 'flTrash'", FrameLayout.class);
    target.tvHotLabel = Utils.findRequiredViewAsType(source, R.id.tv_hot_label, "field 'tvHotLabel'", TextView.class);
    // The divider is kept as a plain View with no cast, because only its visibility is changed.
    target.lineSegmentation = Utils.findRequiredView(source, R.id.line_segmentation, "field 'lineSegmentation'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStorageDetailActivity target = this.target;
    // target is cleared below, so a second unbind call fails here.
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
