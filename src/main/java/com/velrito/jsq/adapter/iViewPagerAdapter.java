/*
 * Gives a ViewPager prebuilt GridView pages from a fixed list. instantiateItem adds the page's
 * view to the container and returns that view as the page key. That is why isViewFromObject
 * compares by identity and destroyItem removes the same view.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the category grid: one GridView per page.
 */
public class iViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<GridView> mLists;

	public iViewPagerAdapter(Context pContext, List<GridView> pLists) {
		this.mContext = pContext;
		this.mLists = pLists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView page = mLists.get(position);
		// The same GridView is added again when its page comes back, so destroyItem must have
		// removed it first.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
