/*
 * Feeds an expandable bill list in which each group row sums up its entries as income, expense and
 * net amount, and its children are the individual bills. Groups come from one list and children
 * from a parallel list of lists matched by index, so listSecond.get(i) holds the entries of group
 * i. getGroupView and getChildView each reuse a recycled row's holder and fill it from the entity
 * at that position. They also store the group and child positions under keyed tags so code
 * handling the row can find its data. A child's colour, label and separators depend on its bill
 * kind and its place in the group.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.entity.BillTotalEntity;
import com.velrito.jsq.utils.StringToTimeLong;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class MyBillListAdapter extends BaseExpandableListAdapter {

	/**
	 * These holders are shared fields reassigned on every bind; they only refer to the row
	 * currently being filled.
	 */
	private ViewHolderChild childholder;
	private ViewHolder holder;
	private List<BillTotalEntity> list;// 账单父项数据
	private List<List<BillEntity>> listSecond;// 账单子项数据
	private Context mContext;
	private final String TAG = "MyBillListAdapter";

	/**
	 * Null lists are replaced with empty ones, so getGroupCount returns 0 instead of failing;
	 * non-null lists are kept as given and not copied.
	 */
	public MyBillListAdapter(List<BillTotalEntity> pStageEntities,
			List<List<BillEntity>> pBillEntitys, Context pContext) {

		this.mContext = pContext;
		this.list = pStageEntities == null ? new ArrayList<BillTotalEntity>()
				: pStageEntities;
		this.listSecond = pBillEntitys == null ? new ArrayList<List<BillEntity>>()
				: pBillEntitys;

	}

	public int getGroupCount() {
		return list.size();
	}

	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Indexes listSecond by group position, so listSecond needs an entry for every group in list.
	 */
	public int getChildrenCount(int groupPosition) {

		return listSecond.get(groupPosition).size();
	}

	public Object getChild(int groupPosition, int childPosition) {
		return listSecond.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions, which matches hasStableIds returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Holds the six group row texts: three labels from the entity, then income, expense and net
	 * amount.
	 */
	class ViewHolder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
	}

	class ViewHolderChild {
		TextView type;
		
		TextView typeDetail;
		TextView num;
		ImageView imagview;
		TextView time;
		View show_top;
		View show_botton1;
		View show_botton2;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(mContext,
					R.layout.item_for_billlist_adapter, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
			// Underlines the net amount; this is set only when the row is inflated, and a recycled
			// row keeps its paint flags.
			holder.tv6.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.tv6.getPaint().setAntiAlias(true);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.v(TAG, "getText1:" + list.get(groupPosition).getText1());
		holder.tv1.setText(list.get(groupPosition).getText1());
		holder.tv2.setText(list.get(groupPosition).getText2());
		holder.tv3.setText(list.get(groupPosition).getText3());
		// Amounts use two decimals; with receive 1200.5 and pay 300.25 the row shows 1200.50,
		// 300.25 and a net of "¥ 900.25".
		holder.tv4.setText("收入:    ¥"
				+ String.format("%.2f", list.get(groupPosition).getReceive()));
		holder.tv5.setText("支出:    ¥"
				+ String.format("%.2f", list.get(groupPosition).getPay()));

		// Net is receive minus pay, so it turns negative when more was spent than received.
		holder.tv6.setText("¥ "
				+ String.format("%.2f", list.get(groupPosition).getReceive()
						- list.get(groupPosition).getPay()));
		// Keyed tags are stored apart from the holder set with setTag(Object), so the holder
		// survives; a child key of -1 marks the row as a group header.
		convertView.setTag(R.id.expandable_group, groupPosition);
		convertView.setTag(R.id.expandable_child, -1);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			childholder = new ViewHolderChild();
			convertView = View.inflate(mContext,
					R.layout.item_for_billlist_second_adapter, null);
			childholder.show_botton1 = convertView.findViewById(R.id.show_botton1);
			childholder.show_botton2 = convertView.findViewById(R.id.show_botton2);
			childholder.show_top = convertView.findViewById(R.id.show_top);
			childholder.type = (TextView) convertView.findViewById(R.id.type);
			childholder.typeDetail = (TextView) convertView.findViewById(R.id.typeDetail);
			childholder.num = (TextView) convertView.findViewById(R.id.num);
			childholder.imagview = (ImageView) convertView.findViewById(R.id.imageview);
			childholder.time = (TextView) convertView.findViewById(R.id.time);
			// The icon background follows app themes 0, 1 and 2, and any other value keeps the
			// layout's own background; it is applied only when the row is first inflated.
			switch (APP.getInstance().getAppTheme()) {
			case 0:
				childholder.imagview
						.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
				break;
			case 1:
				childholder.imagview
						.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
				break;
			case 2:
				childholder.imagview
						.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
				break;

			default:
				break;
			}
			convertView.setTag(childholder);

		} else {
			childholder = (ViewHolderChild) convertView.getTag();
		}
		// The first child shows the top separator; every child that is not last shows show_botton2
		// and hides show_botton1.
		if (childPosition == 0) {
			Log.i(TAG, childPosition + "" + isLastChild);
			childholder.show_top.setVisibility(View.VISIBLE);
			childholder.show_botton2.setVisibility(View.VISIBLE);
			childholder.show_botton1.setVisibility(View.GONE);

		} else {
			Log.i(TAG, childPosition + "" + isLastChild);
			childholder.show_top.setVisibility(View.GONE);
			childholder.show_botton2.setVisibility(View.VISIBLE);
			childholder.show_botton1.setVisibility(View.GONE);

		}
		// The last child switches to show_botton1 and keeps show_top only if it is also the first,
		// so a group with one child shows show_top and show_botton1 together.
		if (isLastChild) {

			if (childPosition == 0) {
				childholder.show_top.setVisibility(View.VISIBLE);
				childholder.show_botton2.setVisibility(View.GONE);
				childholder.show_botton1.setVisibility(View.VISIBLE);
			} else {
				childholder.show_top.setVisibility(View.GONE);
				childholder.show_botton2.setVisibility(View.GONE);
				childholder.show_botton1.setVisibility(View.VISIBLE);
			}
		}

		// The amount colour follows the sign of the kind: positive uses the income colour,
		// negative the expense colour and zero the transfer colour.
		if (listSecond.get(groupPosition).get(childPosition).getKind() > 0) {
			childholder.num
					.setTextColor(mContext.getResources().getColor(
							R.color.bill_list_item_income_value_color));
		} else if (listSecond.get(groupPosition).get(childPosition).getKind() < 0) {
			childholder.num
					.setTextColor(mContext.getResources().getColor(
							R.color.bill_list_item_expenses_value_color));
		} else {
			childholder.num
					.setTextColor(mContext.getResources().getColor(
							R.color.bill_list_item_transfer_value_color));
		}
		// Kinds 1 and -1 get fixed income and expense labels; kinds 0, -2 and -3 show "from->to",
		// while 2 and 3 show the two accounts reversed as "to->from".
		if (listSecond.get(groupPosition).get(childPosition).getKind() == 1) {
			childholder.type.setText("收入");
		} else if (listSecond.get(groupPosition).get(childPosition).getKind() == -1) {
			childholder.type.setText("支出");
		} else if (listSecond.get(groupPosition).get(childPosition).getKind() == 0) {
			childholder.type.setText(listSecond.get(groupPosition)
					.get(childPosition).getFrom()
					+ "->"
					+ listSecond.get(groupPosition).get(childPosition).getTo());
		} else if (listSecond.get(groupPosition).get(childPosition).getKind() == 2) {
			childholder.type.setText(listSecond.get(groupPosition)
					.get(childPosition).getTo()
					+ "->"
					+ listSecond.get(groupPosition).get(childPosition)
							.getFrom());
		} else if (listSecond.get(groupPosition).get(childPosition).getKind() == -2) {
			childholder.type.setText(listSecond.get(groupPosition)
					.get(childPosition).getFrom()
					+ "->"
					+ listSecond.get(groupPosition).get(childPosition).getTo());
		} else if (listSecond.get(groupPosition).get(childPosition).getKind() == 3) {
			childholder.type.setText(listSecond.get(groupPosition)
					.get(childPosition).getTo()
					+ "->"
					+ listSecond.get(groupPosition).get(childPosition)
							.getFrom());
		} else if (listSecond.get(groupPosition).get(childPosition).getKind() == -3) {
			childholder.type.setText(listSecond.get(groupPosition)
					.get(childPosition).getFrom()
					+ "->"
					+ listSecond.get(groupPosition).get(childPosition).getTo());
		}

		childholder.typeDetail.setText(listSecond.get(groupPosition).get(childPosition).getCategory());
		childholder.num.setText("¥ "
				+ String.format("%.2f", listSecond.get(groupPosition).get(childPosition).getValue()));
		// The icon is looked up by the entry's category icon key through APP.getIcon, and
		// margin_min padding on all four sides insets it within the themed background.
		childholder.imagview.setImageResource(APP.getInstance().getIcon(
				listSecond.get(groupPosition).get(childPosition)
						.getCategoryIIIcon()));
		childholder.imagview.setPadding(
				(int) mContext.getResources().getDimension(R.dimen.margin_min),
				(int) mContext.getResources().getDimension(R.dimen.margin_min),
				(int) mContext.getResources().getDimension(R.dimen.margin_min),
				(int) mContext.getResources().getDimension(R.dimen.margin_min));
		// Formats the time as year, month, day, hour and minute with Chinese date markers, then
		// adds two spaces and the description, or nothing when the description is null.
		childholder.time.setText(StringToTimeLong.longToString(listSecond.get(
				groupPosition).get(childPosition).getTime(), "yyyy年MM月dd日  HH:mm")
				+ "  "
				+ (listSecond.get(groupPosition).get(childPosition).getDesc() == null ? ""
						: listSecond.get(groupPosition).get(childPosition)
								.getDesc()));

		// Child rows record both positions so a handler can fetch the entry with getChild(group,
		// child).
		convertView.setTag(R.id.expandable_group, groupPosition);
		convertView.setTag(R.id.expandable_child, childPosition);
		return convertView;
	}

	/**
	 * Returning true lets the list deliver clicks on every child row.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
