/*
 * Event object carrying a scroll flag and a toTop flag.
 */
package com.mitario.abolhealth.entity.shop;

public class ScrollEvent {
    public boolean isScroll = false;
    public boolean toTop = false;

    public ScrollEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
