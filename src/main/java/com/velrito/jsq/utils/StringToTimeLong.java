package com.velrito.jsq.utils;

import java.util.Calendar;
import java.util.Date;

/** Time as text and as milliseconds. */
public class StringToTimeLong {

	/** 0 when the text does not parse. */
	public static long stringToLong(String time, String fmt) {
		return StringTime.GetLongFromStrWithFmt(time, fmt);
	}

	public static String longToString(long time, String fmt) {
		return StringTime.GetStringFromLongWithFormat(time, fmt);
	}

	public static Date longToDate(long time, String fmt) {
		return new Date(time);
	}

	/** Days in the month, month 1-12; 0 and 13 are December before and January after. */
	public static int getMonthLastDay(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
