/*
 * Slides a view in and out at the bottom edge by animating its bottom margin between minus its own
 * height and zero. The constructor reads the view's layout params and height once. show and hide
 * then run that pair through one 200 ms decelerating animator, which writes each step back to the
 * view. Subclasses get onHide just before a hide starts and onShow just after a show ends.
 */
package com.mitario.abolhealth.commcon;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

public abstract class BottomAnim {

    private View hideview;
    private int height;

    public ViewGroup.MarginLayoutParams layoutParams;

    public BottomAnim(View hideview) {
        this.hideview = hideview;
        // The view must carry RelativeLayout.LayoutParams or this cast throws; this one params
        // object is changed on every frame.
        layoutParams = (RelativeLayout.LayoutParams) this.hideview.getLayoutParams();
        height = layoutParams.height;
    }

    public void show() {
        anim(-height, 0);
    }

    public void hide() {
        onHide();
        anim(0, -height);
    }

    private void anim(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A view 120 pixels tall goes from a bottom margin of -120 to 0 when shown and
                // back to -120 when hidden.
                layoutParams.bottomMargin = (int) animation.getAnimatedValue();
                hideview.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a show run starts below zero, so start < 0 tells the two runs apart; with a
                // height of 0 nothing moves and onShow is not called.
                if (start < 0)
                    onShow();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new DecelerateInterpolator(1));
        animator.start();
    }

    public abstract void onHide();

    public abstract void onShow();
}
