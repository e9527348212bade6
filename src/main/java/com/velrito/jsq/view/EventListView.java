/*
 * A ListView that routes touch movement through the shared EventUtils singleton, so row gestures
 * are handled there before the list scrolls vertically. A gesture goes DOWN, then MOVE, then UP or
 * CANCEL. DOWN clears the vertical, horizontal and drag flags in EventUtils. Each MOVE goes to
 * EventUtils until vertical scrolling is flagged, and only after that does ListView scroll. When
 * the gesture ends, an active drag is cleared through the stored EventAdapter, which then redraws.
 * Two helpers build short translate animations.
 */
package com.velrito.jsq.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velrito.jsq.adapter.EventAdapter;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.utils.EventUtils;
import com.velrito.jsq.utils.ViewUtils;
import com.velrito.jsq.wiget.EventListItemView;

public class EventListView extends ListView {
	private Context mContext;
	private EventAdapter mEventAdater;
	private EventUtils mEventUtils;
	/**
	 * Set to -1 by onInterceptTouchEvent, then captured in onTouchEvent as the raw screen Y when
	 * the first row is visible.
	 */
	private int mStartPositionY = 0;

	public EventListView(Context context) {
		super(context);
		initData(context);
	}

	public EventListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public EventListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	/**
	 * This only works when the view was created with an Activity context; any other context makes
	 * the cast throw ClassCastException.
	 */
	public Activity getActivity() {
		return (Activity) mContext;
	}

	private void initData(Context context) {
		mContext = context;
		mEventUtils = EventUtils.getInstance();
		// Both methods of the registered listener are empty here, so item clicks reported through
		// EventUtils do nothing in this view.
		mEventUtils.setClickListener(mClickLisenter);
		setHeaderDividersEnabled(false);
		setDivider(null);
		setItemsCanFocus(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Other adapter types are still shown but are not stored, and the drag reset in
		// onInterceptTouchEvent relies on an EventAdapter having been set.
		if (adapter instanceof EventAdapter) {
			mEventAdater = (EventAdapter) adapter;
		}
	}

	/*
	 * 交互结束(MotionEvent.ACTION_UP和MotionEvent.ACTION_CANCEL)时,
	 * 若正在拖动则重置拖动状态并刷新列表
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The value is reset on every intercepted event, so the next onTouchEvent records a fresh
		// start Y when the list is at its top.
		mStartPositionY = -1;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mEventUtils.isDrag()) {
				mEventUtils.setIsDrag(false);
				// Passes -1, which is outside any row position, and then redraws every row so no
				// row stays hidden after the drag.
				mEventAdater.setInvisibleItemPosition(-1);
				mEventAdater.notifyDataSetChanged();
			}
			break;
		}
		// ListView still makes its own decision about stealing the gesture from child rows.
		return super.onInterceptTouchEvent(ev);
	}

	/*
	 * 未进入上下滑动时,滑动事件交由EventUtils处理并消费
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.v("View", "onTouchEvent");
		if (getFirstVisiblePosition() == 0 && mStartPositionY == -1) {
			mStartPositionY = (int) ev.getRawY();
		}
		switch (ev.getAction()) {
		// Each new gesture starts with all three EventUtils flags cleared.
		case MotionEvent.ACTION_DOWN:
			mEventUtils.setVerticalScroll(false);
			mEventUtils.setHorizontalScroll(false);
			mEventUtils.setIsDrag(false);
			break;
		case MotionEvent.ACTION_MOVE:
			// Until vertical scrolling is flagged, each move goes only to EventUtils and is
			// consumed, so it skips the shared scroll call below and ListView never scrolls.
			if (!mEventUtils.isVerticalScroll()) {
				mEventUtils.scroll(ev);
				return true;
			} else if (!mEventUtils.isDrag()) {
				mEventUtils.setVerticalScroll(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Once the finger lifts, parent views are allowed to intercept touches again.
			ViewUtils.allowParentInterceptTouchEvent(getParent());
			break;
		case MotionEvent.ACTION_CANCEL:
			EventUtils.getInstance().setVerticalScroll(false);
			break;
		}
		// Every event that was not consumed above reaches EventUtils, including DOWN, UP and
		// CANCEL.
		mEventUtils.scroll(ev);
		// The flags are cleared only after scroll has seen the UP event, so EventUtils still sees
		// the final state of the gesture.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			mEventUtils.setHorizontalScroll(false);
			mEventUtils.setVerticalScroll(false);
			mEventUtils.setIsDrag(false);
		}
		return super.onTouchEvent(ev);
	}

	private ClickListener mClickLisenter = new ClickListener() {

		@Override
		public void onItemLongClick(EventListItemView v) {

		}

		@Override
		public void onItemClik(BillEntity model) {

		}

	};

	public interface DropViewListener {
		public void drop(int from, int to);
	}

	public interface ClickListener {
		public void onItemClik(BillEntity model);

		public void onItemLongClick(EventListItemView v);
	}

	/**
	 * SelfView ---> ToView 出现动画
	 * 
	 * @param x
	 *            水平偏移
	 * @param y
	 *            垂直偏移
	 * @return translateAnimation
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		// The view moves from its own position to an offset of x, y pixels in 100 ms. Because
		// fillAfter is set, it stays at the offset afterwards.
		TranslateAnimation go = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);
		go.setFillAfter(true);
		go.setDuration(100);
		return go;
	}

	/**
	 * ToView ---> SelfView 消失动画
	 * 
	 * @param x
	 *            水平偏移
	 * @param y
	 *            垂直偏移
	 * @return translateAnimation
	 */
	public Animation getToSelfAnimation(int x, int y) {
		// This is the reverse motion: with x = 50, the view starts 50 px to the right and slides
		// back to its own position.
		TranslateAnimation go = new TranslateAnimation(Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y,
				Animation.RELATIVE_TO_SELF, 0.0f);
		go.setFillAfter(true);
		go.setDuration(100);
		return go;
	}
}
