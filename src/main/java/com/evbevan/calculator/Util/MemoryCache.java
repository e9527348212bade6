/*
 * Two maps keyed by id hold bitmaps and strings through SoftReferences, which the garbage
 * collector may clear under memory pressure. get and getUrl return null for unknown ids and for
 * cleared entries alike, and putting an existing id replaces its entry.
 */
package com.evbevan.calculator.Util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private HashMap<String, SoftReference<String>> cacheUrl = new HashMap<String, SoftReference<String>>();

	//取图片Bitmap文件
	public Bitmap get(String id) {
		if (!cache.containsKey(id))
			return null;
		SoftReference<Bitmap> ref = cache.get(id);
		return ref.get();
	}
	//取图片相应的地址
	public String getUrl(String id) {
		if (!cacheUrl.containsKey(id))
			return null;
		SoftReference<String> ref = cacheUrl.get(id);
		return ref.get();
	}
	//添加地址
	public void putUrl(String id,String url){
		cacheUrl.put(id, new SoftReference<String>(url));
	}	
	//添加图片
	public void put(String id, Bitmap bitmap) {
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}
}
