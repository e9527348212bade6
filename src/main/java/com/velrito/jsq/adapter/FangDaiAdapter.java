/*
 * Lists the given strings as numbered monthly rows, each showing its string passed through
 * ChangeNum.MyChangstr followed by 元. A null list counts as empty.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrito.jsq.utils.ChangeNum;
import com.evbevan.calculator.R;

import java.util.ArrayList;

public class FangDaiAdapter extends android.widget.BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public FangDaiAdapter(Context c, ArrayList<String> list) {
		context = c;
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	ChangeNum numc = new ChangeNum();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder starts null, so each call inflates and fills a new row rather than reusing
		// convertView.
		ViewHolder holder = null;
		if (holder == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fangdaiitem, parent, false);
			holder.jisuangongsi = (TextView) convertView
					.findViewById(R.id.fangdailisttitle);
			holder.jieguo = (TextView) convertView
					.findViewById(R.id.fangdailistyuejun);
			// Month numbers are one-based: position 0 is labelled 第1月.
			int numyueshu = position + 1;

			holder.jisuangongsi.setText("第" + numyueshu + "月");
			holder.jieguo
					.setText(numc.MyChangstr(list.get(position)) + "   元");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	static class ViewHolder {
		TextView jisuangongsi;
		TextView jieguo;
	}

	/**
	 * Removes by index. Neither remove method refreshes the list view.
	 */
	public void remove(int id) {
		list.remove(id);
	}

	public void remove() {
		// Calling removeAll with the list itself empties it.
		list.removeAll(list);
	}
}
