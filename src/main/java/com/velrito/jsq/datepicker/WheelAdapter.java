package com.velrito.jsq.datepicker;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
	/**
	 * 获取Items的数量
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 获取Item
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * 获取最大长度
	 * @return the maximum length of wheel item text
	 */
	public int getMaximumLength();
}
