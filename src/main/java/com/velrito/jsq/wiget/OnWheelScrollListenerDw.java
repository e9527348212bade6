package com.velrito.jsq.wiget;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListenerDw {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelViewDw wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelViewDw wheel);
}
