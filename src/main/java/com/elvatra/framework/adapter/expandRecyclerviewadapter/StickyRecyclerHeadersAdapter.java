package com.elvatra.framework.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Groups a list's rows under headers: rows with the same header id share one header. */
public interface StickyRecyclerHeadersAdapter {
    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemCount();
}
