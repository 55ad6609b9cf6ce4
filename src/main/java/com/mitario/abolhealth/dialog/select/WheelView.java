/*
 * Turns a ScrollView into a wheel. setItems pads the items with offset blank rows at each end and
 * sizes the view to 2*offset+1 rows, so scrolling to index*itemHeight puts that item in the middle
 * band. onScrollChanged tracks the centered row and recolors rows as it moves. When the finger
 * lifts, a delayed snap aligns to that row and reports it as a user choice. setSelectedIndex
 * instead scrolls once layout allows and reports a choice that did not come from the user.
 */
package com.mitario.abolhealth.dialog.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling list that shows offset rows above and below the chosen one; the row in the middle is
 * the selection. It snaps to a row when a scroll ends and tells the listener which row is chosen.
 */
public class WheelView extends ScrollView {
    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }

    private final LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int textSize = 16;
    private int colorNormal = 0xFF999999;
    private int colorFocus = 0xFF2BA245;
    private boolean lineVisible = true;
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels (40dp converted in the constructor); every index-to-scroll mapping
     * multiplies or divides by it.
     */
    private int itemHeight;
    /**
     * Index into items, not into the child rows; child row i holds item i - offset.
     */
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);
        linePaint.setColor(colorFocus);
        linePaint.setStrokeWidth(2);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int normal, int focus) {
        colorNormal = normal;
        colorFocus = focus;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        // Copies the list, so later changes to the caller's list do not shift the rows.
        items = new ArrayList<>(list);
        views.removeAllViews();
        // Uses the offset at this moment, so setOffset must come first; e.g. offset 1 and three
        // items give five rows.
        for (int i = 0; i < offset; i++) views.addView(row(""));
        for (String item : items) views.addView(row(item));
        for (int i = 0; i < offset; i++) views.addView(row(""));
        // Height is 2*offset+1 rows, e.g. offset 2 shows five rows with the chosen one in the
        // middle.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight * (offset * 2 + 1)));
        setSelectedIndex(0);
    }

    public void setItems(List<String> list, String selected) {
        setItems(list);
        // indexOf returns -1 for a value not in the list, which max turns into the first item.
        setSelectedIndex(Math.max(0, items.indexOf(selected)));
    }

    /** Chooses the row; the listener hears of it once the view has been laid out. */
    public void setSelectedIndex(final int index) {
        // With an empty list, size-1 is -1 and max makes it 0; getSelectedItem and notifySelected
        // check for emptiness before reading.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        paint();
        // Posted because before layout the child has no height and ScrollView clamps scrollTo to
        // 0; the listener therefore hears of it after this method returns.
        post(new Runnable() {
            @Override
            public void run() {
                // Reads the field, not the argument, so if a later call changed selectedIndex
                // first, the latest value wins.
                scrollTo(0, selectedIndex * itemHeight);
                notifySelected(false);
            }
        });
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setGravity(Gravity.CENTER);
        int pad = itemHeight / 3;
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private void paint() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == selectedIndex ? colorFocus : colorNormal);
        }
    }

    private void notifySelected(boolean user) {
        if (listener != null && !items.isEmpty()) listener.onSelected(user, selectedIndex, items.get(selectedIndex));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounds to the nearest row, e.g. itemHeight 120 and scroll 170 gives 1.42, so row 1;
        // values outside the items are ignored and the last valid choice stays.
        int index = Math.round(t / (float) itemHeight);
        if (index != selectedIndex && index >= 0 && index < items.size()) {
            selectedIndex = index;
            paint();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Runs 200 ms after the finger lifts; the snap target is whichever row onScrollChanged
            // marked centered by then.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, selectedIndex * itemHeight);
                    notifySelected(true);
                }
            }, 200);
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        // Starts each fling at a third of the speed, so it travels less far than a normal
        // ScrollView fling.
        super.fling(velocityY / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            // The band starts offset rows below the visible top; adding getScrollY keeps the lines
            // fixed on screen because the canvas is in scrolled coordinates.
            int top = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
