/*
 * Connects the activity's five view fields to the views with the matching ids when constructed,
 * and sets those fields back to null in unbind.
 */
package com.zallato.plan.module.cloud.batchOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.zallato.plan.R;

public class OneClickOrderActivity_ViewBinding implements Unbinder {
  private OneClickOrderActivity target;

  @UiThread
  public OneClickOrderActivity_ViewBinding(OneClickOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has a different
    // type, and the quoted field name appears in the message.
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", SegmentTabLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llNetErr = Utils.findRequiredViewAsType(source, R.id.ll_net_err, "field 'llNetErr'", LinearLayout.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
    target.btnNetErr = Utils.findRequiredViewAsType(source, R.id.btn_net_err, "field 'btnNetErr'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneClickOrderActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later unbind fails at the check above.
    this.target = null;

    target.tlTab = null;
    target.llRoot = null;
    target.llNetErr = null;
    target.tvErr = null;
    target.btnNetErr = null;
  }
}
