// Stand-in for the SpinKit library (not served): the spinner kinds the app asks for.
package com.github.ybq.android.spinkit;

public enum Style {
    CHASING_DOTS, THREE_BOUNCE
}
