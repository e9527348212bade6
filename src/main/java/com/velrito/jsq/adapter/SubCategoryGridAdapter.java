/*
 * Backs a draggable grid of bill sub-categories in which each cell shows a name, a theme-coloured
 * icon and a badge whose look depends on the current mode. reorderItems moves an entry within the
 * held list, and setHideItem blanks one cell and refreshes the grid, so a drag can keep the list
 * order and the visible grid in step. In ordering mode the cells shake when the current parent
 * category is the common one.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.evbevan.calculator.R;

import java.util.Collections;
import java.util.List;

public class SubCategoryGridAdapter extends BaseAdapter implements DragGridBaseAdapter {

	/**
	 * These mode codes are read by getView; 3, 4 and 5 are the same add, delete and modify codes
	 * the main category list uses.
	 */
	private static final int MODE_ADD = 3;
	private static final int MODE_DEL = 4;
	private static final int MODE_MODIFY = 5;
	private static final int MODE_MORE = 0;
	private static final int MODE_ORDER = 2;
	private static final int MODE_SELF_DEF = 1;
	private static final String common_category = "常用";

	private int mode;
	private String pCategory;
	private Context mContext;
	private List<BillCategoryEntity> mLists;
	/**
	 * -1 means no cell is hidden, because positions start at 0.
	 */
	private int mHidePosition = -1;

	private LayoutInflater mInflater;

	public SubCategoryGridAdapter(Context pContext , List<BillCategoryEntity> lists, int pMode, String pCategory) {
		this.mContext = pContext;
		this.mLists = lists;
		this.mode = pMode;
		this.pCategory = pCategory;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void set_pCategory(String pCategory) {
		this.pCategory = pCategory;
	}

	public void setMode(int v) {
		mode = v;
	}

	public void setList(List<BillCategoryEntity> pLists) {
		this.mLists = pLists;
	}

	public List<BillCategoryEntity> getList() {
		return this.mLists;
	}

	public int getCount() {
		return mLists.size();
	}

	public Object getItem(int position) {
		return mLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_sub_category, null);
			holder = new GridHolder();
			holder.ll_info_bg = convertView.findViewById(R.id.ll_info_bg);
			holder.iv_item_icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		BillCategoryEntity vBillCtgr = mLists.get(position);
		if (vBillCtgr != null) {
			holder.tv_item_name.setText(vBillCtgr.getName());

			// Themes 1, 0 and 2 each pick a background and all use the white icon variant; any
			// other theme value leaves the recycled cell's earlier background and icon.
			if (APP.getInstance().getAppTheme() == 1) {
				holder.ll_info_bg.setBackgroundResource(R.drawable.theme_blue_bg_more_category_icon);
				holder.iv_item_icon.setImageResource(APP.getInstance().getIcon(vBillCtgr.getWhiteIcon()));
			} else if (APP.getInstance().getAppTheme() == 0) {
				holder.ll_info_bg.setBackgroundResource(R.drawable.theme_red_bg_category_more_item_icon);
				holder.iv_item_icon.setImageResource(APP.getInstance().getIcon(vBillCtgr.getWhiteIcon()));
			} else if (APP.getInstance().getAppTheme() == 2) {
				holder.ll_info_bg.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
				holder.iv_item_icon.setImageResource(APP.getInstance().getIcon(vBillCtgr.getWhiteIcon()));
			}

			// The badge depends on the mode: more, order and add hide it; self-defined shows a
			// tick on red for common categories (getCommon() == 1) and on gray otherwise; delete
			// and modify show their icon on red.
			if (mode == MODE_MORE) {
				holder.iv_check.setVisibility(View.GONE);
			} else if (mode == MODE_SELF_DEF) {
				holder.iv_check.setVisibility(View.VISIBLE);
				holder.iv_check.setImageResource(R.drawable.selected_category);
				if (vBillCtgr.getCommon() == 1) {
					holder.iv_check.setBackgroundResource(R.drawable.bg_red_circle);
				} else {
					holder.iv_check.setBackgroundResource(R.drawable.bg_gray_circle);
				}
			} else if (mode == MODE_ORDER) {
				holder.iv_check.setVisibility(View.GONE);
			} else if (mode == MODE_ADD) {
				holder.iv_check.setVisibility(View.GONE);
			} else if (mode == MODE_DEL) {
				holder.iv_check.setVisibility(View.VISIBLE);
				holder.iv_check.setImageResource(R.drawable.del_category);
				holder.iv_check.setBackgroundResource(R.drawable.bg_red_circle);
			} else if (mode == MODE_MODIFY) {
				holder.iv_check.setVisibility(View.VISIBLE);
				holder.iv_check.setImageResource(R.drawable.edit_category);
				holder.iv_check.setBackgroundResource(R.drawable.bg_red_circle);
			}
		}

		// INVISIBLE keeps the cell's space in the grid, so the hidden slot stays as a gap; every
		// other cell is reset to VISIBLE because cells are recycled.
		if (position == mHidePosition) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		// pCategory must be non-null whenever the mode is MODE_ORDER; clearAnimation stops a shake
		// left on a recycled cell.
		if (mode == MODE_ORDER && pCategory.equals(common_category)) {
			Animation mShakeAnimation = AnimationUtils.loadAnimation(mContext, R.drawable.shake_7);
			convertView.startAnimation(mShakeAnimation);
		} else {
			convertView.clearAnimation();
		}
		return convertView;
	}

	/**
	 * Moves the entry at oldPosition to newPosition by adjacent swaps, shifting the entries in
	 * between by one. For [A,B,C,D] moved from 1 to 3, the swaps give A,C,B,D and then A,C,D,B,
	 * and set writes B at 3 again. Equal positions leave the list unchanged, and the grid is not
	 * notified here.
	 */
	public void reorderItems(int oldPosition, int newPosition) {
		BillCategoryEntity temp = mLists.get(oldPosition);
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(mLists, i, i + 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(mLists, i, i - 1);
			}
		}
		mLists.set(newPosition, temp);
	}

	/**
	 * Passing -1 shows every cell again; notifyDataSetChanged re-runs getView, so both the new
	 * hidden slot and any earlier reorder become visible.
	 */
	public void setHideItem(int hidePosition) {
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	private class GridHolder {
		View ll_info_bg;
		TextView tv_item_name;
		ImageView iv_item_icon;
		ImageView iv_check;
	}
}
