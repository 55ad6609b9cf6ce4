/*
 * Tells a subclass when list controls should hide or come back as a RecyclerView scrolls, keeping
 * a visibility flag and a running scroll distance between callbacks. Near the top of the list the
 * controls are forced visible. Elsewhere onHide or onShow fires once the distance scrolled against
 * the current state passes 80 pixels.
 */
package com.mitario.abolhealth.commcon;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 80;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The RecyclerView must use a LinearLayoutManager or this cast throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();



        if (firstVisibleItemPosition < 2) {
            if(!controlsVisible){
                onShow();
                controlsVisible = true;
            }
        } else {
            // The threshold is checked before this callback's dy is added: while visible, three
            // downward steps of 30 reach 90, and the hide fires on the next callback.
            if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }
        }

        // Only movement that would change the current state is summed, meaning down while visible
        // and up while hidden.
        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
