/*
 * Reads the default display's width once at application start and exposes it through getWidth,
 * which returns -1 until onCreate runs.
 */
package com.evbevan.calculator.view;

import android.app.Application;
import android.view.WindowManager;

public class CalculatorApplication extends Application {
	private int width = -1;

	public int getWidth() {
		return width;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService("window");
		this.width = wm.getDefaultDisplay().getWidth();
	}
}
