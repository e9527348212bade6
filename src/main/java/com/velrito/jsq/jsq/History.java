package com.velrito.jsq.jsq;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The calculations of the calculator, oldest first, with a position for browsing them (onUp /
 * onDown in Logic). The observer adapter is told of each new entry.
 */
public class History {

	/** One finished calculation. */
	public static class Entry {
		private final String expression;
		private final String result;

		public Entry(String expression, String result) {
			this.expression = expression;
			this.result = result;
		}

		public String getExpression() {
			return expression;
		}

		public String getResult() {
			return result;
		}
	}

	private final List<Entry> mEntries = new ArrayList<Entry>();
	/** The browsed entry; mEntries.size() while the input being typed is shown. */
	private int mPos;
	/** The input being typed when browsing started. */
	private String mEdited = "";
	private BaseAdapter mObserver;

	public void setObserver(BaseAdapter observer) {
		mObserver = observer;
	}

	/** Adds an entry (loading keeps the order) without moving the browse position to it. */
	void add(String expression, String result) {
		mEntries.add(new Entry(expression, result));
		mPos = mEntries.size();
	}

	/** Records a finished calculation and ends browsing. */
	public void enter(String expression, String result) {
		add(expression, result);
		mEdited = "";
		notifyObserver();
	}

	public int size() {
		return mEntries.size();
	}

	public Entry get(int index) {
		return mEntries.get(index);
	}

	/** Steps back to the previous entry; current is the input shown when browsing starts. */
	public boolean moveToPrevious(String current) {
		if (mPos == 0) {
			return false;
		}
		if (mPos == mEntries.size()) {
			mEdited = current;
		}
		mPos--;
		return true;
	}

	public boolean moveToNext() {
		if (mPos >= mEntries.size()) {
			return false;
		}
		mPos++;
		return true;
	}

	/** The browsed entry's expression, or the input typed before browsing. */
	public String getText() {
		return mPos < mEntries.size() ? mEntries.get(mPos).getExpression() : mEdited;
	}

	private void notifyObserver() {
		if (mObserver != null) {
			mObserver.notifyDataSetChanged();
		}
	}
}
