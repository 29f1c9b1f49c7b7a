/*
 * Connects BudgetFragment's llTitle field to the ll_title view under a given root and clears it
 * again. The constructor fails if the view is missing or is not a LinearLayout, and unbind nulls
 * the field.
 */
package com.zallato.plan.module.mine.budget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class BudgetFragment_ViewBinding implements Unbinder {
    private BudgetFragment target;

    @UiThread
    public BudgetFragment_ViewBinding(BudgetFragment target, View source) {
        this.target = target;

        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BudgetFragment target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitle = null;
    }
}
