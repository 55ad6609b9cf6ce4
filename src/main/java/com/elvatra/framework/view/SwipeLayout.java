/*
 * FrameLayout that lays its second child just past its right edge and scrolls its own content left
 * to show it. A horizontal drag past the touch slop is intercepted and follows the finger, and on
 * release the Scroller snaps open or closed. Rows registered in a shared static list close when
 * another one opens.
 */
package com.elvatra.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Row whose second child (the menu) sits right of the first and is revealed by swiping left.
 * Opening one registered row closes the other registered rows.
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Values for SimulateScroll.
     */
    private static final int OPEN = 0, CLOSE = 1;
    /**
     * Process-wide list shared by every instance; a row stays in it until removeSwipeView.
     */
    private static final List<SwipeLayout> views = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop;
    private float downX, downY;
    /**
     * Scroll offset at touch-down, the base for drag offsets.
     */
    private int downScroll;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void addSwipeView(SwipeLayout view) {
        if (!views.contains(view)) views.add(view);
    }

    public static void removeSwipeView(SwipeLayout view) {
        views.remove(view);
    }

    /** 0 opens the menu, 1 closes it, both with an animated scroll. */
    public void SimulateScroll(int type) {
        if (type == OPEN) {
            // Only registered rows are closed, and this row need not be registered to close them.
            for (SwipeLayout v : views) if (v != this) v.SimulateScroll(CLOSE);
        }
        // Open means scrolled by the whole menu width.
        int target = type == OPEN ? menuWidth() : 0;
        // From scrollX 40 with a 120-wide menu, opening scrolls 80 more over 250 ms.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        invalidate();
    }

    private int menuWidth() {
        // Measured width, so it is 0 until measured or without a menu child.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Places the menu just past the right edge, so a scroll of its width shows it.
            menu.layout(getWidth(), menu.getTop(), getWidth() + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public void computeScroll() {
        // Steps the animation each frame until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downScroll = getScrollX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            // Counts as a swipe only past the slop and when more horizontal than vertical.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                // Stops parents such as a list from taking the gesture away.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Once true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left 50 from scroll 0 gives 50, then clamped to between 0 and the menu
                // width.
                int x = downScroll - (int) (ev.getX() - downX);
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released past half the menu it opens, otherwise it closes.
                SimulateScroll(getScrollX() > menuWidth() / 2 ? OPEN : CLOSE);
                break;
        }
        // Consumes every event so the gesture stays with this row.
        return true;
    }
}
