/*
 * Drives a four-wheel picker found in a given view under the ids year, month, day and hour, each
 * fed from one of the four arrays passed to initPicker. The wheels start on items 0, 1, 2 and 3 in
 * that order and use one fixed color scheme with no theme switch. The getters return raw wheel
 * indices rather than strings, so callers index their own arrays. initPicker must run before any
 * getter.
 */
package com.velrito.jsq.datepicker;

import android.view.View;

import com.evbevan.calculator.R;

/**
 * 时间选择器
 */
public class WheelUnitConversion {

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hour;
	private View view;
	private String[] items1;
	private String[] items2;
	private String[] items3;
	private String[] items4;
	public int textSize;
	public int screenheight;
	
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
   
	public WheelUnitConversion(View view) {
		super();
		textSize=36;
		screenheight=1280;
		this.view = view;
		setView(view);
	}
	/**
	 * This constructor leaves textSize at 0, so callers set the public field before initPicker or
	 * the wheels get text size 0.
	 */
	public WheelUnitConversion(View view, boolean hasSelectTime) {
		super();
		this.view = view;
		setView(view);
		
	}
	/**
	 * @Description: 弹出日期时间选择器
	 */
	public void initPicker(String[] from,String[] to,String[] from1,String[] to1) {
		this.items1 = from;
		this.items2 = to;
		this.items3 = from1;
		this.items4 = to1;
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new ArrayWheelAdapter<String>(from,5));// 设置"年"的显示数据
		wv_year.setCyclic(false);
		// Each wheel opens one item further down than the one before, so the four wheels start on
		// distinct positions.
		wv_year.setCurrentItem(0);

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new ArrayWheelAdapter<String>(to,5));// 设置"月"的显示数据
		wv_month.setCyclic(false);
		wv_month.setCurrentItem(1);
		
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setAdapter(new ArrayWheelAdapter<String>(from1,5));// 设置"日"的显示数据
		wv_day.setCyclic(false);
		wv_day.setCurrentItem(2);
		
		wv_hour = (WheelView) view.findViewById(R.id.hour);
		wv_hour.setAdapter(new ArrayWheelAdapter<String>(to1,5));// 设置"时"的显示数据
		wv_hour.setCyclic(false);
		wv_hour.setCurrentItem(3);
		
		wv_month.TEXT_SIZE=textSize;
		wv_month.VALUE_TEXT_COLOR = 0xff2f334e;
		wv_month.ITEMS_TEXT_COLOR = 0xffe6e6e6;
		// With the default textSize of 36, each row gets 54 of extra height.
		wv_month.ADDITIONAL_ITEM_HEIGHT=(int)(textSize*1.5);
		wv_year.TEXT_SIZE=textSize;
		wv_year.VALUE_TEXT_COLOR = 0xff2f334e;
		wv_year.ITEMS_TEXT_COLOR = 0xffe6e6e6;
		wv_year.ADDITIONAL_ITEM_HEIGHT=(int)(textSize*1.5);
		
		wv_day.TEXT_SIZE=textSize;
		wv_day.VALUE_TEXT_COLOR = 0xff2f334e;
		wv_day.ITEMS_TEXT_COLOR = 0xffe6e6e6;
		wv_day.ADDITIONAL_ITEM_HEIGHT=(int)(textSize*1.5);
		
		wv_hour.TEXT_SIZE=textSize;
		wv_hour.VALUE_TEXT_COLOR = 0xff2f334e;
		wv_hour.ITEMS_TEXT_COLOR = 0xffe6e6e6;
		wv_hour.ADDITIONAL_ITEM_HEIGHT=(int)(textSize*1.5);
		
		
	}
	public int getYearIndex() {
		return wv_year.getCurrentItem();
	}
	public int getMonthIndex() {
		return wv_month.getCurrentItem();
	}
	public int getDayIndex() {
		return wv_day.getCurrentItem();
	}
	public int getHourIndex() {
		return wv_hour.getCurrentItem();
	}
	
}
