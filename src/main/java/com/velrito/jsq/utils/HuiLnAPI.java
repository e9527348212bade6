package com.velrito.jsq.utils;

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
		try {
			return TypeApi.get(URL_HUILV);
		} catch (Exception e) {
			return "";
		}
	}
}
