// Stand-in for the SpinKit library (not served): a ProgressBar that spins the Sprite it is given.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** setIndeterminateDrawable(Sprite) is ProgressBar's own; a Sprite is an Animatable drawable. */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
