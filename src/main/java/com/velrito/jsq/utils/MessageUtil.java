/*
 * Shows a short Toast for a message given either as text or as a string resource id, which the int
 * overload turns into text with context.getString before display.
 */
package com.velrito.jsq.utils;

import android.content.Context;
import android.widget.Toast;

public final class MessageUtil {

	/**
	 * 提示 - msg内容
	 */
	public static void alertMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 提示 - rid
	 */
	public static void alertMessage(Context context, int msg) {
		Toast.makeText(context, context.getString(msg), Toast.LENGTH_SHORT)
				.show();
	}


}
