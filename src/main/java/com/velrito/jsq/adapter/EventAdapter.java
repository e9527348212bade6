/*
 * Backs a drag-sortable list of bills whose rows are EventListItemView instances that call back
 * into this adapter. getView reuses a recycled row only when that row was recorded as reusable and
 * no hidden position is set. While setInvisibleItemPosition holds a value other than -1, every row
 * is rebuilt. Clicks and long clicks coming from rows are passed on to an optional ClickListener,
 * and two TranslateAnimation factories move rows vertically.
 */
package com.velrito.jsq.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.wiget.EventListItemView;
import com.evbevan.calculator.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件的适配器
 *
 * 1.动画
 * 2.ListView的接口事件
 */
public class EventAdapter extends android.widget.BaseAdapter {
    private LayoutInflater mInflater;
    private List<BillEntity> mEventList;
    private Context mContext;
    /**
     * Records rows created while no position was hidden. Only a convertView mapped to true here is
     * reused.
     */
    private Map<View, Boolean> mViewCreatMap;

    /**
     * 拖动变更排序
     */
    private int mInvisiblePosition = -1;
    /**
     * Optional; while unset, clicks and long clicks from rows are dropped.
     */
    private ClickListener mClickListener;

    public EventAdapter(Context context, List<BillEntity> eventList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mEventList = eventList;
        mViewCreatMap = new HashMap<View, Boolean>();
    }

    /**
     * The context given to the constructor must be an Activity, or this cast throws
     * ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) mContext;
    }

    /**
     * 根据position确定是否滚动
     */
    public boolean isScrollInPosition(int postion) {

        // Only position 0 returns false; 1 and above return true.
        return postion >= 1 ? true : false;
    }

    @Override
    public int getCount() {
        return mEventList.size();
    }

    /**
     * 获取事件列表
     */
    public List<BillEntity> getList() {
        return mEventList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 删除Item
     */
    public void removeItem(BillEntity eModel) {

        // Removes the first element equal to eModel and does not refresh, so the adapter has to be
        // notified before the list redraws.
        mEventList.remove(eModel);
    }

    /**
     * 添加Item
     *
     * @param position 要添加Item的索引
     */
    public void addItem(BillEntity event, int position) {
        // Inserts at position and shifts later items down. position must be from 0 to the list
        // size, or add throws IndexOutOfBoundsException.
        mEventList.add(position, event);
    }

    /**
     * 获取顶点Item的索引
     */
    public int getTopPositon() {

        return 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventListItemView view = null;

        // A new row is built when nothing is recycled, when the recycled view is not marked
        // reusable, or while a position is hidden. Rows built while a position is hidden are not
        // recorded, so they are rebuilt again later.
        if (convertView == null
                || mViewCreatMap.get(convertView) == null
                || mViewCreatMap.get(convertView).booleanValue() == false
                || mInvisiblePosition != -1) {

            view = new EventListItemView(mContext, null, mEventList.get(position), this, mInflater);
            if (mInvisiblePosition == -1) {
                mViewCreatMap.put(view, true);

            }

        } else {
            view = (EventListItemView) convertView;
        }
        // Rows receive a one-based position, e.g. list index 0 becomes 1.
        view.setPosition(position + 1);
        BillEntity currtEvent = mEventList.get(position);
        view.setCurrtEvent(currtEvent);
        TextView tv=(TextView) view.findViewById(R.id.txt_item_content);
        tv.setText(currtEvent.getCategory());
        Log.v("evlist","position:"+position+" category:"+currtEvent.getCategory());
        return view;
    }

    /**
     * <Pre>
     * 1.当该索引值为-1时，表示无标记位
     * 2.否则标记该索引
     * 3.标记位不为-1时，刷新列表
     * </Pre>
     */
    public void setInvisibleItemPosition(int posttion) {
        mInvisiblePosition = posttion;

        // Setting -1 clears the mark without a refresh. Any other value redraws the list at once,
        // so getView rebuilds every visible row.
        if (posttion != -1) {

            notifyDataSetChanged();

        }
    }

    /**
     * 滑块离开控件动画
     */
    public Animation getFromSelfAnimation(int dx, int dy) {
        // Moves only vertically, from 0 to dy pixels, over 100 ms. setFillAfter keeps the row at
        // its end offset.
        Animation go = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, dy);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);
        go.setDuration(100L);
        // This later interpolator replaces the one set above, so the motion accelerates
        // throughout.
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }

    /**
     * 滑块返回动画
     */
    public Animation getToSelfAnimation(int dx, int dy) {
        // Starts dx and dy pixels away from the row's own place and slides back to it in 100 ms.
        Animation go = new TranslateAnimation(Animation.ABSOLUTE,
                dx,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, dy,
                Animation.RELATIVE_TO_SELF, 0.0f);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);
        go.setDuration(100L);
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;

    }

    /**
     * 长按条目后的接口回调
     */
    public void onItemLongClick(EventListItemView view) {
        if (mClickListener != null) {

            mClickListener.onItemLongClick(view);

        }

    }

    public void onItemClick(BillEntity event) {
        if (null != mClickListener) {
            mClickListener.onItemClik(event);
        }
    }

    /**
     * 条目点击事件
     */
    public interface ClickListener {

        void onItemLongClick(EventListItemView view);

        void onItemClik(BillEntity event);
    }

}
