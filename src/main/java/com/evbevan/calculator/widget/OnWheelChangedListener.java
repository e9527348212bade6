package com.evbevan.calculator.widget;

/**
 * 
 * Wheel changed listener interface
 * 说明:滚轮控件的改变侦听接口
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 当前项目更改时调用
	 * @param wheel the wheel view
	 * @param oldValue the old value of current item 当前项目的旧值
	 * @param newValue the new value of current item 当前项目的新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
