package com.velrito.jsq.utils;

import android.content.Context;

import java.io.File;

/**
 * Disk side of the image cache: one file per URL in the app's cache directory.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** The cache file of url; it may not exist yet. */
	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
