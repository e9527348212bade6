package com.velrito.jsq.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two horizontal pages: child 0 is the left (menu) page, child 1 the main page. Open shows the
 * left page, with the main page's edge at the right; closed shows the main page. A horizontal
 * drag moves between them and snaps to the nearer one (or the one flung to). Starts open.
 */
public class AbSlidingMenuView extends ViewGroup {
	/** getScrollState(): not moving */
	public static final int SCROLL_STATE_IDLE = 0;
	/** getScrollState(): followed by a finger */
	public static final int SCROLL_STATE_DRAGGING = 1;
	/** getScrollState(): snapping after a release or an open()/close() */
	public static final int SCROLL_STATE_SETTLING = 2;

	/** OnScreenStateChanged(): the main page is shown */
	public static final int SCREEN_STATE_CLOSE = 0;
	/** OnScreenStateChanged(): the left page is shown */
	public static final int SCREEN_STATE_OPEN = 1;

	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastMotionX;
	private float mLastMotionY;
	private int mScrollState = SCROLL_STATE_IDLE;
	private int mScreenState = SCREEN_STATE_OPEN;
	// width of the left page in percent of this view's width
	private int mMenuWidthPercent;
	private OnScreenStateChangedListener mOnScreenStateChangedListener;

	/**
	 * @param menuWidthPercent width of the left page in percent of this view's width (1-100);
	 *            the rest of the width shows the edge of the main page while open
	 */
	public AbSlidingMenuView(Context context, int menuWidthPercent) {
		super(context);
		mMenuWidthPercent = Math.max(1, Math.min(100, menuWidthPercent));
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private int getMenuWidth() {
		return getMeasuredWidth() * mMenuWidthPercent / 100;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			int childWidth = i == 0 ? width * mMenuWidthPercent / 100 : width;
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// keep the page shown when the size changes
		if (mScrollState == SCROLL_STATE_IDLE) {
			scrollTo(mScreenState == SCREEN_STATE_OPEN ? 0 : getMenuWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				mScrollState = SCROLL_STATE_DRAGGING;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mLastMotionX);
			float dy = Math.abs(ev.getY() - mLastMotionY);
			if (dx > mTouchSlop && dx > dy) {
				mScrollState = SCROLL_STATE_DRAGGING;
				mLastMotionX = ev.getX();
			}
			break;
		}
		return mScrollState == SCROLL_STATE_DRAGGING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mScrollState != SCROLL_STATE_DRAGGING) {
				if (Math.abs(event.getX() - mLastMotionX) <= mTouchSlop) {
					break;
				}
				mScrollState = SCROLL_STATE_DRAGGING;
			}
			int deltaX = (int) (mLastMotionX - event.getX());
			mLastMotionX = event.getX();
			int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + deltaX));
			scrollTo(x, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			if (mScrollState == SCROLL_STATE_DRAGGING) {
				snapToNearest(velocityX);
			}
			break;
		}
		return true;
	}

	private void snapToNearest(int velocityX) {
		if (velocityX > SNAP_VELOCITY) {
			snapTo(SCREEN_STATE_OPEN);
		} else if (velocityX < -SNAP_VELOCITY) {
			snapTo(SCREEN_STATE_CLOSE);
		} else {
			snapTo(getScrollX() < getMenuWidth() / 2 ? SCREEN_STATE_OPEN : SCREEN_STATE_CLOSE);
		}
	}

	private void snapTo(int screenState) {
		int target = screenState == SCREEN_STATE_OPEN ? 0 : getMenuWidth();
		int delta = target - getScrollX();
		mScreenState = screenState;
		if (delta == 0) {
			mScrollState = SCROLL_STATE_IDLE;
		} else {
			mScrollState = SCROLL_STATE_SETTLING;
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(500, Math.abs(delta) * 2));
			invalidate();
		}
		if (mOnScreenStateChangedListener != null) {
			mOnScreenStateChangedListener.OnScreenStateChanged(screenState);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		} else if (mScrollState == SCROLL_STATE_SETTLING) {
			mScrollState = SCROLL_STATE_IDLE;
		}
	}

	/** Shows the left page. */
	public void open() {
		snapTo(SCREEN_STATE_OPEN);
	}

	/** Shows the main page. */
	public void close() {
		snapTo(SCREEN_STATE_CLOSE);
	}

	/** SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING (1) or SCROLL_STATE_SETTLING. */
	public int getScrollState() {
		return mScrollState;
	}

	public void setOnScreenStateChangedListener(OnScreenStateChangedListener listener) {
		mOnScreenStateChangedListener = listener;
	}

	public interface OnScreenStateChangedListener {
		/** @param screenState SCREEN_STATE_CLOSE (0) or SCREEN_STATE_OPEN */
		void OnScreenStateChanged(int screenState);
	}
}
