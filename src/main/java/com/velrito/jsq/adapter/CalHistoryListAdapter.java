/*
 * Supplies the calculation history list with one row per CalculatorHistoryModel entry, in list
 * order, each showing the expression and the result with "=" in front. setList replaces the
 * backing list and tells the list view to redraw. Each inflated row keeps its two TextViews in a
 * ViewHolder tag, so a recycled row skips the lookups.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrito.jsq.entity.CalculatorHistoryModel;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the calculation history screen: the expression and its result.
 */
public class CalHistoryListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount returns 0 until setList is called.
	 */
	private List<CalculatorHistoryModel> mList = new ArrayList<CalculatorHistoryModel>();

	public CalHistoryListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<CalculatorHistoryModel> list) {
		// The caller's list is held by reference. Later changes to it show once
		// notifyDataSetChanged runs again.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the entry's get_id() value rather than its position, so an id stays with
		// its entry when the list changes.
		return mList.get(position).get_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its TextViews; a recycled row takes them back from
		// its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_for_cal_history, parent, false);
			holder = new ViewHolder();
			holder.tv_process = (TextView) convertView.findViewById(R.id.tv_process);
			holder.tv_result = (TextView) convertView.findViewById(R.id.tv_result);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CalculatorHistoryModel model = mList.get(position);
		holder.tv_process.setText(model.get_process());
		// For example, a result of "12" is shown as "=12".
		holder.tv_result.setText("=" + model.get_result());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_process;
		TextView tv_result;
	}
}
