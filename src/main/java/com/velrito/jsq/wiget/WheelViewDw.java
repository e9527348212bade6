package com.velrito.jsq.wiget;

import android.content.Context;
import android.util.AttributeSet;

import com.velrito.jsq.datepicker.OnWheelScrollListener;
import com.velrito.jsq.datepicker.WheelView;

/**
 * The wheel picker of the conversion screens: the date picker's WheelView, taking
 * WheelAdapterDw adapters and OnWheelScrollListenerDw listeners.
 */
public class WheelViewDw extends WheelView {

	public WheelViewDw(Context context) {
		super(context);
	}

	public WheelViewDw(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addScrollingListener(final OnWheelScrollListenerDw listener) {
		addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				listener.onScrollingStarted(WheelViewDw.this);
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				listener.onScrollingFinished(WheelViewDw.this);
			}
		});
	}
}
