package com.evbevan.calculator.widget;

/**
 * 滚轮滚动变化侦听接口  Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时调用  Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view
	 * 当滚轮滚动结束时 调用回调方法
	 */
	void onScrollingFinished(WheelView wheel);
}
