/*
 * Holds one bill record: its id, a time in milliseconds, kind, category with three icon strings,
 * from/to names, a description, a value and borrow/repay date strings. It also has fields zhichu,
 * shouru, jieyu, timeStr and kindStr, which are filled only through setters. The date helpers each
 * pass time to StringToTimeLong.longToDate and read fields from a default Calendar.
 * getLastDayOfMonth builds on getYear and getMonth and asks StringTime for the month's end.
 * Changing time therefore changes every derived date value at once.
 */
package com.velrito.jsq.entity;

import android.util.Log;

import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.utils.StringToTimeLong;

import java.util.Calendar;
import java.util.Date;

public class BillEntity {
	private int id;
	private String from, to; 
	private String borrow_date, repay_date; 
	private int kind; 
	private String desc;
	private double value;
	private double zhichu;
	private double shouru;
	private double jieyu;
	private String timeStr;
	private String kindStr;
	private String category;
	private String categoryIcon;
	private String categoryIIcon;
	private String categoryIIIcon;
	private long time;

	/**
	 * Seven weekday labels starting with Sunday, so the index is Calendar.DAY_OF_WEEK minus 1.
	 */
	public final static String[] weeks = { "星期天", "星期一", "星期二", "星期三",
		"星期四", "星期五", "星期六" };

	public BillEntity() {

	}

	/**
	 * Sets every stored field except zhichu, shouru, jieyu, timeStr and kindStr, which keep their
	 * defaults (0 or null) until their setters are called.
	 */
	public BillEntity(int id, long time, int kind, String category,
			String categoryIcon, String categoryIIcon,
			String categoryIIIcon, String from, String to, String desc,
			double value, String borrowDate, String paybackDate) {
		this.id = id;
		this.time = time;
		this.kind = kind;
		this.category = category;
		this.categoryIcon = categoryIcon;
		this.categoryIIcon = categoryIIcon;
		this.categoryIIIcon = categoryIIIcon;
		this.from = from;
		this.to = to;
		this.borrow_date = borrowDate;
		this.repay_date = paybackDate;
		this.desc = desc;
		this.value = value;
	}

	public String get_borrow_date() {
		return borrow_date;
	}

	public void set_borrow_date(String _borrow_date) {
		this.borrow_date = _borrow_date;
	}

	public String get_repay_date() {
		return repay_date;
	}

	public void set_repay_date(String _repay_date) {
		this.repay_date = _repay_date;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public double getJieyu() {
		return jieyu;
	}

	public void setJieyu(double jieyu) {
		this.jieyu = jieyu;
	}

	public double getShouru() {
		return shouru;
	}

	public void setShouru(double shouru) {
		this.shouru = shouru;
	}

	public double getZhichu() {
		return zhichu;
	}

	public void setZhichu(double zhichu) {
		this.zhichu = zhichu;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}
	
	public void setCategoryIIcon(String categoryIIcon) {
		this.categoryIIcon = categoryIIcon;
	}
	
	public String getCategoryIIcon() {
		return categoryIIcon;
	}
		
	public void setCategoryIIIcon(String categoryIIIcon) {
		this.categoryIIIcon = categoryIIIcon;
	}
		
	public String getCategoryIIIcon() {
		return categoryIIIcon;
	}

	public void setCategoryIcon(String categoryIcon) {
		this.categoryIcon = categoryIcon;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getKindStr() {
		return kindStr;
	}

	public void setKindStr(String kindStr) {
		this.kindStr = kindStr;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns the year as a string, e.g. "2020"; getLastDayOfMonth parses it back to an int.
	 */
	public String getYear() {
		Date date = StringToTimeLong.longToDate(time, "yyyy-MM-dd hh:mm:ss");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		String year = c.get(Calendar.YEAR) + "";
		return year;
	}

	public int getMonth() {
		Date date = StringToTimeLong.longToDate(time, "yyyy-MM-dd hh:mm:ss");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; January reads as 0 and returns
		// 1.
		return c.get(Calendar.MONTH) + 1;
	}

	/**
	 * Returns the day of the month as a string with no zero padding, e.g. "5" rather than "05".
	 */
	public String getDay() {
		Date date = StringToTimeLong.longToDate(time, "yyyy-MM-dd hh:mm:ss");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		String day = c.get(Calendar.DAY_OF_MONTH) + "";
		return day;
	}
	
	public int getDayOfMonth() {
		Date date = StringToTimeLong.longToDate(time, "yyyy-MM-dd hh:mm:ss");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Subtracts 1 to give a zero-based day, e.g. the 1st returns 0 and the 31st returns 30,
		// unlike getDay, which returns the plain day.
		return c.get(Calendar.DAY_OF_MONTH) - 1;
	}
		
	/**
	 * The first day is the same for every month, so it is returned as a constant "01" without
	 * reading time.
	 */
	public String getFirstDayOfMonth(){
		return "01";
	}
	
	public String getLastDayOfMonth(){	
		// Combines the bill's year and month to get the end of that month as a long. The two Log.v
		// calls trace the long and its formatted form.
		long endMonth = StringTime.GetMonthEnd(Integer.parseInt(getYear()),getMonth());
		Log.v("BillEntity","endMonth:"+endMonth);
		// Formatting with "dd" keeps only the two-digit day, e.g. "28" to "31" depending on the
		// month.
		String endString = StringTime.GetStringFromLongWithFormat(endMonth, "dd");
		Log.v("BillEntity","endString:"+endString);
		return endString;
	}

	public String getWeedDay() {
		Date date = StringToTimeLong.longToDate(time, "yyyy-MM-dd hh:mm:ss");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives index 0 to 6
		// into weeks.
		int WEEK = c.get(Calendar.DAY_OF_WEEK) - 1;
		return weeks[WEEK];
	}
}
