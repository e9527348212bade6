/*
 * Computes day, Monday-start week and month boundaries from the device clock in the default time
 * zone, returned as formatted strings or as epoch milliseconds. The millisecond variants chain:
 * GetLongThisMonthBegin and GetLongThisMonthEnd call GetMonthBegin and GetMonthEnd with the
 * current year and month, and GetMonthEnd takes the next month's begin minus one.
 * GetLongTodayBegin and GetLongTodayEnd format today with a literal time and parse it back. Parse
 * failures print a stack trace and yield 0, "" or null, depending on the method.
 */
package com.velrito.jsq.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringTime {
	
	private static String TAG = "TIME";
	/**
	 * Fixed millisecond spans: ONE_MONTH is always 30 days and ONE_YEAR 360 days, regardless of
	 * the real calendar.
	 */
	public static final long ONE_MINUTE = 1 * 60000;
	public static final long ONE_HOUR = 60 * ONE_MINUTE;
	public static final long ONE_DAY = 24 * ONE_HOUR;
	public static final long ONE_MONTH = 30 * ONE_DAY;
	public static final long ONE_WEEK = 7 * ONE_DAY;
	public static final long ONE_YEAR = 12 * ONE_MONTH;
	
	
	public static long GetDayFromLong(long l) 
	{
		// The digits and colons in the pattern are literal text, so the string always reads
		// midnight; GetLongTime parses it back to that day's local midnight in milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		String date = sdf.format(new Date(l));
		return GetLongTime(date);
	}
	
	public static String GetDay(long lday) 
	{
		// Single-letter M and d leave month and day unpadded, so month 3 day 7 appear as 3 and 7,
		// not 03 and 07.
		String begin = new SimpleDateFormat("yyyy-M-d 00:00:00").format(new Date(lday));
		return begin;
	}
	
	public static String GetDate() 
	{
		Calendar cal = Calendar.getInstance();
		int date = cal.get(Calendar.DATE);
		return String.valueOf(date);
	}
	
	public static int GetIntYear() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		return year;
	}
	
	
	public static String GetYear() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		return String.valueOf(year);
	}
	
	public static int GetIntMonth() {
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
		int month = cal.get(Calendar.MONTH);
		return (month+1);
	}
	
	public static String GetMonth() {
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		return String.valueOf((month+1));
	}
	
	public static String GetTodayBegin() {
		String begin = GetToday()+" 00:00:00";
		Log.v(TAG, "GetTodayBegin begin:"+begin);
		return begin;
	}
	
	public static String GetTodayEnd() {
		String end = GetToday()+" 23:59:59";
		return end;
	}
	
	public static String GetToday() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = (cal.get(Calendar.MONTH)+1);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Parts are joined without zero padding, matching the yyyy-M-d style of GetDay.
		String today = String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day);
		Log.v(TAG, "GetToday today:"+today);
		return today;
	}
	
	public static String GetTodayWithFmt(String fmt) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat(fmt);
		return formatter.format(cal.getTime());
	}
	
	public static int GetIntToday() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return day;
	}
	
	
	public static long GetLongYesterdayFromTheDay(long lday) {		
		long day = lday - ONE_DAY;
		// Clamps at 0 so the result never goes before the epoch.
		if(day<0) 
			day = 0;
		return day;
	}
	
	public static String GetWeekBeginWithFmt(String fmt) {
		Calendar cal = Calendar.getInstance();
		int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs Sunday=1 to Saturday=7; subtracting 2 gives days since Monday, and
		// Sunday maps to 6. Wednesday (4) steps back 2 days to Monday.
		if(day_of_week==1)
			day_of_week=6;
		else 
			day_of_week = day_of_week-2;
		cal.add(Calendar.DATE, -day_of_week);
		SimpleDateFormat formatter = new SimpleDateFormat(fmt);
		return formatter.format(cal.getTime());
	}
	
	public static String GetWeekEndWithFmt(String fmt) {
		Calendar cal = Calendar.getInstance();
		int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		if(day_of_week==1)
			day_of_week=6;
		else 
			day_of_week = day_of_week-2;
		cal.add(Calendar.DATE, -day_of_week);	
		
		// From Monday, adding 6 days reaches that week's Sunday.
		day_of_week=6;
		cal.add(Calendar.DATE, day_of_week);
 
        SimpleDateFormat formatter = new SimpleDateFormat(fmt);
        return formatter.format(cal.getTime());
	}
		
	public static String GetWeekBegin() {
		Calendar cal = Calendar.getInstance();
		 // 得到本周的第一天, 星期一
		int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		if(day_of_week==1)
			day_of_week=6;
		else 
			day_of_week = day_of_week-2;
		
		//期望是按周一为一周开始 Calendar.SUNDAY=1
		Log.v(TAG, "cal.get(Calendar.DAY_OF_WEEK):"+cal.get(Calendar.DAY_OF_WEEK));
		Log.v(TAG, "day_of_week:"+day_of_week);
		// Only the date moves; the time of day stays current, but the pattern prints a literal
		// midnight.
		cal.add(Calendar.DATE, -day_of_week);
	    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		return formatter.format(cal.getTime());
	}
	
	public static String GetWeekEnd() {
		Calendar cal = Calendar.getInstance();
		int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		if(day_of_week==1)
			day_of_week=6;
		else 
			day_of_week = day_of_week-2;
		cal.add(Calendar.DATE, -day_of_week);	
		
		day_of_week=6;
		cal.add(Calendar.DATE, day_of_week);
 
        // The literal 23:59:59 marks the end of that Sunday in the string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
        return formatter.format(cal.getTime());
	}
	
	public static String GetWeekToday() {
		String weekDays[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(GetTodayDate());
		// Maps DAY_OF_WEEK 1 to 7 onto indexes 0 to 6, with Sunday first in the array.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	public static String getWeekOfDate(Date dt) {
		String weekDays[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}
	
	public static String getWeekOfDateZh(Date dt) {
		String weekDays[] = {"周日", "周一", "周二", "周三", "周四", "周五",
				"周六"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}
	
	public static String GetTodayNYR() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		return formatter.format(cal.getTime());
	}

	public static String GetMonthBegin() {
		Calendar cal = Calendar.getInstance();		
		// The 1 is a literal in the pattern, so the day always prints as 1 whatever today is.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-1 00:00:00");
		return formatter.format(cal.getTime());
	}

	public static String GetMonthBeginWithFmt(String fmt) {
		Calendar cal = Calendar.getInstance();
		// The output is the current moment in fmt; a first-of-month day appears only if fmt holds
		// it as a literal, as in GetMonthBegin's pattern.
		SimpleDateFormat formatter = new SimpleDateFormat(fmt);
		return formatter.format(cal.getTime());
	}

	public static long GetMonthBegin(int year, int month) {
		Log.v("MB", "month:" + month);
		// A year below 1990 is replaced by 2015, and a month outside 1 to 12 by January.
		if (year < 1990 || month > 2100) {
			year = 2015;
		}
		if (month < 1 || month > 12) {
			month = 1;
		}

		// Converts the 1-based month to Calendar's 0-based month.
		month--;// 从0开始，要调整一下
		Log.v("MB", "month:" + month);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		// 时间最开始
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Zeroing each time field makes the result exactly midnight; without these the current
		// hour, minute and second would remain from getInstance.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime().getTime();
	}
	
	public static long GetMonthEnd(int year, int month) {
		if (year < 1990 || month > 2100) {
			year = GetIntYear();
		}
		if (month < 1 || month > 12) {
			month = 1;
		}
		// December rolls to January of the next year, so for month 12 the result is the begin of
		// January of year+1 minus 1 ms, the last millisecond of 31 December.
		if (month == 12) {
			month = 1;
			year = year + 1;
		} else {
			month = month + 1;
		}
		long thisMonthEnd = GetMonthBegin(year, month) - 1;

		return thisMonthEnd;
	}
	
	public static long GetLongThisMonthBegin() {
		// midnight of the 1st, not the 1st at the current time of day
		return GetMonthBegin(GetIntYear(), GetIntMonth());
	}
	
	public static String GetMonthEnd() {
		Calendar calendar = Calendar.getInstance();
		// getActualMaximum gives 28 to 31 depending on the month and leap year.
		int value = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, value);	
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
		return formatter.format(calendar.getTime());
	}
	
	public static String GetMonthEndWithFmt(String fmt) {
		Calendar calendar = Calendar.getInstance();
		int value = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, value);	
		SimpleDateFormat formatter = new SimpleDateFormat(fmt);
		return formatter.format(calendar.getTime());
	}
	
	public static long GetLongThisMonthEnd() {
		// the month's last millisecond, not its last day at the current time of day
		return GetMonthEnd(GetIntYear(), GetIntMonth());
	}
	
	public static Date GetTodayDate() {
		Date nowDate = new Date();
		return nowDate;
	}
	
	public static long GetLongTime(String time) {		
		long res = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// With no space (-1) or a leading space (0), the date-only pattern is used; a failed parse
		// returns 0.
		if(time.indexOf(" ")<=0)
			format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = format.parse(time);		
			res = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public static long GetLongTodayBegin() {
		// Formats today with a literal midnight and parses it back, giving local midnight in
		// milliseconds.
		return GetLongFromStrWithFmt(GetTodayWithFmt("yyyy.MM.dd 00:00:00"), "yyyy.MM.dd HH:mm:ss");
	}
	
	public static long GetLongTodayEnd() {
		return GetLongFromStrWithFmt(GetTodayWithFmt("yyyy.MM.dd 23:59:59"), "yyyy.MM.dd HH:mm:ss");
	}
	
	public static long GetLongFromStrWithFmt(String time, String fmt) {		
		long res = 0;
		SimpleDateFormat format = new SimpleDateFormat(fmt);
		try {
			Date date = format.parse(time);		
			res = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return res;
	}	
	
	public static String GetString(String sdate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String s = "";
		try {
			// Parsing and re-formatting with the same pattern writes month and day with two
			// digits; on failure an empty string is returned.
			Date date = format.parse(sdate);
			s = format.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static Date GetDateFromStrWithFmt(String sdate, String fmt) {
		SimpleDateFormat format = new SimpleDateFormat(fmt);
		Date date = null;
		try {
			// On a failed parse the method returns null, so callers must check before use.
			date = format.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static String GetStringFromLongWithFormat(long timel, String fmt) {
		SimpleDateFormat format = new SimpleDateFormat(fmt);
		Date date = new Date(timel);
		return format.format(date);
	}
	
	public static String GetStringFromDateWithFormat(Date date, String fmt) {
		SimpleDateFormat format = new SimpleDateFormat(fmt);
		return format.format(date);
	}
}
