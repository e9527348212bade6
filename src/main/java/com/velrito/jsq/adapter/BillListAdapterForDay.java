/*
 * Presents bills in an ExpandableListView as groups with no children, so each bill is one group
 * row. getGroupView inflates or recycles a row and fills in the amount, category, kind text, time
 * with description and icon, and it colours the amount by the sign of the kind. The isLiushui flag
 * switches rows between alternating grey backgrounds and a single selector. The APP singleton's
 * theme chooses the icon background when a row is first inflated.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.utils.StringToTimeLong;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分天显示账单的adapter
 *
 */

public class BillListAdapterForDay extends BaseExpandableListAdapter {
    protected Context mContext;
    protected List<BillEntity> list;
    /**
     * Holder of the row currently being bound. As a field it is overwritten on every getGroupView
     * call and only meaningful within that call.
     */
    ViewHolde holde;
    protected boolean isLiushui;

    /**
     * A null list becomes an empty ArrayList so the group count is 0. isLiushui is unboxed, so
     * passing null for it throws a NullPointerException.
     */
    public BillListAdapterForDay(List<BillEntity> list, Boolean isLiushui, Context context) {
        this.list = list == null ? new ArrayList<BillEntity>() : list;
        this.mContext = context;
        this.isLiushui = isLiushui;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups have no children, and the child methods below return null, 0 or false to match.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_for_billlist_forday_adapter, null);
            holde = new ViewHolde();
            holde.num = (TextView) convertView.findViewById(R.id.num);
            holde.type_detail = (TextView) convertView.findViewById(R.id.typeDetail);
            holde.type = (TextView) convertView.findViewById(R.id.type);
            holde.time = (TextView) convertView.findViewById(R.id.time);
            holde.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            // The theme background is set only at inflation, so a recycled row keeps the one
            // chosen when it was built. A theme other than 0, 1 or 2 sets none.
            switch (APP.getInstance().getAppTheme()) {
                case 0:
                    holde.imageView.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
                    break;
                case 2:
                    holde.imageView.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
                    break;
                case 1:
                    holde.imageView.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
                    break;
            }
            convertView.setTag(holde);
        } else {
            holde = (ViewHolde) convertView.getTag();
        }

        // Two decimals are always shown, e.g. 12.5 becomes ¥ 12.50.
        holde.num.setText("¥ " + String.format("%.2f", list.get(groupPosition).getValue()));
        holde.type_detail.setText(list.get(groupPosition).getCategory());
        // Kinds 1 and -1 get fixed labels. Kinds 0, -2 and -3 show from->to, while 2 and 3 reverse
        // it to to->from. Any other kind keeps the row's earlier text.
        if (list.get(groupPosition).getKind() == 1) {
            holde.type.setText("收入");
        } else if (list.get(groupPosition).getKind() == -1) {
            holde.type.setText("支出");
        } else if (list.get(groupPosition).getKind() == 0) {
            holde.type.setText(list.get(groupPosition).getFrom() + "->" + list.get(groupPosition).getTo());
        } else if (list.get(groupPosition).getKind() == 2) {
            holde.type.setText(list.get(groupPosition).getTo() + "->" + list.get(groupPosition).getFrom());
        } else if (list.get(groupPosition).getKind() == -2) {
            holde.type.setText(list.get(groupPosition).getFrom() + "->" + list.get(groupPosition).getTo());
        } else if (list.get(groupPosition).getKind() == 3) {
            holde.type.setText(list.get(groupPosition).getTo() + "->" + list.get(groupPosition).getFrom());
        } else if (list.get(groupPosition).getKind() == -3) {
            holde.type.setText(list.get(groupPosition).getFrom() + "->" + list.get(groupPosition).getTo());
        }
        // The sign of the kind chooses the colour: positive gets the income colour, negative the
        // expenses colour and zero the transfer colour.
        if (list.get(groupPosition).getKind() > 0) {
            holde.num.setTextColor(mContext.getResources().getColor(R.color.bill_list_item_income_value_color));
        } else if (list.get(groupPosition).getKind() < 0) {
            holde.num.setTextColor(mContext.getResources().getColor(R.color.bill_list_item_expenses_value_color));
        } else {
            holde.num.setTextColor(mContext.getResources().getColor(R.color.bill_list_item_transfer_value_color));
        }
        // A null description is replaced by an empty string so the word null is not appended after
        // the time.
        holde.time.setText(StringToTimeLong.longToString(list.get(groupPosition)
                .getTime(), "yyyy年MM月dd日 HH:mm")
                + "  "
                + (list.get(groupPosition).getDesc() == null ? ""
                : list.get(groupPosition).getDesc()));
        // In liushui mode rows alternate by position parity, e.g. group 0 gets gray1 and group 1
        // gets gray2.
        if (isLiushui) {
            if (groupPosition % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.selector_bill_home_gray1_bg);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_bill_home_gray2_bg);
            }
        } else {
            convertView.setBackgroundResource(R.drawable.bill_list_item_selector);
        }
        holde.imageView.setImageResource(APP.getInstance().getIcon(
                list.get(groupPosition).getCategoryIIIcon()));
        // The margin_min dimension, truncated to int pixels, is used as equal padding on all four
        // sides of the icon.
        holde.imageView.setPadding((int) mContext.getResources().getDimension(R.dimen.margin_min), (int) mContext.getResources().getDimension(R.dimen.margin_min), (int) mContext.getResources().getDimension(R.dimen.margin_min), (int) mContext.getResources().getDimension(R.dimen.margin_min));
        // These keyed tags sit alongside the holder in the plain tag, so a view can report its
        // group position, with -1 stored as its child index.
        convertView.setTag(R.id.expandable_group, groupPosition);
        convertView.setTag(R.id.expandable_child, -1);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHolde {
        TextView num, type, time, type_detail;
        ImageView imageView;
    }
}
