/*
 * Binds the fragment's load view field to the view with that id in the inflated layout, and unbind
 * sets the field back to null.
 */
package com.zallato.plan.module.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class OrderListFragment_ViewBinding implements Unbinder {
    private OrderListFragment target;

    @UiThread
    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        target.layoutLoadView = Utils.findRequiredViewAsType(source, R.id.layout_load_view, "field 'layoutLoadView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public  void unbind() {
        OrderListFragment target = this.target;
        // The first unbind clears target, so any later call throws instead of clearing the field
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutLoadView = null;
    }
}
