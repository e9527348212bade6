package com.velrito.jsq.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.velrito.jsq.adapter.DragGridBaseAdapter;

/**
 * GridView whose cells can be reordered: hold a cell for the drag response time, then drag it.
 * The adapter (a DragGridBaseAdapter) hides the dragged cell and reorders its list as the finger
 * crosses other cells; a copy of the cell follows the finger. On release the listener is told.
 */
public class DragGridView extends GridView {

	/** Told once a drag has ended. */
	public interface OnDragFinishedListener {
		void dragFinished();
	}

	private long dragResponseMS = 1000;
	private OnDragFinishedListener mOnDragFinishedListener;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mTouchSlop;
	private final Paint mDragPaint = new Paint();

	private boolean isDragging = false;
	private int mDragPosition = INVALID_POSITION;
	private int mDownX, mDownY;
	private int mMoveX, mMoveY;
	/** Finger offset inside the dragged cell, so the copy does not jump. */
	private int mOffsetX, mOffsetY;
	private Bitmap mDragBitmap;

	private final Runnable mLongPressRunnable = new Runnable() {
		@Override
		public void run() {
			startDrag();
		}
	};

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDragPaint.setAlpha(200);
	}

	/** Time in ms a cell must be held before it can be dragged. */
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMS = dragResponseMS;
	}

	public void setOnDragFinishedListener(OnDragFinishedListener listener) {
		this.mOnDragFinishedListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			mDragPosition = pointToPosition(mDownX, mDownY);
			if (mDragPosition != INVALID_POSITION
					&& getAdapter() instanceof DragGridBaseAdapter) {
				mHandler.postDelayed(mLongPressRunnable, dragResponseMS);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isDragging
					&& (Math.abs((int) ev.getX() - mDownX) > mTouchSlop || Math
							.abs((int) ev.getY() - mDownY) > mTouchSlop)) {
				mHandler.removeCallbacks(mLongPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mHandler.removeCallbacks(mLongPressRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isDragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDragging) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mMoveX = (int) ev.getX();
			mMoveY = (int) ev.getY();
			swapTo(pointToPosition(mMoveX, mMoveY));
			autoScroll(mMoveY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	private void startDrag() {
		View cell = getChildAt(mDragPosition - getFirstVisiblePosition());
		if (cell == null) {
			return;
		}
		isDragging = true;
		mMoveX = mDownX;
		mMoveY = mDownY;
		mOffsetX = mDownX - cell.getLeft();
		mOffsetY = mDownY - cell.getTop();
		if (cell.getWidth() > 0 && cell.getHeight() > 0) {
			mDragBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(),
					Bitmap.Config.ARGB_8888);
			cell.draw(new Canvas(mDragBitmap));
		}
		// the grid itself must not go on with the press (click, scroll) it started
		long now = System.currentTimeMillis();
		MotionEvent cancel = MotionEvent.obtain(now, now,
				MotionEvent.ACTION_CANCEL, mDownX, mDownY, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		((DragGridBaseAdapter) getAdapter()).setHideItem(mDragPosition);
		invalidate();
	}

	private void swapTo(int newPosition) {
		if (newPosition == INVALID_POSITION || newPosition == mDragPosition) {
			return;
		}
		DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
		adapter.reorderItems(mDragPosition, newPosition);
		adapter.setHideItem(newPosition);
		mDragPosition = newPosition;
	}

	/** Scrolls while the finger is near the top or bottom edge. */
	private void autoScroll(int y) {
		int edge = getHeight() / 5;
		if (y < edge) {
			smoothScrollBy(-edge / 4, 10);
		} else if (y > getHeight() - edge) {
			smoothScrollBy(edge / 4, 10);
		}
	}

	private void stopDrag() {
		isDragging = false;
		mDragBitmap = null;
		((DragGridBaseAdapter) getAdapter()).setHideItem(-1);
		invalidate();
		if (mOnDragFinishedListener != null) {
			mOnDragFinishedListener.dragFinished();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isDragging && mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY,
					mDragPaint);
		}
	}
}
