/*
 * Wraps one private preferences file with generic boolean and string access, plus typed getters
 * and setters for the lock failure count and the countdown deadline.
 */
package com.velrito.jsq.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: first-open help flags, the unsent feedback and the gesture-lock failure
 * counters.
 */
public class PreferenceUtils {

	private static final String PREFS = "preference_utils";
	private static final String LOCK_FAILED_ATTEMPTS = "lock_failed_attempts";
	private static final String LOCK_COUNTDOWN_DEADLINE = "lock_countdown_deadline";

	private SharedPreferences sp;

	private PreferenceUtils(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static PreferenceUtils getInstance(Context context) {
		// Nothing is cached: each call builds a new wrapper over the same file.
		return new PreferenceUtils(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		// Every setter commits synchronously, so a getter called next sees the new value.
		sp.edit().putBoolean(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public int getLockFailedAttemptsCount() {
		// Returns 0 when nothing is stored, as before the first failed attempt.
		return sp.getInt(LOCK_FAILED_ATTEMPTS, 0);
	}

	public void setLockFailedAttemptsCount(int count) {
		sp.edit().putInt(LOCK_FAILED_ATTEMPTS, count).commit();
	}

	public long getLockFailedCountDownDeadline() {
		// Returns 0 when nothing is stored; the value is in whatever unit the caller saved.
		return sp.getLong(LOCK_COUNTDOWN_DEADLINE, 0);
	}

	public void setLockFailedCountDownDeadline(long deadline) {
		sp.edit().putLong(LOCK_COUNTDOWN_DEADLINE, deadline).commit();
	}
}
