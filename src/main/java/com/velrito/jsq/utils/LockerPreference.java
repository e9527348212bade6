/*
 * Keeps one security question and its answer in a private preferences file, behind a shared
 * instance tied to the application context.
 */
package com.velrito.jsq.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存手势密码的密保问题和答案。
 */
public class LockerPreference {

	private static final String PREFS_NAME = "locker";
	private static final String KEY_QUESTION = "question";
	private static final String KEY_ANSWER = "answer";

	private static LockerPreference sInstance;
	private Context mContext;
	private SharedPreferences mPrefs;

	private LockerPreference(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized LockerPreference getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The stored context is the application one, so a new instance is built only when a
		// different application context arrives; any caller's context maps to the same instance.
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new LockerPreference(app);
		}
		return sInstance;
	}

	/** 未设置时返回 "" */
	public String getQuestion() {
		return mPrefs.getString(KEY_QUESTION, "");
	}

	public void setQuestion(String question) {
		// commit writes synchronously before it returns.
		mPrefs.edit().putString(KEY_QUESTION, question).commit();
	}

	/** 未设置时返回 ""，调用方直接对其 equals */
	public String getAnswer() {
		return mPrefs.getString(KEY_ANSWER, "");
	}

	public void setAnswer(String answer) {
		mPrefs.edit().putString(KEY_ANSWER, answer).commit();
	}
}
