package com.velrito.jsq.wiget;

import com.velrito.jsq.datepicker.WheelAdapter;

/**
 * Wheel adapter interface of WheelViewDw: the same three methods as the date picker's
 * WheelAdapter (getItemsCount, getItem, getMaximumLength).
 */
public interface WheelAdapterDw extends WheelAdapter {
}
