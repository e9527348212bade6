/*
 * Reduces a server response to a status flag: "0" only when the text parses as a JSON object whose
 * status field equals "0", otherwise "1" for null, empty, unparsable, missing-status or
 * other-status input.
 */
package com.velrito.jsq.utils;

import org.json.JSONObject;

public class ParseJson {
	private static final String TAG = "ParseJson";
	/**
	 * 判断请求接口返回数据状态
	 */
	public static String checkResult(String str) {
		String res="1";
		if (str == null || "".equals(str)) {
			return res;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(str);
				String status = jsonObject.getString("status");
				if (status.equals("0")) {
					res = "0";
					return res;
				} else {
					return res;
				}
			} catch (Exception e) {
				System.out.println("请求数据失败,具体原因--->" + e.getMessage());
				return res;
			}
		}
	}
}
