/*
 * Shows a bill summary screen with four rows: the latest bill (or a prompt when there is none) and
 * the net balance for today, this week and this month, plus a header with this month's income,
 * expenses and balance. onCreateView binds the views once. Each onResume sets the help overlay's
 * visibility, applies the theme and starts a new reloadBillListViewTask. That task runs
 * reloadBillListView on a background thread to fill jzhislist and the month totals, then
 * onPostExecute copies them into the views on the UI thread. Clicking a row opens BillListActivity
 * with the level that matches the row's list index.
 */
package com.velrito.jsq.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrito.jsq.activity.BillListActivity;
import com.velrito.jsq.activity.JiyibiV2Activity;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.utils.Fops;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.StringTime;
import com.evbevan.calculator.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnClickListener itself, so every clickable view here goes through the one onClick,
 * which dispatches on the view id.
 */
public class BillFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = "BillFragment";
    private View view = null;
    private Context mContext;
    private ImageButton ib_jiyibi;

    private LinearLayout llayout1, llayout2, llayout3, llayout4;
    private View ll_categoryIcon1_bg, ll_categoryIcon2_bg, ll_categoryIcon3_bg, ll_categoryIcon4_bg;
    private ImageView categoryIcon1, categoryIcon2, categoryIcon3, categoryIcon4;
    private TextView categoryName1, categoryName2, categoryName3, categoryName4;
    private TextView time1, time2, time2Tmp, time3, time4;
    private TextView kind1, kind2, kind3, kind4;
    private TextView value1, value2, value3, value4;

    private TextView tv_this_month_income, tv_this_month_expenses, tv_this_month_balance;
    private RelativeLayout rl_img_bg;

    private BillDBHelper db;
    /**
     * Filled by reloadBillListView with exactly four entries in a fixed order: index 0 is the
     * latest bill or the prompt placeholder, 1 is today, 2 is this week and 3 is this month.
     * onPostExecute reads indexes 0 to 3 directly, so this order must match rows JZH_1 to JZH_4.
     */
    private List<BillEntity> jzhislist ;
    /**
     * Holds the current load so onPause can cancel it; onResume replaces it with a fresh instance.
     */
    private reloadBillListViewTask reloadBillListViewTask;

    /**
     * Month income, expenses and net balance, written on the background thread and read by
     * onPostExecute for the header.
     */
    private double thisMonthShouru, thisMonthZhichu, thisMonthJieyu;

    /**
     * Help overlay that stays visible until a preference flag is set to false by either dismissal
     * path.
     */
    private View rl_help_enter_jizhang;
    private ImageView iv_help_enter_jizhang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used for the database, preferences and intents, so nothing
        // held here refers to the hosting activity.
        mContext = getActivity().getApplicationContext();
        db = new BillDBHelper(mContext);

        // The view pager supplies layout parameters only; attachToRoot is false, so the fragment
        // machinery attaches the returned view.
        view = inflater.inflate(R.layout.fragment_bill, (ViewGroup) getActivity().findViewById(R.id.view_pager), false);

        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null){
            vg.removeAllViewsInLayout();
        }

        // The window size is only written to the log below.
        int windowWidth = PxdpExchange.getWindowWidth(mContext);
        int windowHeight = PxdpExchange.getWindowHeight(mContext);
        rl_img_bg = (RelativeLayout) view.findViewById(R.id.rl_img_bg);
        Log.v(TAG, "windowWidth:" + windowWidth + "windowHeight:" + windowHeight);

        ib_jiyibi = (ImageButton) view.findViewById(R.id.ib_jiyibi);
        ib_jiyibi.setOnClickListener(this);

        tv_this_month_income = (TextView) view.findViewById(R.id.tv_this_month_income);
        tv_this_month_expenses = (TextView) view.findViewById(R.id.tv_this_month_expenses);
        tv_this_month_balance = (TextView) view.findViewById(R.id.tv_this_month_balance);

        llayout1 = (LinearLayout) view.findViewById(R.id.JZH_1);
        llayout2 = (LinearLayout) view.findViewById(R.id.JZH_2);
        llayout3 = (LinearLayout) view.findViewById(R.id.JZH_3);
        llayout4 = (LinearLayout) view.findViewById(R.id.JZH_4);

        // All four summary rows share onClick, where the row id picks the list level.
        llayout1.setOnClickListener(this);
        llayout2.setOnClickListener(this);
        llayout3.setOnClickListener(this);
        llayout4.setOnClickListener(this);

        ll_categoryIcon1_bg = view.findViewById(R.id.ll_categoryIcon1_bg);
        ll_categoryIcon2_bg = view.findViewById(R.id.ll_categoryIcon2_bg);
        ll_categoryIcon3_bg = view.findViewById(R.id.ll_categoryIcon3_bg);
        ll_categoryIcon4_bg = view.findViewById(R.id.ll_categoryIcon4_bg);

        categoryIcon1 = (ImageView) view.findViewById(R.id.itemImage_1);
        categoryIcon2 = (ImageView) view.findViewById(R.id.itemImage_2);
        time2Tmp = (TextView) view.findViewById(R.id.itemText_time_hint);
        categoryIcon3 = (ImageView) view.findViewById(R.id.itemImage_3);
        categoryIcon4 = (ImageView) view.findViewById(R.id.itemImage_4);
        categoryName1 = (TextView) view.findViewById(R.id.itemText_1);
        categoryName2 = (TextView) view.findViewById(R.id.itemText_2);
        categoryName3 = (TextView) view.findViewById(R.id.itemText_3);
        categoryName4 = (TextView) view.findViewById(R.id.itemText_4);
        time1 = (TextView) view.findViewById(R.id.itemTime_1);
        time2 = (TextView) view.findViewById(R.id.itemTime_2);
        time3 = (TextView) view.findViewById(R.id.itemTime_3);
        time4 = (TextView) view.findViewById(R.id.itemTime_4);
        kind1 = (TextView) view.findViewById(R.id.itemKind_1);
        kind2 = (TextView) view.findViewById(R.id.itemKind_2);
        kind3 = (TextView) view.findViewById(R.id.itemKind_3);
        kind4 = (TextView) view.findViewById(R.id.itemKind_4);
        value1 = (TextView) view.findViewById(R.id.itemValue_1);
        value2 = (TextView) view.findViewById(R.id.itemValue_2);
        value3 = (TextView) view.findViewById(R.id.itemValue_3);
        value4 = (TextView) view.findViewById(R.id.itemValue_4);

        // All four amount fields use the typeface held by APP.
        value1.setTypeface(APP.getInstance().jz_value_keyboard);
        value2.setTypeface(APP.getInstance().jz_value_keyboard);
        value3.setTypeface(APP.getInstance().jz_value_keyboard);
        value4.setTypeface(APP.getInstance().jz_value_keyboard);

        // Starts empty; onPostExecute needs all four entries, which only a finished reload
        // provides.
        jzhislist = new ArrayList<BillEntity>();

        rl_help_enter_jizhang = view.findViewById(R.id.rl_help_enter_jizhang);
        iv_help_enter_jizhang = (ImageView) view.findViewById(R.id.iv_help_enter_jizhang);
        iv_help_enter_jizhang.setImageBitmap(Fops.readBitMap(mContext, R.drawable.help_enter_jizhang));
        ImageView i_know = (ImageView) view.findViewById(R.id.iv_bill_i_know);
        // Dismissal through this image uses the same preference key as onResume checks.
        i_know.setOnClickListener(this);

        return view;
    }

    /**
     * Maps theme indexes 0, 1 and 2 to drawable sets and header text colours. For example, 2 picks
     * the green drawables and colour #304b0c, while 0 and 1 use white text. Any other index
     * changes nothing, so views keep whatever they showed before. onResume calls this on every
     * resume, so a theme chosen elsewhere shows when the user returns.
     */
    private void switchTheme(int result){
        Log.v(TAG, "themeMode:" + result);
        switch (result) {
            case 0:
                ib_jiyibi.setBackgroundResource(R.drawable.selector_jiyibi);
                rl_img_bg.setBackgroundResource(R.drawable.theme_red_fei_jz_img_bg);
                ll_categoryIcon1_bg.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
                ll_categoryIcon2_bg.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
                ll_categoryIcon3_bg.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
                ll_categoryIcon4_bg.setBackgroundResource(R.drawable.theme_red_bg_category_icon);

                tv_this_month_income.setTextColor(Color.parseColor("#ffffff"));
                tv_this_month_expenses.setTextColor(Color.parseColor("#ffffff"));
                tv_this_month_balance.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 1:
                ib_jiyibi.setBackgroundResource(R.drawable.selector_jiyibi_blue);
                rl_img_bg.setBackgroundResource(R.drawable.theme_blue_jz_img_bg);
                ll_categoryIcon1_bg.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
                ll_categoryIcon2_bg.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
                ll_categoryIcon3_bg.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
                ll_categoryIcon4_bg.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);

                tv_this_month_income.setTextColor(Color.parseColor("#ffffff"));
                tv_this_month_expenses.setTextColor(Color.parseColor("#ffffff"));
                tv_this_month_balance.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                ib_jiyibi.setBackgroundResource(R.drawable.selector_jiyibi_green);
                rl_img_bg.setBackgroundResource(R.drawable.theme_green_jz_img_bg);
                ll_categoryIcon1_bg.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
                ll_categoryIcon2_bg.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
                ll_categoryIcon3_bg.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
                ll_categoryIcon4_bg.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);

                tv_this_month_income.setTextColor(Color.parseColor("#304b0c"));
                tv_this_month_expenses.setTextColor(Color.parseColor("#304b0c"));
                tv_this_month_balance.setTextColor(Color.parseColor("#304b0c"));
                break;
            default:
                break;
        }
    }

    /**
     * Clears the same flag as the iv_bill_i_know click. Once it is saved as false, onResume keeps
     * the overlay hidden on later visits. The null check allows this to run when the views were
     * never bound.
     */
    public void onClickCancelHelpCalculator(View v){
        PreferenceUtils.getInstance(mContext).saveBoolean("First_Open_Help_Enter_Jizhang", false);
        if (rl_help_enter_jizhang != null){
            rl_help_enter_jizhang.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_bill_i_know:
                PreferenceUtils.getInstance(mContext).saveBoolean("First_Open_Help_Enter_Jizhang", false);
                rl_help_enter_jizhang.setVisibility(View.GONE);
                break;
            // Opens the entry screen with request code 1. New data shows when this fragment
            // resumes, because onResume reloads the summary.
            case R.id.ib_jiyibi:
                Intent intent = new Intent(mContext, JiyibiV2Activity.class);
                intent.putExtra("RQC", 1);
                startActivityForResult(intent, 1);
                break;
            // Levels 0 to 3 match the list index of the tapped row.
            case R.id.JZH_1:
                startActivity(new Intent(mContext, BillListActivity.class).putExtra("level", 0));
                break;
            case R.id.JZH_2:
                startActivity(new Intent(mContext, BillListActivity.class).putExtra("level", 1));
                break;
            case R.id.JZH_3:
                startActivity(new Intent(mContext, BillListActivity.class).putExtra("level", 2));
                break;
            case R.id.JZH_4:
                startActivity(new Intent(mContext, BillListActivity.class).putExtra("level", 3));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        // Every result code reaches the default branch and goes to the superclass.
        switch (result) {
            default:
                super.onActivityResult(requestCode, result, data);
                break;
        }
    }

    /**
     * Runs on the task's background thread. It rebuilds jzhislist from scratch and sets the three
     * month fields. Each period's net value is that period's income minus its expenses, both read
     * from BillDBHelper for the start and end times given by StringTime.
     */
    private void reloadBillListView(){
        Log.v(TAG, "reloadBillListView");
        jzhislist.clear();
        // A null result means no bill is stored, so a placeholder stands in for row 0.
        BillEntity b1 = db.get_last_bill();
        if (b1 == null) {
            long time = System.currentTimeMillis();
            // The placeholder has value 0.0 and kind 1. Its empty kind string, set below, later
            // tells onPostExecute to leave the amount blank.
            b1 = new BillEntity(0, time, 1, "流水账单", "rmb_w", "rmb_w", "rmb_w", "", "", "", 0.0, "", "");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            String date = sdf.format(new java.sql.Date(time));
            b1.setTimeStr(date);
            b1.setKindStr("");
            // The second setTimeStr replaces the formatted date, so row 0 shows the prompt in its
            // time slot. The same prompt, cut to five characters, is then added after it from the
            // description.
            b1.setDesc("您还没有任何消费账单，快来记一笔吧！");
            b1.setTimeStr("您还没有任何消费账单，快来记一笔吧!");
            jzhislist.add(b1);
        } else {
            // A time of zero or less keeps whatever timeStr the stored bill already has.
            if (b1.getTime() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String date = sdf.format(new java.sql.Date(b1.getTime()));
                b1.setTimeStr(date);
            }
            // Kinds -1 and 1 get fixed labels. Kinds 0, -2 and -3 show from->to, while 2 and 3
            // reverse it to to->from. For example, kind 2 with from "A" and to "B" shows "B->A".
            // Other kind values leave the kind string as it was loaded.
            if (b1.getKind() == -1) {
                b1.setKindStr("支出");
            } else if (b1.getKind() == 1) {
                b1.setKindStr("收入");
            } else if (b1.getKind() == 0) {
                String kindString = b1.getFrom() + "->" + b1.getTo();
                b1.setKindStr(kindString);
            } else if (b1.getKind() == 2) {
                String kindString = b1.getTo() + "->" + b1.getFrom();
                b1.setKindStr(kindString);
            } else if (b1.getKind() == -2) {
                String kindString = b1.getFrom() + "->" + b1.getTo();
                b1.setKindStr(kindString);
            } else if (b1.getKind() == 3) {
                String kindString = b1.getTo() + "->" + b1.getFrom();
                b1.setKindStr(kindString);
            } else if (b1.getKind() == -3) {
                String kindString = b1.getFrom() +"->" + b1.getTo();
                b1.setKindStr(kindString);
            }
            jzhislist.add(b1);
        }

        // Today's net value: with income 100 and expenses 30.5 in today's range, the row shows
        // 69.50. The day's bounds are computed again for each of the two queries.
        double todayZhichu = db.getPeriodZhichu(StringTime.GetLongTime(StringTime.GetTodayBegin()),
                StringTime.GetLongTime(StringTime.GetTodayEnd()));
        double todayJieyu = db.getPeriodShouru(StringTime.GetLongTime(StringTime.GetTodayBegin()),
                StringTime.GetLongTime(StringTime.GetTodayEnd())) - todayZhichu;
        // A summary row built in memory, not from the database. Its kind is 0, but onPostExecute
        // colours rows 1 to 3 by the sign of the value, not by the kind.
        BillEntity todayBillTmp = new BillEntity();
        todayBillTmp.setCategoryIcon("icon_jt");
        todayBillTmp.setCategoryIIcon("icon_w_jt");
        todayBillTmp.setCategoryIIIcon("icon_w_jt");
        todayBillTmp.setCategory("今天");
        // The label is today's date in the same pattern used for row 0's bill date.
        todayBillTmp.setTimeStr(StringTime.GetTodayWithFmt("yyyy年MM月dd日"));
        todayBillTmp.setKind(0);
        todayBillTmp.setKindStr("结余");
        todayBillTmp.setValue(todayJieyu);
        jzhislist.add(todayBillTmp);

        double week_zhichu = db.getPeriodZhichu(StringTime.GetLongTime(StringTime.GetWeekBegin()),
                StringTime.GetLongTime(StringTime.GetWeekEnd()));
        double week_jieyu = db.getPeriodShouru(StringTime.GetLongTime(StringTime.GetWeekBegin()),
                StringTime.GetLongTime(StringTime.GetWeekEnd())) - week_zhichu;
        BillEntity thisWeekBillTmp = new BillEntity();
        thisWeekBillTmp.setCategoryIcon("icon_bz");
        thisWeekBillTmp.setCategoryIIcon("icon_w_bz");
        thisWeekBillTmp.setCategoryIIIcon("icon_w_bz");
        thisWeekBillTmp.setCategory("本周");
        // The label joins the formatted first and last day of the week with " - ".
        thisWeekBillTmp.setTimeStr(StringTime.GetWeekBeginWithFmt("MM月dd日") + " - " + StringTime.GetWeekEndWithFmt("MM月dd日"));
        thisWeekBillTmp.setKind(0);
        thisWeekBillTmp.setKindStr("结余");
        thisWeekBillTmp.setValue(week_jieyu);
        jzhislist.add(thisWeekBillTmp);

        // Stored in fields, not locals, because the header in onPostExecute also shows these
        // totals.
        thisMonthZhichu = db.getPeriodZhichu(StringTime.GetLongTime(StringTime.GetMonthBegin()),
                StringTime.GetLongTime(StringTime.GetMonthEnd()));
        thisMonthShouru = db.getPeriodShouru(StringTime.GetLongTime(StringTime.GetMonthBegin()),
                StringTime.GetLongTime(StringTime.GetMonthEnd()));
        thisMonthJieyu = thisMonthShouru - thisMonthZhichu;
        BillEntity thisMonthBillTmp = new BillEntity();
        thisMonthBillTmp.setCategoryIcon("icon_by");
        thisMonthBillTmp.setCategoryIIcon("icon_w_by");
        thisMonthBillTmp.setCategoryIIIcon("icon_w_by");
        thisMonthBillTmp.setCategory("本月");
        // Both halves of the label come from GetMonthBeginWithFmt, and the first pattern fixes the
        // day as the literal 01.
        thisMonthBillTmp.setTimeStr(StringTime.GetMonthBeginWithFmt("MM月01日") + " - " + StringTime.GetMonthBeginWithFmt("MM月dd日"));
        thisMonthBillTmp.setKind(0);
        thisMonthBillTmp.setKindStr("结余");
        thisMonthBillTmp.setValue(thisMonthJieyu);
        jzhislist.add(thisMonthBillTmp);
    }

    @Override
    public void onResume() {
        // The default of true shows the overlay until a dismissal saves false.
        if (PreferenceUtils.getInstance(mContext).getBoolean("First_Open_Help_Enter_Jizhang", true)) {
            rl_help_enter_jizhang.setVisibility(View.VISIBLE);
        } else {
            rl_help_enter_jizhang.setVisibility(View.GONE);
        }

        switchTheme(APP.getInstance().getAppTheme());
        // An AsyncTask instance can run only once, so each resume creates a new one.
        reloadBillListViewTask = new reloadBillListViewTask();
        reloadBillListViewTask.execute();
        super.onResume();
    }

    @Override
    public void onPause() {
        // onResume creates a new task each time, so cancelling here covers the one it started.
        super.onPause();
        // A load still running binds nothing after the screen leaves (the next task clears
        // jzhislist, and the fragment may detach); onResume starts a new one.
        reloadBillListViewTask.cancel(false);
    }

    /**
     * An inner class, so both phases work directly on the fragment's fields. The Integer result is
     * always null and is never read.
     */
    class reloadBillListViewTask extends AsyncTask<Void, Integer, Integer>{

        @Override
        protected Integer doInBackground(Void... voids) {
            // Database reads happen off the UI thread. onPostExecute runs on the UI thread only
            // after this returns, and a cancelled task calls onCancelled instead, so rows are not
            // bound from a load cancelled in onPause.
            reloadBillListView();
            Log.v(TAG, "reloadBillListView end");
            return null;
        }

        @Override
        protected void onPostExecute(Integer tmp) {
            super.onPostExecute(tmp);
            Log.v(TAG, "onPostExecute end");
            // APP.getIcon turns an icon name into a drawable resource. Row 0 reads the IIIcon
            // field, and rows 1 to 3 read the IIcon field.
            categoryIcon1.setImageResource(APP.getInstance().getIcon(jzhislist.get(0).getCategoryIIIcon()));
            categoryIcon2.setImageResource(APP.getInstance().getIcon(jzhislist.get(1).getCategoryIIcon()));
            categoryIcon3.setImageResource(APP.getInstance().getIcon(jzhislist.get(2).getCategoryIIcon()));
            categoryIcon4.setImageResource(APP.getInstance().getIcon(jzhislist.get(3).getCategoryIIcon()));

            categoryName1.setText(jzhislist.get(0).getCategory());
            categoryName2.setText(jzhislist.get(1).getCategory());
            categoryName3.setText(jzhislist.get(2).getCategory());
            categoryName4.setText(jzhislist.get(3).getCategory());

            // A description longer than five characters is cut to five and gets "...", so
            // "abcdefgh" becomes "abcde...". A null description adds nothing after the time
            // string.
            String tmp1 = jzhislist.get(0).getDesc();
            if (tmp1 != null) {
                int len = tmp1.length();
                if (len > 5) {
                    tmp1 = tmp1.subSequence(0, 5) + "...";
                }
            }
            time1.setText(jzhislist.get(0).getTimeStr() + " " + (tmp1 == null ? "" : tmp1));
            time2.setText(jzhislist.get(1).getTimeStr());
            // Today's day of the month goes into the hint view on the today row.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            Log.v("MAIN", "day:" + day);

            time2Tmp.setVisibility(View.VISIBLE);
            time2Tmp.setText(day + "");

            time3.setText(jzhislist.get(2).getTimeStr());
            time4.setText(jzhislist.get(3).getTimeStr());

            kind1.setText(jzhislist.get(0).getKindStr());
            kind2.setText(jzhislist.get(1).getKindStr());
            kind3.setText(jzhislist.get(2).getKindStr());
            kind4.setText(jzhislist.get(3).getKindStr());

            double value = jzhislist.get(0).getValue();
            // An empty kind string, which only the placeholder gets from this code, leaves the
            // amount blank. Otherwise the sign of the kind picks the colour: negative for
            // expenses, positive for income and zero for transfers.
            if (jzhislist.get(0).getKindStr().equals("")){
                value1.setText("");
            } else if (jzhislist.get(0).getKind() < 0) {
                value1.setTextColor(getResources().getColor(R.color.bill_list_item_expenses_value_color));
                value1.setText("￥" + String.format("%.2f", value));
            } else if (jzhislist.get(0).getKind() > 0) {
                value1.setTextColor(getResources().getColor(R.color.bill_list_item_income_value_color));
                value1.setText("￥" + String.format("%.2f", value));
            } else {
                value1.setTextColor(getResources().getColor(R.color.bill_list_item_transfer_value_color));
                value1.setText("￥" + String.format("%.2f", value));
            }

            value = jzhislist.get(1).getValue();
            // Net rows are coloured by value. Below 0 uses the expense colour, 0 up to 0.001 uses
            // the zero colour, and anything larger uses the income colour. For example, 0.0004
            // shows as 0.00 in the zero colour, and 12.5 shows as 12.50 in the income colour.
            if (value < 0) {
                value2.setTextColor(getResources().getColor(R.color.bill_list_item_expenses_value_color));
            } else if (value < 0.001) {
                value2.setTextColor(getResources().getColor(R.color.bill_list_item_zero_value_color));
            } else {
                value2.setTextColor(getResources().getColor(R.color.bill_list_item_income_value_color));
            }
            // Amounts are rounded to two decimals with a currency sign in front.
            value2.setText("￥" + String.format("%.2f", value));

            value = jzhislist.get(2).getValue();
            if (value < 0) {
                value3.setTextColor(getResources().getColor(R.color.bill_list_item_expenses_value_color));
            } else if (value < 0.001) {
                value3.setTextColor(getResources().getColor(R.color.bill_list_item_zero_value_color));
            } else {
                value3.setTextColor(getResources().getColor(R.color.bill_list_item_income_value_color));
            }
            value3.setText("￥" + String.format("%.2f", value));

            value = jzhislist.get(3).getValue();
            if (value < 0) {
                value4.setTextColor(getResources().getColor(R.color.bill_list_item_expenses_value_color));
            } else if (value < 0.001) {
                value4.setTextColor(getResources().getColor(R.color.bill_list_item_zero_value_color));
            } else {
                value4.setTextColor(getResources().getColor(R.color.bill_list_item_income_value_color));
            }
            value4.setText("￥" + String.format("%.2f", value));

            // The header reads the month fields set in the same background run, so it matches row
            // 3's value.
            tv_this_month_income.setText("本月收入：￥" + String.format("%.2f", thisMonthShouru));
            tv_this_month_expenses.setText("本月支出：￥" + String.format("%.2f", thisMonthZhichu));
            tv_this_month_balance.setText("本月结余：￥" + String.format("%.2f", thisMonthJieyu));
        }
    }
}
