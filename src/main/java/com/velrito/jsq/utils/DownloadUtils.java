package com.velrito.jsq.utils;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {

	/** what of the progress messages; obj is the Integer percent done, 0 to 100. */
	public static final int MSG_PROGRESS = 1;

	/**
	 * Downloads url into dest, blocking; progress goes to handler each time the percent changes,
	 * ending with 100. With append, an existing dest is continued from its length. Returns the
	 * bytes written; a failed request or transfer throws.
	 */
	public static long download(String url, File dest, boolean append, Handler handler) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		long done = append && dest.exists() ? dest.length() : 0;
		if (done > 0) {
			conn.setRequestProperty("Range", "bytes=" + done + "-");
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			int length = conn.getContentLength();
			long total = length < 0 ? -1 : done + length;
			in = conn.getInputStream();
			out = new FileOutputStream(dest, done > 0);
			byte[] buf = new byte[8192];
			int last = -1;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0) {
					int percent = (int) (done * 100 / total);
					if (percent != last && percent < 100) {
						last = percent;
						handler.obtainMessage(MSG_PROGRESS, Integer.valueOf(percent)).sendToTarget();
					}
				}
			}
			out.flush();
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			conn.disconnect();
		}
		handler.obtainMessage(MSG_PROGRESS, Integer.valueOf(100)).sendToTarget();
		return done;
	}
}
