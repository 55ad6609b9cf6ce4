/*
 * A RecyclerView whose touch interception can be forced on. While setInterceptTouch(true) is in
 * effect, onInterceptTouchEvent claims every event, so child views stop getting touches and the
 * list's own onTouchEvent handles them. With false it behaves as a normal RecyclerView.
 */
package com.elvatra.framework.view.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * The default of false keeps normal delivery of touches to children.
     */
    boolean interceptTouch=false;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(interceptTouch){
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }
}
