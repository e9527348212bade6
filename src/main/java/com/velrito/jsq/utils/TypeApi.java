package com.velrito.jsq.utils;

import com.google.gson.reflect.TypeToken;
import com.velrito.jsq.entity.TuiJianModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The recommended-apps web API. Calls block: run them off the main thread.
 */
public class TypeApi {

	/** Answers a JSON array of TuiJianModel objects. */
	public static final String TUIJIAN_URL = "http://tuijian.example/tuijian/list.json";

	private static TypeApi instance;

	private TypeApi() {
	}

	public static TypeApi getInstance() {
		if (instance == null) {
			instance = new TypeApi();
		}
		return instance;
	}

	/**
	 * The recommended apps, or null when the request or the parsing fails.
	 */
	public List<TuiJianModel> queryTUIJIAN() {
		try {
			String json = get(TUIJIAN_URL);
			return ObjectFactory.getInstance().getGson().fromJson(json,
					new TypeToken<List<TuiJianModel>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GETs url and returns the body as UTF-8 text; any answer but 200 throws.
	 */
	static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
