/*
 * Feeds an ExpandableListView with bill records: each group is a text label from groupList, and
 * its children are the BillEntity list at the same index of childList, whose last entry holds
 * expense, income and balance totals rather than a bill. setGroupList and setChildList must both
 * be called before the list asks for counts or views, and the two lists must stay aligned by
 * index. The mode string set through setWhat decides where totals appear. The last child row shows
 * them unless the mode is 今天, where it shows a wave image instead, and for 本季, 本年, 本周 and 本月 the
 * collapsed group header also shows them with an arrow. Both view methods reuse recycled rows
 * through holder objects kept in the view tag.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.utils.PxdpExchange;
import com.evbevan.calculator.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class BillExpdListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groupList;// 组列表
	/**
	 * Inner list i holds the rows of group i; its last element is always read as the totals row.
	 */
	private List<List<BillEntity>> childList;// 子列表
	/**
	 * Mode label compared against fixed strings in both view methods; null is allowed and behaves
	 * as a mode without header totals.
	 */
	private String What;

	/**
	 * Negative kinds are labelled with R.string.zhichu in child rows.
	 */
	private static final int KIND_EXPENSES = -1;
	private static final int KIND_BORROW_OUT = -2;
	private static final int KIND_PAY_DEBT = -3;

	/**
	 * Zero shows the transfer's from->to pair; 1 to 3 are labelled with R.string.shouru.
	 */
	private static final int KIND_TRANSFER = 0;
	private static final int KIND_INCOME = 1;
	private static final int KIND_BORROW_IN = 2;
	private static final int KIND_COLLECT = 3;

	public void setWhat(String what) {
		this.What = what;
	}

	public String getWhat() {
		return this.What;
	}

	public BillExpdListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself; getGroupCount throws NullPointerException until this has
	 * been called.
	 */
	public void setGroupList(List<String> list) {
		groupList = list;
	}

	/**
	 * In summary modes getGroupView reads the last element of each inner list, so an inner list
	 * must not be empty there.
	 */
	public void setChildList(List<List<BillEntity>> list) {
		childList = list;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Logs every size query at verbose level before answering.
		Log.v("adpter", "childList.get(groupPosition).size():"
				+ childList.get(groupPosition).size());
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is returned; BaseExpandableListAdapter combines it with the
		// group id in getCombinedChildId.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Binds a group header: inflates and caches views only on first use, sets the label, then
		// either fills the totals panel from the group's last child or hides the panel and arrow.
		GroupHolder groupHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bill_detail_group, null);
			groupHolder = new GroupHolder();
			groupHolder.txtCode = (TextView) convertView
					.findViewById(R.id.CODE);

			groupHolder.bill_sum_holder_grp = convertView
					.findViewById(R.id.bill_sum_holder_grp);

			groupHolder.tv_Zhichu_grp = (TextView) convertView
					.findViewById(R.id.SumZhichu_grp);
			groupHolder.tv_Shouru_grp = (TextView) convertView
					.findViewById(R.id.SumShouru_grp);
			groupHolder.tv_Jieyu_grp = (TextView) convertView
					.findViewById(R.id.SumJieyu_grp);
			groupHolder.iv_angle = (ImageView) convertView
					.findViewById(R.id.IV_ANGLE);

			groupHolder.dividor_group = convertView
					.findViewById(R.id.dividor_group);

			// The divider drawable depends on theme 0, 1 or 2 and is set only at inflation, so
			// recycled headers keep the drawable they were created with; other theme values leave
			// the layout default.
			if (APP.getInstance().getAppTheme() == 1) {
				groupHolder.dividor_group
						.setBackgroundResource(R.drawable.theme_blue_list_dividor);
			} else if (APP.getInstance().getAppTheme() == 0) {
				groupHolder.dividor_group
						.setBackgroundResource(R.drawable.theme_red_list_dividor);
			} else if (APP.getInstance().getAppTheme() == 2) {
				groupHolder.dividor_group
						.setBackgroundResource(R.drawable.theme_applegreen_list_dividor);
			}

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.txtCode.setText(groupList.get(groupPosition));

		if (What != null
				&& (What.equals("本季") || What.equals("本年")
						|| What.equals("本周") || What.equals("本月"))) {
			// Summary modes: the arrow shows, and the totals show while the group is collapsed.
			groupHolder.iv_angle.setVisibility(View.VISIBLE);

			// An empty inner list here would throw IndexOutOfBoundsException on the next line.
			List<BillEntity> grpListEntity = childList.get(groupPosition);

			// 最后一项保存该组的汇总数据
			BillEntity aBill = grpListEntity.get(grpListEntity.size() - 1);
			// Locale.US keeps '.' as the separator so Double.valueOf can parse the output; "#.##"
			// rounds to at most two decimals, e.g. 3.456 becomes "3.46" and 12.0 becomes "12".
			DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

			Double zhichu = aBill.getZhichu();
			// Parsing back yields a Double whose toString adds ".0" to whole values, so 12 prints
			// as 12.0.
			zhichu = Double.valueOf(df.format(zhichu));
			Double shouru = aBill.getShouru();
			shouru = Double.valueOf(df.format(shouru));
			Double jieyu = aBill.getJieyu();
			jieyu = Double.valueOf(df.format(jieyu));

			ForegroundColorSpan blkSpan = new ForegroundColorSpan(
					Color.parseColor("#585858"));
			ForegroundColorSpan graySpan = new ForegroundColorSpan(
					Color.parseColor("#9d9f9d"));

			// Character layout: 0-1 label, 2 colon, 3 yen sign, then the number. For "支出:￥3.46",
			// dotIndex is 5: "￥3" gets 14dp, the dot gets no size span, "46" gets 12.5dp, and
			// everything from the yen sign on is gray.
			String expanseStr = "支出:￥" + zhichu;
			int dotIndex = expanseStr.indexOf(".");
			SpannableString builderExpense = new SpannableString(expanseStr);
			// The dip2px result goes to AbsoluteSizeSpan(int), which reads it as pixels.
			builderExpense.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
					context, 11)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (dotIndex > 0) {
				builderExpense.setSpan(new AbsoluteSizeSpan(PxdpExchange
						.dip2px(context, 14)), 3, dotIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builderExpense.setSpan(new AbsoluteSizeSpan(PxdpExchange
						.dip2px(context, 12.5)), dotIndex + 1,
						expanseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// With no dot, the whole yen-and-number run gets the integer size.
				builderExpense.setSpan(new AbsoluteSizeSpan(PxdpExchange
						.dip2px(context, 14)), 3, expanseStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// 将标签染成黑色
			builderExpense.setSpan(blkSpan, 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 染色
			builderExpense.setSpan(graySpan, 3, expanseStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			groupHolder.tv_Zhichu_grp.setText(builderExpense);

			// Same index layout and sizes as the expense string, filled with the income total.
			String incomeStr = "收入:￥" + shouru;
			int dotIndex1 = incomeStr.indexOf(".");
			SpannableString builderIncome = new SpannableString(incomeStr);
			// 分别设置字号
			builderIncome.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
					context, 11)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (dotIndex1 > 0) {
				builderIncome.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
						context, 14)), 3, dotIndex1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builderIncome.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
						context, 12.5)), dotIndex1 + 1, incomeStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				builderIncome.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
						context, 14)), 3, incomeStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// 将标签染成黑色
			builderIncome.setSpan(blkSpan, 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 染色
			builderIncome.setSpan(graySpan, 3, incomeStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			groupHolder.tv_Shouru_grp.setText(builderIncome);

			// Here the label covers 0-3, the colon is 4 and the yen sign 5, so the number spans
			// start at 5: label 17.5dp, integer 20dp, fraction 18dp, and red from the yen sign on.
			String jieyuStr = "本日结余:￥" + jieyu;
			int dotIndex2 = jieyuStr.indexOf(".");
			SpannableString builderJieyu = new SpannableString(jieyuStr);
			// 分别设置字号
			if (dotIndex2 < 0) {
				builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
						context, 17.5)), 0, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
						context, 20)), 5, jieyuStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
						context, 17.5)), 0, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
						context, 20)), 5, dotIndex2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
						context, 18)), dotIndex2 + 1, jieyuStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			ForegroundColorSpan blkSpan1 = new ForegroundColorSpan(
					Color.parseColor("#585858"));
			ForegroundColorSpan redSpan = new ForegroundColorSpan(
					Color.parseColor("#ff0000"));
			// 将标签染成黑色
			builderJieyu.setSpan(blkSpan1, 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 染色
			builderJieyu.setSpan(redSpan, 5, jieyuStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			groupHolder.tv_Jieyu_grp.setText(builderJieyu);

			// While expanded the header totals are hidden, as the group's last child row shows the
			// same totals.
			if (isExpanded) {
				groupHolder.bill_sum_holder_grp.setVisibility(View.GONE);
			} else {
				groupHolder.bill_sum_holder_grp.setVisibility(View.VISIBLE);
			}
		} else {
			// Both are reset because a recycled header may come from a summary-mode binding.
			groupHolder.bill_sum_holder_grp.setVisibility(View.GONE);
			groupHolder.iv_angle.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Binds one child row; the row layout holds both a bill panel and a totals panel, and the
		// position decides which one shows.
		ItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bill_detail_item, null);
			holder = new ItemHolder();
			holder.bill_detal_holder = (LinearLayout) convertView
					.findViewById(R.id.bill_detal_holder);
			holder.iv_BillIcon = (ImageView) convertView
					.findViewById(R.id.BillIcon);
			holder.tv_BillName = (TextView) convertView
					.findViewById(R.id.BillName);
			holder.tv_BillKind = (TextView) convertView
					.findViewById(R.id.BillKind);
			holder.tv_BillValue = (TextView) convertView
					.findViewById(R.id.BillValue);
			// Typeface is applied once at inflation and kept by recycled rows.
			holder.tv_BillValue.setTypeface(APP.getInstance().jz_value_keyboard);

			holder.bill_sum_holder = (RelativeLayout) convertView
					.findViewById(R.id.bill_sum_holder);
			holder.tv_Zhichu = (TextView) convertView
					.findViewById(R.id.SumZhichu);
			holder.tv_Shouru = (TextView) convertView
					.findViewById(R.id.SumShouru);
			holder.tv_Jieyu = (TextView) convertView
					.findViewById(R.id.SumJieyu);
			holder.iv_itemWave = (ImageView) convertView
					.findViewById(R.id.iv_itemWave);
			holder.v_itemDividor = convertView
					.findViewById(R.id.v_itemDividor);
			holder.ll_icon_bg = convertView.findViewById(R.id.ll_icon_bg);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// Resets every optional part first, since a recycled row may have shown totals, the wave
		// or a hidden divider; each branch below turns on only what it needs.
		holder.bill_sum_holder.setVisibility(View.GONE);
		holder.bill_detal_holder.setVisibility(View.GONE);
		holder.iv_itemWave.setVisibility(View.GONE);
		holder.v_itemDividor.setVisibility(View.VISIBLE);
		BillEntity aBill = childList.get(groupPosition).get(childPosition);

		// A null entry leaves the row with both panels and the wave hidden.
		if (aBill != null) {

			// 最后一项是汇总行
			if (childPosition == childList.get(groupPosition).size() - 1) {

				// In 今天 mode the last row shows only the wave and no divider instead of totals.
				if ("今天".equals(What)) {
					holder.v_itemDividor.setVisibility(View.GONE);
					holder.iv_itemWave.setVisibility(View.VISIBLE);
				} else {
					holder.bill_sum_holder.setVisibility(View.VISIBLE);

					ForegroundColorSpan blkSpan = new ForegroundColorSpan(
							Color.parseColor("#585858"));
					ForegroundColorSpan graySpan = new ForegroundColorSpan(
							Color.parseColor("#9d9f9d"));

					// Unlike the header, these totals are concatenated without rounding, so 3.456
					// prints all its digits.
					String expanseStr = "支出:￥" + aBill.getZhichu();
					int dotIndex = expanseStr.indexOf(".");
					SpannableString builderExpense = new SpannableString(
							expanseStr);
					builderExpense.setSpan(new AbsoluteSizeSpan(PxdpExchange
							.dip2px(context, 11)), 0, 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (dotIndex > 0) {
						builderExpense.setSpan(new AbsoluteSizeSpan(
								PxdpExchange.dip2px(context, 14)), 3, dotIndex,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builderExpense.setSpan(new AbsoluteSizeSpan(
								PxdpExchange.dip2px(context, 12.5)),
								dotIndex + 1, expanseStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						builderExpense.setSpan(new AbsoluteSizeSpan(
								PxdpExchange.dip2px(context, 14)), 3,
								expanseStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// 将标签染成黑色
					builderExpense.setSpan(blkSpan, 0, 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					builderExpense.setSpan(graySpan, 3, expanseStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					holder.tv_Zhichu.setText(builderExpense);

					// Same spans as the expense string above, filled with the income total.
					String incomeStr = "收入:￥" + aBill.getShouru();
					int dotIndex1 = incomeStr.indexOf(".");
					SpannableString builderIncome = new SpannableString(
							incomeStr);
					// 分别设置字号
					builderIncome.setSpan(new AbsoluteSizeSpan(PxdpExchange
							.dip2px(context, 11)), 0, 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (dotIndex1 > 0) {
						builderIncome.setSpan(new AbsoluteSizeSpan(PxdpExchange
								.dip2px(context, 14)), 3, dotIndex1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builderIncome.setSpan(new AbsoluteSizeSpan(PxdpExchange
								.dip2px(context, 12.5)), dotIndex1 + 1,
								incomeStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						builderIncome.setSpan(new AbsoluteSizeSpan(PxdpExchange
								.dip2px(context, 14)), 3, incomeStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// 将标签染成黑色
					builderIncome.setSpan(blkSpan, 0, 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 染色
					builderIncome.setSpan(graySpan, 3, incomeStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					holder.tv_Shouru.setText(builderIncome);

					// Same index layout as the header balance: label 0-3, number from index 5.
					String jieyuStr = "本日结余:￥" + aBill.getJieyu();
					int dotIndex2 = jieyuStr.indexOf(".");
					SpannableString builderJieyu = new SpannableString(jieyuStr);
					// 分别设置字号
					if (dotIndex2 < 0) {
						builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange
								.dip2px(context, 17.5)), 0, 4,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange
								.dip2px(context, 20)), 5, jieyuStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange
								.dip2px(context, 17.5)), 0, 4,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange
								.dip2px(context, 20)), 5, dotIndex2,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builderJieyu.setSpan(new AbsoluteSizeSpan(PxdpExchange
								.dip2px(context, 18)), dotIndex2 + 1,
								jieyuStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					ForegroundColorSpan blkSpan1 = new ForegroundColorSpan(
							Color.parseColor("#585858"));
					ForegroundColorSpan redSpan = new ForegroundColorSpan(
							Color.parseColor("#ff0000"));
					// 将标签染成黑色
					builderJieyu.setSpan(blkSpan1, 0, 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 染色
					builderJieyu.setSpan(redSpan, 5, jieyuStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_Jieyu.setText(builderJieyu);
				}
			} else {
				// 倒数第二个
				if (childPosition == childList.get(groupPosition).size() - 2) {
					// In 今天 mode the last bill row drops its divider, as the wave row follows it.
					if ("今天".equals(What)) {
						holder.v_itemDividor.setVisibility(View.GONE);
					}
				}

				// Bill rows show name, kind text, amount and themed icon.
				holder.bill_detal_holder.setVisibility(View.VISIBLE);
				holder.tv_BillName.setText(aBill.getCategory());

				// 种类：支出，收入，转账
				if (aBill.getKind() == KIND_EXPENSES
						|| aBill.getKind() == KIND_BORROW_OUT
						|| aBill.getKind() == KIND_PAY_DEBT) {
					String kindStr = context.getResources()
							.getText(R.string.zhichu).toString();
					holder.tv_BillKind.setText(kindStr);
				} else if (aBill.getKind() == KIND_INCOME
						|| aBill.getKind() == KIND_BORROW_IN
						|| aBill.getKind() == KIND_COLLECT) {
					String kindStr = context.getResources()
							.getText(R.string.shouru).toString();
					holder.tv_BillKind.setText(kindStr);
				} else if (aBill.getKind() == KIND_TRANSFER) {
					// Transfers show source and target as "from->to"; a kind outside -3..3 leaves
					// whatever kind text the recycled row last had.
					holder.tv_BillKind.setText(aBill.getFrom() + "->"
							+ aBill.getTo());
				}

				// The amount is split into an integer part and two fraction digits so each can
				// take its own color.
				double value = aBill.getValue();
				DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
				// Rounded to at most two decimals first, with the same format as the header.
				value = Double.valueOf(df.format(value));
				// The cast truncates toward zero, so -0.5 gives 0 and loses its sign.
				int valueInt = (int) (value);
				// Fraction digits come from rounding value*100 and taking the remainder, e.g.
				// 12.05 gives 1205 % 100 = 5; a negative value gives a negative remainder, so the
				// sign is dropped below.
				int valueDot = (int) (Math.round(value * 100) % 100);
				if (valueDot < 0) {
					valueDot = -valueDot;
				}
				// The explicit "-" restores the sign only when the integer part is zero: -0.5
				// renders as ￥-0.50, while -3.7 gets its sign from valueInt and renders as ￥-3.70.
				String textStr1 = "<font color=\"#333333\">￥" + (value < 0 && valueInt == 0 ? "-" : "") + valueInt
						+ "</font>";
				// 小数部分固定两位
				String textStr2 = "<font color=\"#a1a19f\">."
						+ (valueDot < 10 ? "0" + valueDot : String.valueOf(valueDot))
						+ "</font>";
				// A zero fraction renders as ".00".
				if (valueDot == 0) {
					textStr2 = "<font color=\"#a1a19f\">.00</font>";
				}
				// Html.fromHtml applies the two font colors: a dark integer part and a lighter
				// fraction.
				holder.tv_BillValue.setText(Html.fromHtml(textStr1 + textStr2));

				// Theme 1 takes its icon from getCategoryIIcon, themes 0 and 2 from
				// getCategoryIIIcon; any other theme value leaves icon, icon background and
				// divider as the recycled row had them.
				if (APP.getInstance().getAppTheme() == 1) {
					holder.ll_icon_bg
							.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
					holder.iv_BillIcon.setImageResource(APP.getInstance()
							.getIcon(aBill.getCategoryIIcon()));
					holder.v_itemDividor
							.setBackgroundResource(R.drawable.theme_blue_list_dividor);
				} else if (APP.getInstance().getAppTheme() == 0) {
					holder.ll_icon_bg
							.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
					holder.iv_BillIcon.setImageResource(APP.getInstance()
							.getIcon(aBill.getCategoryIIIcon()));
					holder.v_itemDividor
							.setBackgroundResource(R.drawable.theme_red_list_dividor);
				} else if (APP.getInstance().getAppTheme() == 2) {
					holder.ll_icon_bg
							.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
					holder.iv_BillIcon.setImageResource(APP.getInstance()
							.getIcon(aBill.getCategoryIIIcon()));
					holder.v_itemDividor
							.setBackgroundResource(R.drawable.theme_applegreen_list_dividor);
				}

			}

		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected, totals rows included.
		return true;
	}

	/**
	 * Caches a child row's views in the row tag so getChildView looks them up only at inflation.
	 */
	class ItemHolder {
		public LinearLayout bill_detal_holder;
		public ImageView iv_BillIcon;
		public TextView tv_BillName;
		public TextView tv_BillKind;
		public TextView tv_BillValue;
		public RelativeLayout bill_sum_holder;
		public TextView tv_Zhichu;
		public TextView tv_Shouru;
		public TextView tv_Jieyu;
		public ImageView iv_itemWave;
		public View v_itemDividor;
		public View ll_icon_bg;
	}

	/**
	 * Caches header views in the tag, as ItemHolder does for child rows.
	 */
	class GroupHolder {
		public TextView txtCode;

		public View bill_sum_holder_grp;
		public TextView tv_Zhichu_grp;
		public TextView tv_Shouru_grp;
		public TextView tv_Jieyu_grp;
		public ImageView iv_angle;

		public View dividor_group;

	}

}
