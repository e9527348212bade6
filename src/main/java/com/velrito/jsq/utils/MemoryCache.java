/*
 * Keeps two in-memory maps keyed by id, one of bitmaps and one of URL strings, each value held
 * through a SoftReference so the garbage collector may reclaim it under memory pressure. Lookups
 * return null both for an unknown id and for an entry already reclaimed, and clear empties both
 * maps.
 */
package com.velrito.jsq.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private HashMap<String, SoftReference<String>> cacheUrl = new HashMap<String, SoftReference<String>>();

	public Bitmap get(String id) {
		Bitmap bitmap = null;
		if (!cache.containsKey(id))
			bitmap = null;
		else {
			SoftReference<Bitmap> ref = cache.get(id);
			bitmap = ref.get();
		}
		return bitmap;
	}

	public String getUrl(String id) {
		String url = null;
		if (!cacheUrl.containsKey(id))
			url = null;
		else {
			SoftReference<String> ref = cacheUrl.get(id);
			url = ref.get();
		}
		return url;
	}

	public void putUrl(String id, String url) {
		cacheUrl.put(id, new SoftReference<String>(url));
	}

	public void put(String id, Bitmap bitmap) {
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}

	public void clear() {
		cache.clear();
		cacheUrl.clear();
	}
}
