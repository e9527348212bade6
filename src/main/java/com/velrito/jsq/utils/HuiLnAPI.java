package com.velrito.jsq.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 汇率接口: fetches the rate table as XML
 * (&lt;data&gt;&lt;money&gt;CODE&lt;/money&gt;&lt;moneyto&gt;RATE&lt;/moneyto&gt;&lt;/data&gt;...).
 */
public class HuiLnAPI {

	private static final String URL_HUILV = "http://apistore.baidu.com/huilv.xml";

	private static HuiLnAPI instance;

	private HuiLnAPI() {
	}

	public static synchronized HuiLnAPI getInstance() {
		if (instance == null) {
			instance = new HuiLnAPI();
		}
		return instance;
	}

	/**
	 * Blocking; call it off the main thread.
	 * @return the XML text, or "" when the request fails
	 */
	public String huilv() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(URL_HUILV).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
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
		} catch (Exception e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
