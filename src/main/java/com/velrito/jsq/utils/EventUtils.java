/*
 * A process-wide holder through which list and item views share touch state. It keeps the current
 * item view, a drag-tools view and id, scroll and drag flags, and a click listener. Clicks and
 * long clicks on items are forwarded to that listener when one is set. Callers set the flags as a
 * gesture unfolds and query them later; isDrapEnable is true only when neither scroll flag is set.
 * scroll passes a MotionEvent on to whichever item view was last given to setView.
 */
package com.velrito.jsq.utils;

import android.content.Context;
import android.view.MotionEvent;

import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.view.EventListView;
import com.velrito.jsq.wiget.EventListItemView;

public class EventUtils {
	
	private static EventUtils mUtils;
	private EventListView.ClickListener mClickListener;
	private EventListItemView mView;
	private EventListItemView mDragToolsView;
	private int mDragToolsId;
	private boolean mIsVerticalScroll = false;
	private boolean mIsHorizontalScroll = false;
	private boolean mIsDrag = false;

	private EventUtils() {
		
	}
	
	/**
	 * Lazy creation with no locking, and all callers share this one instance and its fields.
	 */
	public static EventUtils getInstance() {
		if (mUtils == null) {
			mUtils = new EventUtils();
		}
		
		return mUtils;
	}

	public EventListItemView getDragToolsView() {
		return mDragToolsView;
	}

	public void setDragToolsView(EventListItemView dragToolsView) {
		this.mDragToolsView = dragToolsView;
	}

	public int getDragToolsId() {
		return mDragToolsId;
	}
	
	public void setDragToolsId(int id) {
		this.mDragToolsId = id;
	}
	
	public void setIsDrag(boolean isDrag) {
		mIsDrag = isDrag;
	}
	
	public boolean isDrag() {
		return mIsDrag;
	}
	
	public boolean isDrapEnable() {
		return !mIsHorizontalScroll && !mIsVerticalScroll;
	}
	
	public void setClickListener(EventListView.ClickListener listener) {
		mClickListener = listener;
	}
	
	public void onItemLongClick(EventListItemView view) {
		if (mClickListener != null) {
			mClickListener.onItemLongClick(view);
		}
		
	}
	
	public static interface ScrollListener {
		public void onScroll(MotionEvent event);
	}

	public void onItemClick(BillEntity model) {
		if (mClickListener != null) {
			mClickListener.onItemClik(model);
		}
		
	}
	
	public void setView(EventListItemView view) {
		this.mView = view;
	}
	
	public void scroll(MotionEvent event) {
		if (mView != null) {
			mView.onScroll(event);
		}
		
	}
	
	public void setVerticalScroll(boolean isScroll) {
		mIsVerticalScroll = isScroll;
	}
	
	public void setHorizontalScroll(boolean isScroll) {
		mIsHorizontalScroll = isScroll;
	}
	
	/**
	 * This reads only the vertical flag and is true whenever vertical scrolling is not set,
	 * whatever mIsHorizontalScroll holds.
	 */
	public boolean isHorizontalScroll() {
		return !mIsVerticalScroll;
	}
	
	/**
	 * Mirror of isHorizontalScroll: it reads only the horizontal flag.
	 */
	public boolean isVerticalScroll() {
		return !mIsHorizontalScroll;
	}
	
	public static int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * scale + 0.5f);
	}
}
