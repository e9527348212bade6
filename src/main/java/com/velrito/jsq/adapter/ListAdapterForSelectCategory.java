/*
 * Feeds the add-category pull-down with BillMainCategoryEntity rows, each row showing
 * getCategory() of the entry at that position. setList only swaps the backing list and does not
 * notify the view, so the caller must call notifyDataSetChanged to show a new list. getList
 * returns that same list, so a picked position can be mapped back to its entry.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrito.jsq.entity.BillMainCategoryEntity;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main categories offered in the add-category dialog's pull-down list.
 */
public class ListAdapterForSelectCategory extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BillMainCategoryEntity> mList = new ArrayList<BillMainCategoryEntity>();

	public ListAdapterForSelectCategory(Context pContext) {
		mInflater = (LayoutInflater) pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<BillMainCategoryEntity> pList) {
		this.mList = pList;
	}

	public List<BillMainCategoryEntity> getList() {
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
		// Ids are plain positions and do not follow an entry if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, but the name TextView is looked up again on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.row_item_add_category_select_category, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		name.setText(mList.get(position).getCategory());
		return convertView;
	}
}
