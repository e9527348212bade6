/*
 * Shows a list of strings as text rows in the dialog_list_item layout, with row i showing string
 * i. setList swaps the backing list without calling notifyDataSetChanged, so the view picks up a
 * new list only on a later notify or rebind.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain text rows (the account chooser dialog). Row i shows list item i.
 */
public class SimpleListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Empty until setList is called, so the list shows no rows.
	 */
	private List<String> mList = new ArrayList<String>();

	public SimpleListAdapter(Context pContext) {
		mInflater = (LayoutInflater) pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<String> pList) {
		this.mList = pList;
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
		// Item ids are just positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_list_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(mList.get(position));
		return convertView;
	}
}
