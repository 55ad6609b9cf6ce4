/*
 * Item decoration that asks the adapter for each row's header id, builds and caches one measured
 * header view per id, reserves its height above each group's first row, and paints headers over
 * the list. Offsets come from getItemOffsets and painting from onDrawOver, and both go through the
 * same cache. The cache is never refreshed on its own, so after data changes the caller must call
 * invalidateHeaders.
 */
package com.elvatra.framework.adapter.expandRecyclerviewadapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each header group; the header of the top visible row
 * stays pinned at the top until the next group's header pushes it up.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Header views keyed by header id, each bound from the first position that asked for that id.
     */
    private final Map<Long, View> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the cached header views, so they are bound again from the current data. */
    public void invalidateHeaders() {
        headers.clear();
    }

    private boolean inList(int position) {
        return position >= 0 && position < adapter.getItemCount();
    }

    /**
     * A row starts a group when it is the first row or its id differs from the row above; with ids
     * 5,5,7 only positions 0 and 2 do.
     */
    private boolean startsGroup(int position) {
        return inList(position) && (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1));
    }

    /**
     * Builds a header at the parent's inner width and its natural height, and lays it out at 0,0
     * so it can be drawn by translating the canvas.
     */
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View view = headers.get(id);
        if (view == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            view = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, view);
        }
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Leaves a gap above a group's first row, as tall as its header, for onDrawOver to paint
        // into.
        if (startsGroup(position)) outRect.top = header(parent, position).getHeight();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean stickyDrawn = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!inList(position)) continue;
            View header = header(parent, position);
            // Normal spot, directly above the child.
            int y = child.getTop() - header.getHeight();
            if (!stickyDrawn) {
                stickyDrawn = true;
                // The first visible child supplies the pinned header, which never rises above the
                // top padding.
                y = Math.max(parent.getPaddingTop(), y);
                // the next group's header pushes the pinned one up
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int p = parent.getChildAdapterPosition(next);
                    if (startsGroup(p)) {
                        // With the next group's row top at 120 and both headers 40 tall, the next
                        // header starts at 80, so the pinned one is held at 40 or above.
                        y = Math.min(y, next.getTop() - header(parent, p).getHeight() - header.getHeight());
                        break;
                    }
                }
            } else if (!startsGroup(position)) {
                continue;
            }
            c.save();
            c.translate(parent.getPaddingLeft(), y);
            header.draw(c);
            c.restore();
        }
    }
}
