/*
 * Feeds the icon grid with strings that hold drawable names joined by ",,". Each cell shows the
 * drawable named by the second part, with the id resolved through APP.getIcon. setList replaces
 * the list without notifying the view. getList returns the same list so a caller can read the
 * string behind a picked position.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velrito.jsq.base.APP;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon choices of the add-category dialog. Each item is "white,,gray,,black" drawable names; the
 * gray one is shown.
 */
public class ListAdapterForSelectCategoryIcon extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> mList = new ArrayList<String>();

	public ListAdapterForSelectCategoryIcon(Context pContext) {
		mInflater = (LayoutInflater) pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<String> pList) {
		this.mList = pList;
	}

	public List<String> getList() {
		return mList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.grid_item_add_category_selected_icon, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
		// Takes index 1 of the split, so "a,,b,,c" shows "b". An item without ",," throws
		// ArrayIndexOutOfBoundsException, and a name with no matching drawable gives id 0.
		icon.setImageResource(APP.getInstance().getIcon(
				mList.get(position).split(",,")[1]));
		return convertView;
	}
}
