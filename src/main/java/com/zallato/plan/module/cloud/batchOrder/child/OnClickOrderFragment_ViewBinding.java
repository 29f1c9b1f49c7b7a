/*
 * Binds the fragment's order button, empty-state layout, tab layout and slide list by id into its
 * fields, and sends debounced clicks on the order button and the root layout to the fragment's
 * onViewClicked. The constructor needs the inflated layout as source, because each lookup throws
 * if its id is missing or the view has the wrong type. unbind undoes this by nulling the
 * fragment's fields and detaching both click listeners, and it can run only once.
 */
package com.zallato.plan.module.cloud.batchOrder.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zallato.plan.pub.widget.SlideRecyclerView;

public class OnClickOrderFragment_ViewBinding implements Unbinder {

	private OnClickOrderFragment target;

	/**
	 * These hold the two clicked views so that unbind can detach their listeners; rootView has no
	 * matching field on the fragment.
	 */
	private View orderButtonView;
	private View rootView;

	@UiThread
	public OnClickOrderFragment_ViewBinding(final OnClickOrderFragment target, View source) {
		this.target = target;

		View view;
		// The description string names the field and the method, so a failed lookup error shows
		// which binding needed this id.
		view = Utils.findRequiredView(source, R.id.btn_order,"field 'btnOrder' and method 'onViewClicked'");
		target.btnOrder = Utils.castView(view, R.id.btn_order,"field 'btnOrder'", Button.class);
		orderButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});

		target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty,"field 'llEmpty'", LinearLayout.class);
		target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab,"field 'layoutTab'", TabLayout.class);
		target.slideRecyclerView = Utils.findRequiredViewAsType(source, R.id.slide_recyclerView,"field 'slideRecyclerView'", SlideRecyclerView.class);
		// ll_root is looked up only for its click and is never stored on the fragment.
		view = Utils.findRequiredView(source, R.id.ll_root,"method 'onViewClicked'");
		rootView = view;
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
		OnClickOrderFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before anything else makes a second unbind fail at the null check above.
		this.target = null;

		target.btnOrder = null;
		target.llEmpty = null;
		target.layoutTab = null;
		target.slideRecyclerView = null;

		orderButtonView.setOnClickListener(null);
		orderButtonView = null;

		rootView.setOnClickListener(null);
		rootView = null;
	}
}
