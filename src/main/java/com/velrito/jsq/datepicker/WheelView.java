package com.velrito.jsq.datepicker;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 滚轮选择器: a vertical wheel showing VISIBLE_ITEMS rows, the middle one being the current item.
 * Dragged and flung by touch; it always settles on a whole row.
 */
public class WheelView extends View {

	/** Rows shown at once; the current item is the middle one. */
	private static final int VISIBLE_ITEMS = 5;
	/** Delay between two animation steps (ms). */
	private static final int FRAME_DELAY = 16;

	/** Text size in px; read when measuring and drawing. */
	public int TEXT_SIZE;
	/** Colour of the current item. */
	public int VALUE_TEXT_COLOR = 0xff333333;
	/** Colour of the other items. */
	public int ITEMS_TEXT_COLOR = 0xff999999;
	/** Space added to TEXT_SIZE for one row, in px. */
	public int ADDITIONAL_ITEM_HEIGHT;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;

	// Offset of the rows from their rest position, in px (positive: moved down)
	private int scrollOffset;
	private boolean scrolling;
	private boolean justifying;
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private Handler animHandler = new Handler(Looper.getMainLooper());
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TEXT_SIZE = (int) (18 * density);
		ADDITIONAL_ITEM_HEIGHT = (int) (16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** Sets the items; the current item is kept if it still exists, else it becomes the last one. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		stopScrolling();
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = count > 0 ? count - 1 : 0;
		}
		requestLayout();
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		stopScrolling();
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		if (index == old) {
			return;
		}
		currentItem = index;
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	/** Row height: a fifth of the laid-out height, or text size plus the additional height before layout. */
	private int getItemHeight() {
		int inner = getHeight() - getPaddingTop() - getPaddingBottom();
		if (inner >= VISIBLE_ITEMS) {
			return inner / VISIBLE_ITEMS;
		}
		return Math.max(1, TEXT_SIZE + ADDITIONAL_ITEM_HEIGHT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		int widest = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String s = adapter.getItem(i);
			if (s != null) {
				widest = Math.max(widest, (int) Math.ceil(paint.measureText(s)));
			}
		}
		int width = widest + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
		int height = (TEXT_SIZE + ADDITIONAL_ITEM_HEIGHT) * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		paint.setTextSize(TEXT_SIZE);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2f;

		// lines above and below the value row
		paint.setColor(ITEMS_TEXT_COLOR);
		canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, paint);

		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			boolean isValue = Math.abs(y - centerY) < itemHeight / 2f;
			paint.setColor(isValue ? VALUE_TEXT_COLOR : ITEMS_TEXT_COLOR);
			canvas.drawText(text, centerX, y + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean flung = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
			justify();
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			if (scrolling) {
				scroller.forceFinished(true);
				animHandler.removeCallbacks(animStep);
				justifying = false;
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			doScroll(Math.round(-distanceY));
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			justifying = false;
			lastScrollY = 0;
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			animHandler.removeCallbacks(animStep);
			animHandler.post(animStep);
			return true;
		}
	};

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** Stops any movement at once, without notifying (used when the item is set from code). */
	private void stopScrolling() {
		scroller.forceFinished(true);
		animHandler.removeCallbacks(animStep);
		scrolling = false;
		justifying = false;
		scrollOffset = 0;
	}

	/** Moves the rows by delta px, changing the current item for each whole row passed. */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollOffset += delta;
		int rows = scrollOffset / itemHeight;
		int pos = currentItem - rows;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		scrollOffset -= rows * itemHeight;
		changeCurrentItem(pos);
		if (!cyclic) {
			// at the ends it may be pulled by half a row at most
			if (pos == 0 && scrollOffset > itemHeight / 2) {
				scrollOffset = itemHeight / 2;
				scroller.forceFinished(true);
			} else if (pos == count - 1 && scrollOffset < -itemHeight / 2) {
				scrollOffset = -itemHeight / 2;
				scroller.forceFinished(true);
			}
		}
		invalidate();
	}

	/** Scrolls to the nearest whole row; scrolling finishes there. */
	private void justify() {
		if (!scrolling) {
			return;
		}
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		int offset = scrollOffset;
		boolean canUp = cyclic || currentItem > 0;
		boolean canDown = cyclic || currentItem < count - 1;
		int target = 0;
		if (offset > itemHeight / 2 && canUp) {
			target = itemHeight;
		} else if (offset < -itemHeight / 2 && canDown) {
			target = -itemHeight;
		}
		if (offset == target) {
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, target - offset, 200);
		animHandler.removeCallbacks(animStep);
		animHandler.post(animStep);
	}

	private final Runnable animStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (more && !scroller.isFinished()) {
				animHandler.postDelayed(this, FRAME_DELAY);
			} else if (justifying) {
				justifying = false;
				scrollOffset = 0;
				finishScrolling();
			} else {
				justify();
			}
		}
	};
}
