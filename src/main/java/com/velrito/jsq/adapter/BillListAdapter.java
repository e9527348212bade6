/*
 * Shows a flat list of bills, one row per BillEntity, using a view holder kept in each row's tag.
 * The caller hands over the data through setList before the list is displayed. getView then fills
 * in the category name, a kind label, the time, an amount with a dark whole part and grey cents,
 * and the icon and divider backgrounds for the theme read from the APP singleton.
 */
package com.velrito.jsq.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.utils.StringTime;
import com.evbevan.calculator.R;

import java.util.List;

public class BillListAdapter extends android.widget.BaseAdapter {

    /**
     * Kind codes compared with BillEntity.getKind(). The three negative codes share the zhichu
     * label, the three positive codes share the shouru label, and 0 is shown as a from->to pair.
     */
    private static final int KIND_PAY_DEBT = -3; //偿还债务
    private static final int KIND_BORROW_OUT = -2; //借出
    private static final int KIND_EXPENSES = -1; //支出
    private static final int KIND_TRANSFER = 0;  //转账
    private static final int KIND_INCOME = 1;   //收入
    private static final int KIND_BORROW_IN = 2; //借入
    private static final int KIND_COLLECT = 3;  //收债
    private LayoutInflater mInflater;
    private Context context;
    private List<BillEntity> list;

    public BillListAdapter(Context c) {
        context = c;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置数据
     */
    public void setList(List<BillEntity> list) {
        // Keeps the given list object itself, so later changes to it appear once the adapter is
        // refreshed.
        this.list = list;
    }

    /**
     * 获取数据
     */
    public List<BillEntity> getList() {
        return list;
    }

    /**
     * Reads list directly, so setList must already have been called with a non-null list before
     * the adapter is attached.
     */
    public int getCount() {
        return list.size();
    }

    public Object getItem(int index) {
        return list.get(index);
    }

    /**
     * The row position serves as its id, so ids shift when items are inserted or removed.
     */
    public long getItemId(int index) {
        return index;
    }


    public View getView(int index, View convertView, ViewGroup parent) {
        GridJzHis holder;
        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder from their tag, so every field below is written again for each position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bill_liushui_detail_item, null);
            holder = new GridJzHis();
            holder.ll_icon_bg = convertView.findViewById(R.id.ll_icon_bg);
            holder.iv_BillIcon = (ImageView) convertView.findViewById(R.id.BillIcon);
            holder.tv_BillName = (TextView) convertView.findViewById(R.id.BillName);
            holder.tv_BillKind = (TextView) convertView.findViewById(R.id.BillKind);
            holder.tv_BillTime = (TextView) convertView.findViewById(R.id.BillTime);
            holder.tv_BillValue = (TextView) convertView.findViewById(R.id.BillValue);
            holder.tv_BillValue.setTypeface(APP.getInstance().jz_value_keyboard);
            holder.v_dividor = convertView.findViewById(R.id.v_dividor);
            convertView.setTag(holder);
        } else {
            holder = (GridJzHis) convertView.getTag();
        }
        BillEntity aBill = list.get(index);
        if (aBill != null) {
            //设置分类名。
            holder.tv_BillName.setText(aBill.getCategory());
            // A kind outside -3 to 3 matches no branch, so the label keeps whatever text the row
            // last held.
            if (aBill.getKind() == KIND_EXPENSES || aBill.getKind() == KIND_BORROW_OUT || aBill.getKind() == KIND_PAY_DEBT) {
                String kindStr = context.getResources().getText(R.string.zhichu).toString();
                holder.tv_BillKind.setText(kindStr);
            } else if (aBill.getKind() == KIND_INCOME || aBill.getKind() == KIND_BORROW_IN || aBill.getKind() == KIND_COLLECT) {
                String kindStr = context.getResources().getText(R.string.shouru).toString();
                holder.tv_BillKind.setText(kindStr);
            } else if (aBill.getKind() == KIND_TRANSFER) {

                holder.tv_BillKind.setText(aBill.getFrom() + "->" + aBill.getTo());
            }
            long timel = aBill.getTime();
            String lastTime = StringTime.GetStringFromLongWithFormat(timel, "yyyy年MM月dd日   HH:mm");
            holder.tv_BillTime.setText(lastTime);
            double value = aBill.getValue();
            // The value is split so the cents can be drawn in a lighter colour. For example, 12.5
            // gives 1250 cents, so valueInt 12 and valueDot 1250 % 100 = 50, and it shows "￥12.50".
            long cents = Math.round(value * 100);
            int valueInt = (int) (cents / 100);
            int valueDot = (int) (cents % 100);
            // The remainder of negative cents is negative, e.g. -12.5 gives -1250 % 100 = -50, so
            // it is flipped to 50 before being printed after the point.
            if (valueDot < 0) {
                valueDot = -valueDot;
            }
            // Integer division carries the sign only when the whole part is non-zero. So the minus
            // is added here by hand: -0.5 gives cents -50 and valueInt 0, shown as ￥-0.50, while
            // -12.5 keeps it in valueInt -12.
            String textStr1 = "<font color=\"#333333\">" + "￥" + (cents < 0 && valueInt == 0 ? "-" : "") + valueInt
                    + "</font>";
            // Cents under ten get a leading zero, e.g. 3.05 gives valueDot 5 and prints .05.
            String textStr2 = "<font color=\"#a1a19f\">" + "." + (valueDot < 10 ? "0" : "") + valueDot
                    + "</font>";
            if (valueDot == 0) {
                textStr2 = "<font color=\"#a1a19f\">.00</font>";
            }
            String text = textStr1 + textStr2;
            holder.tv_BillValue.setText(Html.fromHtml(text));
            // Theme 1 picks the blue drawables, 0 the red and 2 the applegreen. Theme 1 takes the
            // icon from getCategoryIcon and the other two from getCategoryIIIcon. Any other theme
            // value leaves the recycled row's backgrounds and icon as they were.
            if (APP.getInstance().getAppTheme() == 1) {
                holder.ll_icon_bg.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
                holder.iv_BillIcon.setImageResource(APP.getInstance().getIcon(aBill.getCategoryIcon()));
                holder.v_dividor.setBackgroundResource(R.drawable.theme_blue_list_dividor);
            } else if (APP.getInstance().getAppTheme() == 0) {
                holder.ll_icon_bg.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
                holder.iv_BillIcon.setImageResource(APP.getInstance().getIcon(aBill.getCategoryIIIcon()));
                holder.v_dividor.setBackgroundResource(R.drawable.theme_red_list_dividor);
            } else if (APP.getInstance().getAppTheme() == 2) {
                holder.ll_icon_bg.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
                holder.iv_BillIcon.setImageResource(APP.getInstance().getIcon(aBill.getCategoryIIIcon()));
                holder.v_dividor.setBackgroundResource(R.drawable.theme_applegreen_list_dividor);
            }
        }

        return convertView;
    }

    /**
     * Holder stored in each row's tag so findViewById runs only at inflation.
     */
    private class GridJzHis {
        ImageView iv_BillIcon;
        View ll_icon_bg;
        TextView tv_BillName;
        TextView tv_BillKind;
        TextView tv_BillTime;
        TextView tv_BillValue;
        View v_dividor;
    }

}
