/*
 * Static file helpers: copyFile streams one file into another and reports the outcome as a string,
 * deleteSDFile removes a file only if it exists, and readBitMap decodes a raw resource at 16 bits
 * per pixel. copyFile and readBitMap both release their streams through closeQuietly.
 */
package com.velrito.jsq.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** File operations: copies, deletes, and memory-lean decoding of large images. */
public class Fops {

	/** Copies a file, creating the target's folder; "OK" on success, else the reason. */
	public static String copyFile(String srcPath, String dstPath) {
		File src = new File(srcPath);
		// A missing source returns a fixed message before any stream is opened, so there is
		// nothing to close.
		if (!src.exists()) {
			return "文件不存在";
		}
		InputStream in = null;
		FileOutputStream out = null;
		try {
			File dst = new File(dstPath);
			if (dst.getParentFile() != null) {
				dst.getParentFile().mkdirs();
			}
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Closing here lets a failing close come back as the returned error text; the finally
			// block then closes both again quietly.
			in.close();
			out.close();
		} catch (Exception e) {
			return e.toString();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		return "OK";
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	public static boolean deleteSDFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			closeQuietly(is);
		}
	}
}
