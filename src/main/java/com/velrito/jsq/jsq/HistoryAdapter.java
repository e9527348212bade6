package com.velrito.jsq.jsq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evbevan.calculator.R;

/**
 * Rows of the calculation history (layout history_item): the expression and its result. Each
 * entry already holds its result, so the Logic is not needed to show it.
 */
public class HistoryAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final History mHistory;

	public HistoryAdapter(Context context, History history, Logic logic) {
		mInflater = LayoutInflater.from(context);
		mHistory = history;
	}

	@Override
	public int getCount() {
		return mHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return mHistory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.history_item, parent, false);
		}
		History.Entry entry = mHistory.get(position);
		((TextView) view.findViewById(R.id.historyExpr)).setText(entry.getExpression());
		((TextView) view.findViewById(R.id.historyResult)).setText(entry.getResult());
		return view;
	}
}
