/*
 * Converts dp to pixels and reads the display's pixel sizes and the status bar height.
 */
package com.velrito.jsq.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/** dp to px, and the sizes of the screen. */
public class PxdpExchange {

	public static int dip2px(Context context, double dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds instead of truncating: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is 0 before layout, so the system status bar dimension is used
		// then, or 0 if there is none.
		if (frame.top > 0) {
			return frame.top;
		}
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}
