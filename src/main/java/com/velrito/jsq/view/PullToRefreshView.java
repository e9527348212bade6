/*
 * Turns edge overscroll of the wrapped list into pull-to-refresh gestures by moving a single
 * value, the header's top margin. Every child of the vertical layout follows the header, so
 * raising that margin toward zero drags header and list down, and pushing it below minus the
 * header height lifts the list so the footer rises into view. isRefreshViewScroll decides whether
 * a move starts a pull and which way, and the prepare methods move the margin and flip arrow and
 * text. On release the refreshing methods either lock the margin open and call a listener, or the
 * margin snaps back to minus the header height.
 */
package com.velrito.jsq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbevan.calculator.R;

/**
 * Vertical layout around one AdapterView. A header sits above it and a footer below it, both
 * hidden; pulling down while the list is at its top reveals the header, pulling up while it is
 * at its bottom reveals the footer. Released past the header's (footer's) height, the view
 * stays open and tells its listener; onHeaderRefreshComplete / onFooterRefreshComplete close
 * it again.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Header and footer each cycle through PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING and
	 * back; while either is REFRESHING no new pull can start.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_UP = 0;
	private static final int PULL_DOWN = 1;

	private View mHeaderView;
	private View mFooterView;
	private AdapterView<?> mAdapterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Holds PULL_DOWN or PULL_UP as chosen by the last successful isRefreshViewScroll; before any
	 * pull it is 0, which equals PULL_UP.
	 */
	private int mPullState;
	// a pull is under way: set once a move qualifies, cleared on release
	private boolean mPulling;
	/**
	 * Raw screen y of the last handled event; screen coordinates keep the delta steady while the
	 * margin change shifts this view's content under the finger.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	/**
	 * Each direction can be switched off, and isRefreshViewScroll then refuses pulls that way.
	 */
	private boolean mHeadRefresh = true;
	private boolean mFooterRefresh = true;
	/**
	 * Optional first line shown above the state text; null shows only the state text.
	 */
	private String mTopShowString;
	private String mBottonShowString;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Runs in the constructor, before any children from XML are added, so the header becomes child
	 * 0 and its margin governs the position of everything after it.
	 */
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeaderView = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// Measured without limits before layout, because its height is needed now for the negative
		// margin; a 60 px header gets topMargin -60.
		measureView(mHeaderView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// the header hides above the top edge
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Built here rather than in init because it has to come after the XML children, which
		// exist only once inflation finishes.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		measureView(mFooterView);
		mFooterViewHeight = mFooterView.getMeasuredHeight();
		// the footer follows the list, which fills the view, so it starts below the bottom edge
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		// If several AdapterViews are present, the last one found wins.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		// The edge checks depend on an AdapterView, so a layout without one fails at inflation
		// time.
		if (mAdapterView == null) {
			throw new IllegalArgumentException("PullToRefreshView must contain an AdapterView");
		}
		updateHeaderText();
		updateFooterText();
	}

	private void measureView(View child) {
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// mLastMotionY is not updated on the move that is taken, so the first MOVE in
			// onTouchEvent applies the whole distance from the down point.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				mPulling = true;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a refresh is open, every event reaching this view is consumed and ignored, so the
		// open header or footer cannot be moved.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is the change since the previous handled event, because mLastMotionY is reset
			// after each move.
			int deltaY = y - mLastMotionY;
			// no child took the touch, so the pull is recognised here
			if (!mPulling) {
				if (!isRefreshViewScroll(deltaY)) {
					return true;
				}
				mPulling = true;
			}
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mPulling) {
				break;
			}
			mPulling = false;
			// The margin decides the outcome: a down pull refreshes once the margin is at 0 or
			// above, meaning the header is fully shown; an up pull refreshes once it reaches
			// -(header+footer), meaning the footer is fully shown.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					// Snapping to minus the header height hides the header and puts the list back.
					setHeaderTopMargin(-mHeaderViewHeight);
					mHeaderState = PULL_TO_REFRESH;
					updateHeaderText();
				}
			} else if (mPullState == PULL_UP) {
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					// The same resting margin closes the footer, since the footer is only shown by
					// lifting the header further.
					setHeaderTopMargin(-mHeaderViewHeight);
					mFooterState = PULL_TO_REFRESH;
					updateFooterText();
				}
			}
			break;
		}
		return true;
	}

	/**
	 * True when a vertical move should pull the header or footer: down while the list shows its
	 * first row at the top, up while it shows its last row at the bottom.
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// Moves shorter than the touch slop count as taps or jitter and never start a pull.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (mAdapterView == null) {
			return false;
		}
		View first = mAdapterView.getChildAt(0);
		if (deltaY > 0) {
			if (!mHeadRefresh) {
				return false;
			}
			// An empty list with no first child can always be pulled; otherwise row 0 must be
			// visible and its top must not be above the list's top padding.
			if (first == null || (mAdapterView.getFirstVisiblePosition() == 0
					&& first.getTop() >= mAdapterView.getPaddingTop())) {
				mPullState = PULL_DOWN;
				return true;
			}
		} else {
			if (!mFooterRefresh) {
				return false;
			}
			// Up pulls need the last item visible with its bottom inside the bottom padding, or no
			// children at all.
			View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			if (last == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom())) {
				mPullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	// the pull moves the content by half the finger's travel
	private int changingHeaderViewTopMargin(int deltaY) {
		// Returns the resulting margin. Example with a 60 px header at -60: a down move of 40 px
		// gives -60 + 20 = -40, and 120 px more gives -40 + 60 = 20, which is past 0.
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		float newTopMargin = params.topMargin + deltaY * 0.5f;
		// An up pull moving back down stops once the header is at or above its resting margin, so
		// it cannot open the header.
		if (deltaY > 0 && mPullState == PULL_UP && Math.abs(params.topMargin) <= mHeaderViewHeight) {
			return params.topMargin;
		}
		// Likewise, a down pull moving back up stops at the resting margin instead of lifting the
		// list.
		if (deltaY < 0 && mPullState == PULL_DOWN && params.topMargin <= -mHeaderViewHeight) {
			return params.topMargin;
		}
		// The float is truncated toward zero: -60 + 0.5 becomes -59, while 10 + 0.5 becomes 10.
		params.topMargin = (int) newTopMargin;
		mHeaderView.setLayoutParams(params);
		return params.topMargin;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Reaching margin 0 flips the header to RELEASE_TO_REFRESH; text and arrow change only
		// when the state actually changes.
		int state = newTopMargin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
		if (state != mHeaderState) {
			mHeaderState = state;
			mHeaderImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
			updateHeaderText();
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// With a 60 px header and a 50 px footer, the footer is fully shown at margin -110, for
		// example after an up move of 100 px from -60.
		int state = Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
		if (state != mFooterState) {
			mFooterState = state;
			// The footer arrow uses rotations opposite to the header's: 180 while pulling and 0
			// when release will refresh.
			mFooterImageView.setRotation(state == RELEASE_TO_REFRESH ? 0 : 180);
			updateFooterText();
		}
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Margin 0 keeps the whole header shown during the refresh; the listener is called only
		// after the view is already REFRESHING.
		setHeaderTopMargin(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderImageView.setRotation(0);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		updateHeaderText();
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeps the list lifted by exactly the footer's height so the footer stays in view.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		updateFooterText();
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** Closes the header after a load; does nothing when it is not open. */
	public void onHeaderRefreshComplete() {
		// The guard makes a call with no refresh open harmless, for example a late or repeated
		// completion.
		if (mHeaderState != REFRESHING) {
			return;
		}
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;
		updateHeaderText();
	}

	/** Closes the footer after a load; does nothing when it is not open. */
	public void onFooterRefreshComplete() {
		if (mFooterState != REFRESHING) {
			return;
		}
		// The footer also closes through the header margin, back to minus the header height.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setVisibility(View.VISIBLE);
		// Restores the pulling orientation of the footer arrow for the next pull.
		mFooterImageView.setRotation(180);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
		updateFooterText();
	}

	/**
	 * Any state other than REFRESHING and RELEASE_TO_REFRESH maps to the pull text.
	 */
	private String stateText(int state) {
		if (state == REFRESHING) {
			return getResources().getString(R.string.refreshing);
		} else if (state == RELEASE_TO_REFRESH) {
			return getResources().getString(R.string.release_to_refresh);
		}
		return getResources().getString(R.string.pull_to_refresh);
	}

	private void updateHeaderText() {
		// With a label set, the text has two lines: the label, then the state.
		mHeaderTextView.setText(mTopShowString == null ? stateText(mHeaderState)
				: mTopShowString + "\n" + stateText(mHeaderState));
	}

	private void updateFooterText() {
		// The footer exists only after onFinishInflate, so this check lets the label setter run
		// before then without failing.
		if (mFooterTextView == null) {
			return;
		}
		mFooterTextView.setText(mBottonShowString == null ? stateText(mFooterState)
				: mBottonShowString + "\n" + stateText(mFooterState));
	}

	/** Label of the header, naming what a pull down loads. */
	public void setTopShowString(String str) {
		mTopShowString = str;
		updateHeaderText();
	}

	/** Label of the footer, naming what a pull up loads. */
	public void setBottonShowString(String str) {
		mBottonShowString = str;
		updateFooterText();
	}

	/**
	 * Takes effect at the next pull; a refresh that is already open is not touched.
	 */
	public void setHeadRefresh(boolean enable) {
		mHeadRefresh = enable;
	}

	public void setFooterRefresh(boolean enable) {
		mFooterRefresh = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
