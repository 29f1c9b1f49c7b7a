/*
 * Wires the views of a CloudFragment layout into the fragment's fields, sends clicks on eight of
 * them to the fragment's single onViewClicked handler, and undoes all of it on unbind. The
 * constructor finds each view by resource id under the source view, casts it to the declared
 * widget type and assigns it to the fragment. For each clickable view it also keeps its own
 * reference, so unbind can detach the listener later. The constructor must run before the fragment
 * uses any of these fields, and unbind may run only once, because a second call throws.
 */
package com.zallato.plan.module.cloud.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zallato.plan.pub.widget.FreeConstraintLayout;

public class CloudFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CloudFragment target;

  /**
   * Each of these private references holds a view that was given a click listener. They are kept
   * apart from the fragment's fields so unbind can still clear the listeners after it has nulled
   * those fields.
   */
  private View viewLlSearch;

  private View viewLlExplain;

  private View viewClCart;

  private View viewClIntelligentRecommendation;

  private View viewTvQh;

  private View viewTvJx;

  private View viewTvXp;

  private View viewTvRx;

  /**
   * Must be called on the UI thread, with source as the root view to search. Every lookup is
   * required: if an id is missing or the view has the wrong type, ButterKnife's Utils throws
   * rather than leaving a null field, and the description string names the field in that error.
   */
  @UiThread
  public CloudFragment_ViewBinding(final CloudFragment target, View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // The view is looked up once as a plain View, so the same object can be cast into the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
    // re-enable step posted by the previous click, so a fast double tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight clickable views share this one handler, and it gets the clicked view v so it
        // can tell them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_explain, "field 'llExplain' and method 'onViewClicked'");
    target.llExplain = Utils.castView(view, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
    viewLlExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appBars = Utils.findRequiredViewAsType(source, R.id.app_bars, "field 'appBars'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvOneKeyOrder = Utils.findRequiredViewAsType(source, R.id.tv_one_key_order, "field 'tvOneKeyOrder'", TextView.class);
    target.recyclerViewCloudData = Utils.findRequiredViewAsType(source, R.id.recycler_view_cloud_data, "field 'recyclerViewCloudData'", RecyclerView.class);
    target.llOneKeyOrder = Utils.findRequiredViewAsType(source, R.id.ll_one_key_order, "field 'llOneKeyOrder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_cart, "field 'clCart' and method 'onViewClicked'");
    // The view is cast to FreeConstraintLayout, so the layout must declare it with that class or
    // castView throws.
    target.clCart = Utils.castView(view, R.id.cl_cart, "field 'clCart'", FreeConstraintLayout.class);
    viewClCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_intelligent_recommendation, "field 'clIntelligentRecommendation' and method 'onViewClicked'");
    target.clIntelligentRecommendation = Utils.castView(view, R.id.cl_intelligent_recommendation, "field 'clIntelligentRecommendation'", FreeConstraintLayout.class);
    viewClIntelligentRecommendation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_qh, "field 'tvQh' and method 'onViewClicked'");
    target.tvQh = Utils.castView(view, R.id.tv_qh, "field 'tvQh'", TextView.class);
    viewTvQh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQhNum = Utils.findRequiredViewAsType(source, R.id.tv_qh_num, "field 'tvQhNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jx, "field 'tvJx' and method 'onViewClicked'");
    target.tvJx = Utils.castView(view, R.id.tv_jx, "field 'tvJx'", TextView.class);
    viewTvJx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJxNum = Utils.findRequiredViewAsType(source, R.id.tv_jx_num, "field 'tvJxNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xp, "field 'tvXp' and method 'onViewClicked'");
    target.tvXp = Utils.castView(view, R.id.tv_xp, "field 'tvXp'", TextView.class);
    viewTvXp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvXpNum = Utils.findRequiredViewAsType(source, R.id.tv_xp_num, "field 'tvXpNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rx, "field 'tvRx' and method 'onViewClicked'");
    target.tvRx = Utils.castView(view, R.id.tv_rx, "field 'tvRx'", TextView.class);
    viewTvRx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRxNum = Utils.findRequiredViewAsType(source, R.id.tv_rx_num, "field 'tvRxNum'", TextView.class);
    // The four title views already bound to tvQh, tvJx, tvXp and tvRx are looked up again and
    // packed into a list in that fixed order.
    target.titleTvList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.tv_qh, "field 'titleTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'titleTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_xp, "field 'titleTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_rx, "field 'titleTvList'", TextView.class));
    // The count views are listed in the same order, so index i here pairs with index i of
    // titleTvList; for example, index 0 holds tv_qh and tv_qh_num.
    target.numTvList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.tv_qh_num, "field 'numTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_jx_num, "field 'numTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_xp_num, "field 'numTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_rx_num, "field 'numTvList'", TextView.class));
  }

  /**
   * Releases every view reference, so the fragment no longer holds the views it was bound to. A
   * second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CloudFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the null check above.
    this.target = null;

    target.tvSearch = null;
    target.llSearch = null;
    target.llExplain = null;
    target.appBars = null;
    target.viewPager = null;
    target.tvOneKeyOrder = null;
    target.recyclerViewCloudData = null;
    target.llOneKeyOrder = null;
    target.clCart = null;
    target.clIntelligentRecommendation = null;
    target.tvCartNum = null;
    target.ivHeaderBg = null;
    target.tvQh = null;
    target.tvQhNum = null;
    target.tvJx = null;
    target.tvJxNum = null;
    target.tvXp = null;
    target.tvXpNum = null;
    target.tvRx = null;
    target.tvRxNum = null;
    target.titleTvList = null;
    target.numTvList = null;

    // The listeners are removed from the views themselves, because each anonymous listener holds
    // the fragment through target.
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewLlExplain.setOnClickListener(null);
    viewLlExplain = null;
    viewClCart.setOnClickListener(null);
    viewClCart = null;
    viewClIntelligentRecommendation.setOnClickListener(null);
    viewClIntelligentRecommendation = null;
    viewTvQh.setOnClickListener(null);
    viewTvQh = null;
    viewTvJx.setOnClickListener(null);
    viewTvJx = null;
    viewTvXp.setOnClickListener(null);
    viewTvXp = null;
    viewTvRx.setOnClickListener(null);
    viewTvRx = null;
  }
}
