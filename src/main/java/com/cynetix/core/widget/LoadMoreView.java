package com.cynetix.core.widget;

import com.cynetix.basicres.R;

/**
 * Supplies the load-more layout and its loading, fail and end view ids, which must exist in that
 * layout.
 */
public class LoadMoreView extends com.chad.library.a.a.c.a_2{

    @Override
    public int c() {
        return R.layout.common_view_load_more;
    }

    @Override
    protected int d() {
        return R.id.layout_load_more_view;
    }

    @Override
    protected int e() {
        return R.id.layout_load_more_load_fail;
    }

    @Override
    protected int f() {
        return R.id.layout_load_more_load_end;
    }
}
