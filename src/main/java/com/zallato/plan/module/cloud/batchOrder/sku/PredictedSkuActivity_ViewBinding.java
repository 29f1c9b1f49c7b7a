/*
 * Binds the activity's recycler view, error and empty panels, retry button, error text and
 * repository view by id into its fields. Clicks on the repository view go through a debounced
 * listener to onViewClicked. The constructor needs the inflated layout, because each lookup throws
 * if its id is missing or the view has the wrong type. unbind nulls all six fields and detaches
 * the click listener, and calling it a second time throws IllegalStateException.
 */
package com.zallato.plan.module.cloud.batchOrder.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zallato.plan.pub.widget.SSRecyclerView;

public class PredictedSkuActivity_ViewBinding implements Unbinder {

	private PredictedSkuActivity target;

	/**
	 * The clicked view is kept here as well as in the activity field, so the listener can still be
	 * removed after that field is nulled.
	 */
	private View viewRepositoryView;

	@UiThread
	public PredictedSkuActivity_ViewBinding(final PredictedSkuActivity target, View source) {
		this.target = target;

		target.recyclerViewPredicted = Utils.findRequiredViewAsType(source, R.id.recycler_view_predicted,"field 'recyclerViewPredicted'", SSRecyclerView.class);
		target.llNetErr = Utils.findRequiredViewAsType(source, R.id.ll_net_err,"field 'llNetErr'", LinearLayout.class);
		target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty,"field 'llEmpty'", LinearLayout.class);
		target.btnNetErr = Utils.findRequiredViewAsType(source, R.id.btn_net_err,"field 'btnNetErr'", Button.class);
		target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err,"field 'tvErr'", TextView.class);
		View view;
		// The description names both the field and the click method, so a failed lookup error
		// points to both bindings.
		view = Utils.findRequiredView(source, R.id.view_repository,"field 'viewRepository' and method 'onViewClicked'");
		target.viewRepository = view;
		viewRepositoryView = view;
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
		PredictedSkuActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind fail at the null check above.
		this.target = null;

		target.recyclerViewPredicted = null;
		target.llNetErr = null;
		target.llEmpty = null;
		target.btnNetErr = null;
		target.tvErr = null;
		target.viewRepository = null;

		viewRepositoryView.setOnClickListener(null);
		viewRepositoryView = null;
	}
}
