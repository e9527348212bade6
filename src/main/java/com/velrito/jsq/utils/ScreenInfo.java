/*
 * Reads the default display's height in pixels once, at construction; getHeight returns that value
 * and never updates it.
 */
package com.velrito.jsq.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's size in px. */
public class ScreenInfo {

	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
