package com.velrito.jsq.utils;

import android.view.ViewParent;

/** Lets a parent take a touch gesture over, or keeps it from doing so. */
public class ViewUtils {

	public static void disallowParentInterceptTouchEvent(ViewParent parent) {
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	public static void allowParentInterceptTouchEvent(ViewParent parent) {
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}
}
