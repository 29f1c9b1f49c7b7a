/*
 * Points the adapter library's load-more footer at a shared layout and at the ids of its three
 * child views, which the base class shows for the loading, failed and finished states.
 */
package com.cynetix.core.widget;

import com.cynetix.basicres.R;

public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView{

    @Override
    public int getLayoutId() {
        return R.layout.common_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.layout_load_more_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.layout_load_more_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.layout_load_more_load_end;
    }
}
