package com.velrito.jsq.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 判断文字是否为指定格式的日期
 */
public class JudgeDate {

	/**
	 * @return true if the text parses as a date with the pattern
	 */
	public static boolean isDate(String text, String pattern) {
		if (text == null || pattern == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
