/*
 * Binds a list of main bill categories to rows that each show a name and an optional action icon,
 * highlighting one selected row and choosing which rows get an icon from an integer mode. The
 * caller sets the selected row with setCur and the mode with setMode, then refreshes the list, and
 * getView reads both on every bind. Taps on a name or icon reach onClick, which reads the row
 * position stored as the view's tag and forwards it to the registered OnMainCTGRListener.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.entity.BillMainCategoryEntity;
import com.evbevan.calculator.R;

import java.util.List;

public class ListMainCategoryAdapter extends BaseAdapter implements OnClickListener {

	private List<BillMainCategoryEntity> list;
	private Context context;

	private int curSelection;
	private int mode;
	private OnMainCTGRListener mOnMainCTGRListener;
	private Typeface tf_microsoft_yahei;
	private LayoutInflater mInflater;

	/**
	 * Uses the given list and starts in mode 0 with the first row selected; no font is loaded
	 * here, so tf_microsoft_yahei stays null when rows are built.
	 */
	public ListMainCategoryAdapter(Context pContext, List<BillMainCategoryEntity> pCategorys) {
		this.context = pContext;
		this.list = pCategorys;
		curSelection = 0;
		mode = 0;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Loads the font from assets but leaves the list unset, so setList must be called before the
	 * list view asks for getCount or getView.
	 */
	public ListMainCategoryAdapter(Context pContext) {
		this.context = pContext;
		curSelection = 0;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tf_microsoft_yahei = Typeface.createFromAsset(context.getAssets(), "fonts/microsoft-yahei.ttf");
	}

	public void setCur(int index) {
		curSelection = index;
	}

	public int getCur() {
		return curSelection;
	}
	
	public void setMode(int pMode) {
		this.mode = pMode;
	}
	
	public int getMode() {
		return this.mode;
	}

	public void setList(List<BillMainCategoryEntity> list) {
		this.list = list;
	}

	public List<BillMainCategoryEntity> getList() {
		return this.list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_main_category, null);
			holder = new ItemHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_name.setTypeface(tf_microsoft_yahei);
			holder.ib_edit_del = (ImageView) convertView.findViewById(R.id.ib_deledit_mainctgr);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		BillMainCategoryEntity aMainCategory = list.get(position);
		holder.tv_name.setText(aMainCategory.getCategory());
		// The row position is stored on each clickable view so onClick can tell which row was
		// tapped.
		holder.tv_name.setTag(position);
		holder.tv_name.setOnClickListener(this);

		// Hidden first because the row may be recycled from one that showed the icon; only the
		// mode branches below make it visible again.
		holder.ib_edit_del.setVisibility(View.GONE);
		holder.ib_edit_del.setTag(position);
		holder.ib_edit_del.setOnClickListener(this);
		// 4 = delete mode, 5 = modify mode, 3 = add mode
		if (mode == 4 && aMainCategory.get_user_add() == 1) {
			holder.ib_edit_del.setImageResource(R.drawable.del_main);
			holder.ib_edit_del.setVisibility(View.VISIBLE);
		} else if (mode == 5 && aMainCategory.get_user_add() == 1) {
			holder.ib_edit_del.setImageResource(R.drawable.edit_main);
			holder.ib_edit_del.setVisibility(View.VISIBLE);
		} else if (mode == 3 && aMainCategory.getCategory().equals("新增")) {
			// In add mode only the row whose category text equals the literal add entry gets the
			// icon, whether or not it was user-added.
			holder.ib_edit_del.setImageResource(R.drawable.add_gray);
			holder.ib_edit_del.setVisibility(View.VISIBLE);
		}

		// Set on every bind because a recycled row keeps the previous background; only the row at
		// curSelection is white.
		if (position == curSelection) {
			convertView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.more_category_list_item));
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		Integer position = (Integer) view.getTag();
		switch (view.getId()) {
		// A name tap passes -1 as the second argument, while an icon tap passes the current mode,
		// so the listener can tell them apart.
		case R.id.tv_name:
			if (mOnMainCTGRListener != null)
				mOnMainCTGRListener.onSubCtrlClick(position, -1);
			break;
		case R.id.ib_deledit_mainctgr:
			if (mOnMainCTGRListener != null)
				mOnMainCTGRListener.onSubCtrlClick(position, mode);
			break;

		default:
			break;
		}
	}

	private class ItemHolder {
		TextView tv_name;
		ImageView ib_edit_del;
	}
	
	public void setOnMainCTGRListener(OnMainCTGRListener listener) {
		mOnMainCTGRListener = listener;
	}

	/**
	 * Receives the tapped row position and either -1 for a name tap or the adapter's mode for an
	 * icon tap.
	 */
	public interface OnMainCTGRListener {
		void onSubCtrlClick(int position, int x);
	}

}
