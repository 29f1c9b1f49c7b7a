// Stand-in for timehop's sticky-headers library (com.timehop.stickyheadersrecyclerview) in the form this
// app's adapters implement: onCreateHeaderViewHolder gets the adapter position as well (the published
// 0.4.x passes only the parent).
package com.timehop.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** Rows with the same id share one header; a negative id means no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent, int position);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
