/*
 * Shows one page of bill categories as grid cells and marks a single selected cell. The
 * constructor copies at most PAGE_SIZE entries for its page out of the full list, so several
 * adapters can split one category list across pages. setCurPage and setCurItem record the
 * selection. getView highlights a cell only when both match this adapter's page and the cell's
 * position, using a theme-dependent background and the white icon. Every other cell gets the gray
 * icon.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class iViewAdapter extends BaseAdapter {
	public static final int PAGE_SIZE = 10;// 每页显示最多项
	private int pageIndex;// 属于那一页
	private int curItem;// 根据状态，设置当前项
	private int curPage;
	private LayoutInflater mInflater;// 加载视图
	private Context mContext;// 上下文对象
	private List<BillCategoryEntity> mLists;// 数据对象

	// 构造函数，传入数据（数据，页数）
	public iViewAdapter(Context pContext, List<BillCategoryEntity> pStrs,
			int page) {
		this.mContext = pContext;
		this.pageIndex = page;
		// A value of -1 matches no page or position, so nothing is highlighted until both setters
		// are called.
		this.curItem = -1;
		this.curPage = -1;
		this.mLists = new ArrayList<BillCategoryEntity>();
		// The slice is [page*10, page*10+10), clipped to the source size. For page 2 of 25 entries
		// it copies indices 20 to 24, giving five cells. A page past the end gives an empty
		// adapter.
		int i = page * PAGE_SIZE;
		int end = i + PAGE_SIZE;
		while (i < pStrs.size() && i < end) {
			mLists.add(pStrs.get(i));
			i++;
		}

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// 设置要选择的项
	public void setCurItem(int item) {
		// Only stores the value. The caller must redraw the grid for the highlight to move.
		this.curItem = item;
	}

	// 设置当前页
	public void setCurPage(int page) {
		this.curPage = page;
	}

	// 为item创建布局
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		GridHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jz_item, null);
			holder = new GridHolder();
			holder.item_bg = convertView.findViewById(R.id.item_bg);
			holder.appImage = (ImageView) convertView
					.findViewById(R.id.itemImage);
			holder.appName = (TextView) convertView.findViewById(R.id.itemText);
			convertView.setBackgroundResource(0);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		BillCategoryEntity info = mLists.get(position);
		if (info != null) {
			holder.appName.setText(info.getName());
			// 选择的项 和 分页 ，需要设置背景色
			if (pageIndex == curPage && curItem == position) {

				// Theme codes other than 0, 1 and 2 leave the background and icon as they were,
				// but still apply the selected text color.
				if (APP.getInstance().getAppTheme() == 1) {
					holder.item_bg
							.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
					holder.appImage.setImageResource(APP.getInstance().getIcon(
							info.getWhiteIcon()));
				} else if (APP.getInstance().getAppTheme() == 0) {
					holder.item_bg
							.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
					holder.appImage.setImageResource(APP.getInstance().getIcon(
							info.getWhiteIcon()));
				} else if (APP.getInstance().getAppTheme() == 2) {
					holder.item_bg
							.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
					holder.appImage.setImageResource(APP.getInstance().getIcon(
							info.getWhiteIcon()));
				}

				holder.appName.setTextColor(mContext.getResources().getColor(
						R.color.jiyibi_category_name_selected_color));
			} else {
				holder.appImage.setImageResource(APP.getInstance().getIcon(
						info.getGrayId()));
				// The background must be cleared because a recycled cell may still carry an
				// earlier highlight.
				holder.item_bg.setBackgroundResource(0);
				holder.appName.setTextColor(mContext.getResources().getColor(
						R.color.jiyibi_category_name_normal_color));
			}
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class GridHolder {
		View item_bg;
		ImageView appImage;
		TextView appName;
	}

}
