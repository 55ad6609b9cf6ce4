// Replacement for florent37's ViewAnimator: builds a view's animation and plays it with the Android animators.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private Interpolator interpolator;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** Slides the view up from the bottom of the screen into its place, fading it in. */
    public ViewAnimator slideBottom() {
        float distance = view.getResources().getDisplayMetrics().heightPixels - view.getTop();
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, distance, 0));
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1));
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.start();
        return this;
    }
}
