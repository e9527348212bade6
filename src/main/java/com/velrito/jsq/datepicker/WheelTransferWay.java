/*
 * Drives a two-wheel picker found in a given view under the ids year and month. initPicker binds
 * each wheel to a string array and preselects the entries matching the current values. It then
 * styles both wheels with a text size and with colors chosen by the app theme. getFrom and getTo
 * map the wheels' current indices back to those arrays, so initPicker must run first.
 */
package com.velrito.jsq.datepicker;

import android.view.View;

import com.velrito.jsq.base.APP;
import com.evbevan.calculator.R;

/**
 * 时间选择器
 */
public class WheelTransferWay {

	private WheelView wv_year;
	private WheelView wv_month;
	private View view;
	private String[] items1;
	private String[] items2;
	public int textSize;
	public int screenheight;
	
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
   
	public WheelTransferWay(View view) {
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
	public WheelTransferWay(View view, boolean hasSelectTime) {
		super();
		this.view = view;
		setView(view);
		
	}
	/**
	 * @Description: 弹出日期时间选择器
	 */
	public void initPicker(String[] from,String[] to,String now_from,String now_to) {
		this.items1 = from;
		this.items2 = to;
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new ArrayWheelAdapter<String>(from,5));// 设置"年"的显示数据
		wv_year.setCyclic(false);
		// The first equal entry wins. With no match, or with an empty array, the wheel keeps its
		// default item. now_from must not be null.
		for (int i = 0; i < from.length; i++) {
			if (now_from.equals(from[i])) {
				wv_year.setCurrentItem(i);
				break;
			}
		}
		// 月
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new ArrayWheelAdapter<String>(to,5));// 设置"月"的显示数据
		wv_month.setCyclic(false);
		for (int i = 0; i < to.length; i++) {
			if (now_to.equals(to[i])) {
				wv_month.setCurrentItem(i);
				break;
			}
		}
		wv_month.TEXT_SIZE=textSize;
		wv_month.VALUE_TEXT_COLOR = 0xffea9734;
		wv_month.ITEMS_TEXT_COLOR = 0xffdddddd;
		// Row height adds 1.5 times the text size, truncated, so a size of 36 gives 54.
		wv_month.ADDITIONAL_ITEM_HEIGHT=(int)(textSize*1.5);
		wv_year.TEXT_SIZE=textSize;
		wv_year.VALUE_TEXT_COLOR = 0xffea9734;
		wv_year.ITEMS_TEXT_COLOR = 0xffdddddd;
		wv_year.ADDITIONAL_ITEM_HEIGHT=(int)(textSize*1.5);
		if(APP.getInstance().getAppTheme()==1){
			wv_month.VALUE_TEXT_COLOR=0xff020b66;
			wv_month.ITEMS_TEXT_COLOR=0x7f9d9d9d;
			wv_year.VALUE_TEXT_COLOR=0xff020b66;
			wv_year.ITEMS_TEXT_COLOR=0x7f9d9d9d;
		}else if(APP.getInstance().getAppTheme()==0){
			wv_month.VALUE_TEXT_COLOR=0xff7a3e02;
			wv_month.ITEMS_TEXT_COLOR=0x7f9d9d9d;
			wv_year.VALUE_TEXT_COLOR=0xff7a3e02;
			wv_year.ITEMS_TEXT_COLOR=0x7f9d9d9d;
		}else if(APP.getInstance().getAppTheme()==2){
			wv_month.VALUE_TEXT_COLOR=0xff3e5b19;
			wv_month.ITEMS_TEXT_COLOR=0x7f9d9d9d;
			wv_year.VALUE_TEXT_COLOR=0xff3e5b19;
			wv_year.ITEMS_TEXT_COLOR=0x7f9d9d9d;
		}
		
	}
	public String getFrom() {
		return items1[wv_year.getCurrentItem()];
	}
	public String getTo() {
		return items2[wv_month.getCurrentItem()];
	}
}
