/*
 * Binds six view fields of SearchBudgetActivity to their layout ids under a root view, and clears
 * them when unbinding. Each lookup is required and typed, so a missing id or a view of the wrong
 * class makes the constructor fail instead of leaving a null field. unbind first detaches the
 * target and then nulls every bound field, so the activity keeps no view references after its
 * views are gone. Only the fields bound here are cleared; adapters and data set up in the activity
 * are left alone.
 */
package com.zallato.plan.module.mine.budget.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallato.plan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchBudgetActivity_ViewBinding implements Unbinder {
    private SearchBudgetActivity target;

    @UiThread
    public SearchBudgetActivity_ViewBinding(SearchBudgetActivity target, View source) {
        this.target = target;

        // The lookups are done in layout-field order, and the first missing view stops the
        // binding.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recycler_view_hot, "field 'recyclerViewHot'",
                RecyclerView.class);
        target.ivTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
        target.tflOldSearch = Utils.findRequiredViewAsType(source, R.id.tfl_old_search, "field 'tflOldSearch'",
                TagFlowLayout.class);
        target.svOldSearchList = Utils.findRequiredViewAsType(source, R.id.sv_old_search_list, "field 'svOldSearchList'",
                NestedScrollView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBudgetActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field the constructor set, one for one.
        target.etSearch = null;
        target.recyclerViewHot = null;
        target.ivTrash = null;
        target.tflOldSearch = null;
        target.svOldSearchList = null;
        target.llContent = null;
    }
}
