package com.velrito.jsq.datepicker;

import com.velrito.jsq.wiget.ArrayWheelAdapterDw;

/**
 * The simple Array wheel adapter of the date pickers: the same adapter as ArrayWheelAdapterDw.
 * 
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends ArrayWheelAdapterDw<T> {

    public ArrayWheelAdapter(T items[], int length) {
        super(items, length);
    }

    public ArrayWheelAdapter(T items[]) {
        super(items);
    }
}
