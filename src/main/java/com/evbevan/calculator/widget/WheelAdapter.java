package com.evbevan.calculator.widget;

/**
 * 滚轮控件的接口  Wheel adapter.
 */
public interface WheelAdapter {
	
	
	/**
	 * 获得滚轮项数量  Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 获取滚轮中的每一项  Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);
	
	
	/**
	 *获取最长的字符串   Gets maximum item length.
	 * @return the maximum item length
	 */
	public int getMaximumLength();
}
