/*
 * Sets bitmaps on ImageViews by looking first in a memory cache shared by all loaders, then, on a
 * worker, in the file cache and finally over HTTP. loadImage records the wanted URL for each view
 * and either sets a cached bitmap at once or queues a PhotoLoader on a three-thread pool shared by
 * every instance. The worker fills the memory cache and posts the bitmap to the main thread, where
 * it is set only if the view still wants that URL.
 */
package com.velrito.jsq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list images off the main thread: memory cache first, then the file cache, then the
 * network (the download is kept in the file cache).
 */
public class ImageLoader {

	/**
	 * Static, so every loader shares it; each access is wrapped in synchronized on it because the
	 * caller and the workers use it at the same time.
	 */
	private static final MemoryCache memoryCache = new MemoryCache();
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

	private FileCache fileCache;
	/** The URL each view should show last; a recycled row's older load is dropped. */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void loadImage(String url, ImageView imageView) {
		// Recorded before the lookup so that a load queued earlier for this view is seen as stale.
		imageViews.put(imageView, url);
		Bitmap bitmap;
		synchronized (memoryCache) {
			bitmap = memoryCache.get(url);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		// A cached file that fails to decode falls through to the download, which overwrites it.
		Bitmap bitmap = f.exists() ? decode(f) : null;
		if (bitmap != null) {
			return bitmap;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			in = conn.getInputStream();
			out = new FileOutputStream(f);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return decode(f);
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
			// Removes a partly written file so that a later call does not find it and decode it.
			f.delete();
			return null;
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static Bitmap decode(File f) {
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(f));
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when the view has since been given another URL or has no entry.
	 */
	private boolean imageViewReused(String url, ImageView imageView) {
		String tag = imageViews.get(imageView);
		return tag == null || !tag.equals(url);
	}

	class PhotoLoader implements Runnable {
		private String url;
		private ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = getBitmap(url);
			if (bitmap == null) {
				return;
			}
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the main thread, because the row may have been recycled
					// during the download.
					if (!imageViewReused(url, imageView)) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
