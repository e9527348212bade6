/*
 * Stores a gesture pattern as the hex SHA-1 of its cell indices in a private preferences file, and
 * checks later attempts by hashing them the same way.
 */
package com.velrito.jsq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrito.jsq.view.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 保存和校验手势密码。图案按点的编号（0..8）连成字符串，只存其 SHA-1 值。
 */
public class LockPatternUtils {

	private static final String PREFS_NAME = "lock_pattern";
	private static final String KEY_PATTERN = "pattern_sha1";

	private SharedPreferences mPrefs;

	public LockPatternUtils(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Inverted, as every caller reads it: true when NO pattern is stored, false when one is set.
	 */
	public boolean savedPatternExists() {
		return mPrefs.getString(KEY_PATTERN, null) == null;
	}

	/** 保存新的手势密码，替换原有的 */
	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		// commit writes at once, so a checkPattern call made right after this sees the new value.
		mPrefs.edit().putString(KEY_PATTERN, hash(pattern)).commit();
	}

	/** 与保存的图案一致时返回 true；没有保存图案时返回 false */
	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		String saved = mPrefs.getString(KEY_PATTERN, null);
		return saved != null && pattern != null && saved.equals(hash(pattern));
	}

	/** 清除手势密码 */
	public void clearLock() {
		mPrefs.edit().remove(KEY_PATTERN).commit();
	}

	private static String hash(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		// The indices are joined with no separator, so cells 0, 4 and 8 give the text 048; order
		// matters, and 8, 4, 0 hashes differently.
		for (LockPatternView.Cell cell : pattern) {
			sb.append(cell.getIndex());
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(
					sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking keeps the byte unsigned, so each byte gives exactly two hex digits and
				// the digest becomes 40 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to support SHA-1 and UTF-8, so neither catch is
			// expected to fire.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
