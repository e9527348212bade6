/*
 * Builds a shareable summary card of bills for one period and lets the user send a picture of it
 * to other apps. `initData` picks one of three layouts from the `level` extra: day, month (level 2
 * or 3), or year. For the chosen period it queries `BillDBHelper` and fills the pie graphs, the
 * year line graph and three formatted totals. The expense and income lists it stores are read
 * afterwards by the inner `ListAdapter` to build up to seven rows. The share handlers turn the
 * `fl_share_board` view into a bitmap and hand it to the `APP` helpers or to a system chooser.
 */
package com.velrito.jsq.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillCategoryReportsEntity;
import com.velrito.jsq.holograph.Line;
import com.velrito.jsq.holograph.LineGraph;
import com.velrito.jsq.holograph.LinePoint;
import com.velrito.jsq.holograph.PieGraph;
import com.velrito.jsq.holograph.PieSlice;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.utils.StringToTimeLong;
import com.velrito.jsq.wiget.DialogFactory;
import com.evbevan.calculator.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Screen that draws the period summary; `initView` must run before `initData`, because `initData`
 * reads the graph line and the views that `initView` looks up.
 */
public class BillShareActivity extends BaseActivity {
	private View fl_share_board;
	private Button btn_share;
	private LineGraph line_year;
	private ListView lv_categoryed_data;
	private BillDBHelper billDBHelper;
	private static final String TAG = "BillShare";
	/**
	 * Period bounds passed to every database query; if the intent has no extras they cover today,
	 * from 00:00:00 to 23:59:59.
	 */
	private long start, end;
	private TextView tv_date, tv_expense, tv_earn, tv_left, tv_expense_title,
			tv_income_title, tv_today_expense_title,tv_warm_alert;
	private PieGraph pie_income, pie_expense, pie_today_expense;

	private List<BillCategoryReportsEntity> mDataExpense; // 支出的
	private List<BillCategoryReportsEntity> mDataIncome; // 收入的
	/**
	 * Chooses the layout branch in `initData`: 1 is a day, 2 or 3 a month, 4 a year. Any other
	 * value fills no list, which leaves both data lists null.
	 */
	private int level;
	private View ll_no_data, fl_today, ll_week_month, ll_line,ll_top_bg;
	private ImageView iv_bottom_line;

	private static final String colorIncome = "#5ad2a2";
	/**
	 * Income slice colours. Index 4 is reached only by the "other" slice, so at most four income
	 * categories get their own slice.
	 */
	private static final String[] colorsIncomes = { "#ff636b", "#3ab5f5",
			"#bf6de3", "#ffd64b", "#5ad2a1" };
	/**
	 * Expense slice colours; the list adapter also uses them per row index 0–5, in step with
	 * `drawablesExpenses`.
	 */
	private static final String[] colorsExpenses = { "#ff8b00", "#ffb108",
			"#fc2e68", "#e534cd", "#8b4af1", "#4883f9" };
	private static final String colorNodata = "#a39db9";
	private static final int drawablesIncome = R.drawable.bg_circle_incomebill_share;
	private static final int drawablesNodata = R.drawable.bg_circle_nodatabill_share;
	/**
	 * Circle backgrounds for expense rows, indexed the same way as `colorsExpenses`, so both
	 * arrays must keep six entries.
	 */
	private static final int drawablesExpenses[] = {
			R.drawable.bg_circle_1_expensesbill_share,
			R.drawable.bg_circle_2_expensesbill_share,
			R.drawable.bg_circle_3_expensesbill_share,
			R.drawable.bg_circle_4_expensesbill_share,
			R.drawable.bg_circle_5_expensesbill_share,
			R.drawable.bg_circle_6_expensesbill_share };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Changes the action and category of the intent that started this activity; `initData`
		// later reads only extras from that same intent.
		getIntent().setAction("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
		getIntent().addCategory("android.intent.category.DEFAULT");
		setContentView(R.layout.activity_bill_share);
	}

	@Override
	protected void initView() {
		fl_share_board = findViewById(R.id.fl_share_board);
		btn_share = (Button) findViewById(R.id.btn_share);
		ll_no_data = findViewById(R.id.ll_no_data);
		ll_top_bg = findViewById(R.id.ll_top_bg);
		tv_warm_alert = (TextView)findViewById(R.id.tv_warm_alert);
		iv_bottom_line  = (ImageView)findViewById(R.id.iv_bottom_line);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_expense = (TextView) findViewById(R.id.tv_expense);
		tv_expense.setTypeface(APP.getInstance().jz_value_keyboard);
		tv_earn = (TextView) findViewById(R.id.tv_earn);
		tv_earn.setTypeface(APP.getInstance().jz_value_keyboard);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setTypeface(APP.getInstance().jz_value_keyboard);
		
		fl_today = findViewById(R.id.fl_today);
		pie_today_expense = (PieGraph) findViewById(R.id.pie_today_expense);
		pie_today_expense.setThicknessRate(4);
		tv_today_expense_title = (TextView) findViewById(R.id.tv_today_expense_title);
		ll_week_month = findViewById(R.id.ll_week_month);
		pie_expense = (PieGraph) findViewById(R.id.pie_expense);
		pie_expense.setThicknessRate(5);
		pie_income = (PieGraph) findViewById(R.id.pie_income);
		pie_income.setThicknessRate(5);
		tv_expense_title = (TextView) findViewById(R.id.tv_expense_title);
		tv_income_title = (TextView) findViewById(R.id.tv_income_title);
		
		ll_line = findViewById(R.id.ll_line);
		line_year = (LineGraph) findViewById(R.id.line_year);
		// Creates the twelve monthly points now, so the year branch of `initData` can set their Y
		// values by index.
		initLine();
		
		lv_categoryed_data = (ListView) findViewById(R.id.lv_categoryed_data);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		billDBHelper = new BillDBHelper(mContext);
		// A missing extra means level 1, the single-day layout.
		level = getIntent().getIntExtra("level", 1);
		start = getIntent().getLongExtra(
				"start",
				StringToTimeLong.stringToLong(
						StringTime.GetTodayWithFmt("yyyy.MM.dd 00:00:00"),
						"yyyy.MM.dd HH:mm:ss"));
		end = getIntent().getLongExtra(
				"end",
				StringToTimeLong.stringToLong(
						StringTime.GetTodayWithFmt("yyyy.MM.dd 23:59:59"),
						"yyyy.MM.dd HH:mm:ss"));
		// Makes every section visible first; each branch below then hides the ones that do not
		// belong to its period.
		fl_today.setVisibility(View.VISIBLE);
		ll_week_month.setVisibility(View.VISIBLE);
		tv_earn.setVisibility(View.VISIBLE);
		tv_left.setVisibility(View.VISIBLE);
		ll_line.setVisibility(View.VISIBLE);
		if (level == 1) {// 今天
			ll_top_bg.setBackgroundResource(R.color.share_bill_today_bg_color);
			tv_warm_alert.setBackgroundResource(R.color.share_bill_today_bg_color);
			iv_bottom_line.setImageResource(R.drawable.bill_share_today_bottom);
			btn_share.setBackgroundResource(R.drawable.selector_btn_today_bill_share);
			tv_date.setText(StringTime.GetStringFromLongWithFormat(start,
					"yyyy年MM月dd日"));
			ll_week_month.setVisibility(View.GONE);
			tv_earn.setVisibility(View.GONE);
			tv_left.setVisibility(View.GONE);
			ll_line.setVisibility(View.GONE);
			// Expense rows for the period, one entry per category. The loop reads `get_value` for
			// the slice size and `get_total` for the 95% cut-off.
			mDataExpense = billDBHelper.getBillSubCategoryReports(-1, start, end);
			if (mDataExpense.size() != 0) {
				tv_today_expense_title.setText("支出");
				// Orders entries with the comparator from `BillReportsActivity` before slicing.
				// The first entries get their own slices, and the later ones fall into "other".
				Collections.sort(mDataExpense, new BillReportsActivity.ComparatorValues());

				double rate = 0;
				double other_value = 0;
				int index_need_add = 0;// 其它的颜色索引
				// Gives an entry its own slice until the slices so far reach 95% of the total, or
				// until the next-to-last colour index is reached. Example with values 50, 30, 15,
				// 5 and a total of 100: slices are added at rates 0, 50 and 80, bringing the rate
				// to 95. The entry of 5 then goes to "other", and `index_need_add` ends at 2.
				for (int i = 0; i < mDataExpense.size(); i++) {
					if (rate >= mDataExpense.get(i).get_total() * 0.95
							|| i >= colorsExpenses.length - 1) {// 是总值的95%或是最后一个颜色，那就归到其它里面
						other_value += mDataExpense.get(i).get_value();
						continue;
					} else {
						index_need_add = i;
						rate += mDataExpense.get(i).get_value();
						PieSlice slice = new PieSlice();
						slice.setTitle(mDataExpense.get(i).get_category());
						slice.setColor(Color.parseColor(colorsExpenses[i]));
						slice.setValue((float) (mDataExpense.get(i)
								.get_value()));
						pie_today_expense.addSlice(slice);
					}
				}
				if (other_value > 0.0001) {// 有其它的
					PieSlice slice = new PieSlice();
					slice.setTitle("其它");
					// Uses the colour just after the last named slice. For expenses
					// `index_need_add` is at most 4, so the index stays within the six colours; in
					// the example above it is `colorsExpenses[3]`.
					slice.setColor(Color.parseColor(colorsExpenses[index_need_add + 1]));
					slice.setValue((float) other_value);
					pie_today_expense.addSlice(slice);
				}
			} else {// 没有数据的
				// With no expenses, a single grey slice of zero is added, and the title shows "0"
				// instead of the label.
				PieSlice zero_slice = new PieSlice();
				zero_slice.setColor(Color.parseColor(colorNodata));
				zero_slice.setValue(0);
				zero_slice.setTitle("支出");
				pie_today_expense.addSlice(zero_slice);
				tv_today_expense_title.setText("0");
			}

			// No income pie is shown in the day layout. This list still feeds the list adapter's
			// income row and the no-data check below.
			mDataIncome = billDBHelper.getBillSubCategoryReports(1, start, end);
		} else if (level == 2
				|| level == 3) {
			ll_top_bg.setBackgroundResource(R.color.share_bill_month_bg_color);
			tv_warm_alert.setBackgroundResource(R.color.share_bill_month_bg_color);
			iv_bottom_line.setImageResource(R.drawable.bill_share_month_bottom);
			btn_share.setBackgroundResource(R.drawable.selector_btn_month_bill_share);
			tv_date.setText(StringTime.GetStringFromLongWithFormat(start,
					"yyyy年MM月"));
			fl_today.setVisibility(View.GONE);
			ll_line.setVisibility(View.GONE);

			// 支出
			mDataExpense = billDBHelper.getBillSubCategoryReports(-1, start, end);
			if (mDataExpense.size() != 0) {
				tv_expense_title.setText("支出");

				Collections.sort(mDataExpense, new BillReportsActivity.ComparatorValues());

				double rate = 0;
				double other_value = 0;
				int index_need_add = 0;// 其它的颜色索引
				for (int i = 0; i < mDataExpense.size(); i++) {
					if (rate >= mDataExpense.get(i).get_total() * 0.95
							|| i >= colorsExpenses.length - 1) {// 是总值的95%或是最后一个颜色，那就归到其它里面
						other_value += mDataExpense.get(i).get_value();
						continue;
					} else {
						index_need_add = i;
						rate += mDataExpense.get(i).get_value();
						PieSlice slice = new PieSlice();
						slice.setTitle(mDataExpense.get(i).get_category());
						slice.setColor(Color.parseColor(colorsExpenses[i]));
						slice.setValue((float) (mDataExpense.get(i)
								.get_value()));
						pie_expense.addSlice(slice);
					}
				}
				if (other_value > 0.0001) {// 有其它的
					PieSlice slice = new PieSlice();
					slice.setTitle("其它");
					slice.setColor(Color.parseColor(colorsExpenses[index_need_add + 1]));
					slice.setValue((float) other_value);
					pie_expense.addSlice(slice);
				}
			} else {// 没有数据的
				PieSlice zero_slice = new PieSlice();
				zero_slice.setColor(Color.parseColor(colorNodata));
				zero_slice.setValue(0);
				zero_slice.setTitle("支出");
				pie_expense.addSlice(zero_slice);
				tv_expense_title.setText("0");
			}

			// 收入
			mDataIncome = billDBHelper.getBillSubCategoryReports(1, start, end);
			if (mDataIncome.size() != 0) {
				tv_income_title.setText("收入");

				// Same 95% grouping as for expenses, but `colorsIncomes` has five colours, so
				// named slices stop at index 3 and "other" uses at most index 4.
				Collections.sort(mDataIncome, new BillReportsActivity.ComparatorValues());

				double rate = 0;
				double other_value = 0;
				int index_need_add = 0;// 其它的颜色索引
				for (int i = 0; i < mDataIncome.size(); i++) {
					if (rate >= mDataIncome.get(i).get_total() * 0.95
							|| i >= colorsIncomes.length - 1) {// 是总值的95%或是最后一个颜色，那就归到其它里面
						other_value += mDataIncome.get(i).get_value();
						continue;
					} else {
						index_need_add = i;
						rate += mDataIncome.get(i).get_value();
						PieSlice slice = new PieSlice();
						slice.setTitle(mDataIncome.get(i).get_category());
						slice.setColor(Color.parseColor(colorsIncomes[i]));
						slice.setValue((float) (mDataIncome.get(i).get_value()));
						pie_income.addSlice(slice);
					}
				}
				if (other_value > 0.0001) {// 有其它的
					PieSlice slice = new PieSlice();
					slice.setTitle("其它");
					slice.setColor(Color.parseColor(colorsIncomes[index_need_add + 1]));
					slice.setValue((float) other_value);
					pie_income.addSlice(slice);
				}
			} else {// 没有数据的
				PieSlice zero_slice = new PieSlice();
				zero_slice.setColor(Color.parseColor(colorNodata));
				zero_slice.setValue(0);
				zero_slice.setTitle("收入");
				pie_income.addSlice(zero_slice);
				tv_income_title.setText("0");
			}
		} else if (level == 4) {// 年看板
			ll_top_bg.setBackgroundResource(R.color.share_bill_year_bg_color);
			tv_warm_alert.setBackgroundResource(R.color.share_bill_year_bg_color);
			iv_bottom_line.setImageResource(R.drawable.bill_share_year_bottom);
			btn_share.setBackgroundResource(R.drawable.selector_btn_year_bill_share);
			tv_date.setText(StringTime.GetStringFromLongWithFormat(start,
					"yyyy年"));
			ll_week_month.setVisibility(View.GONE);
			fl_today.setVisibility(View.GONE);
			
			// Year taken from `start` and used to build month-start strings; it is incremented in
			// the loop when December wraps to January.
			int selected_year = Integer.parseInt(StringTime.GetStringFromLongWithFormat(start,
					"yyyy"));
			int this_year = StringTime.GetIntYear();
			// 13 lets the loop fill all twelve months of a past year. For the current year, the
			// loop stops at the month returned by `GetIntMonth`.
			int last_month = 13;
			if (this_year == selected_year) {// 是今年的
				last_month = StringTime.GetIntMonth();
			}
			// Sets one point per month to that month's total expense, bounded by the line's twelve
			// points and by `last_month`.
			for (int i = 0; i < line_year.getLine(0).getSize() && i < last_month; i++) {
				// 设置月的第一天
				int month = i + 1;
				String tempDate = month > 9 ? month + "" : ("0" + month);
				String date = selected_year + "-" + tempDate + "-01";

				// 下个月的数据
				int next_month = month + 1;
				// For December, the end bound is the first day of January of the next year. This
				// changes `selected_year`, which is safe only because December is the last
				// iteration.
				if (next_month == 13) {
					next_month = 1;
					selected_year++;
				}
				String next_tempDate = month > 9 ? next_month + ""
						: ("0" + next_month);
				String next_date = selected_year + "-" + next_tempDate + "-01";

				long start_date = StringTime.GetLongFromStrWithFmt(date, "yyyy-MM-dd");
				// End is one unit before the next month starts, so the next month's first day is
				// never counted in this month.
				long end_date = StringTime.GetLongFromStrWithFmt(next_date, "yyyy-MM-dd") - 1;
				double value = billDBHelper.getPeriodZhichu(start_date, end_date);
				Log.v(TAG, "thisMonthDate:" + date + " nextMonthDate:" + next_date);
				Log.v(TAG, "thisMonthBegin:"+ start_date + " thisMonthEnd:" + end_date + " thisMonthExpense:" + value);
				line_year.getLine(0).getPoint(i).setY(value);

				// Highlights the current month's point; for a past year `last_month - 1` is 12,
				// which `i` never reaches.
				if (i == last_month - 1) {// 是本月的
					line_year.setIndexSelected(i);
				}
			}

			// 支出
			mDataExpense = billDBHelper.getBillSubCategoryReports(-1, start, end);
			// The year layout adds no placeholder slice when there are no expenses, unlike the
			// income block below.
			if (mDataExpense.size() != 0) {

				Collections.sort(mDataExpense, new BillReportsActivity.ComparatorValues());

				double rate = 0;
				double other_value = 0;
				int index_need_add = 0;// 其它的颜色索引
				for (int i = 0; i < mDataExpense.size(); i++) {
					if (rate >= mDataExpense.get(i).get_total() * 0.95
							|| i >= colorsExpenses.length - 1) {// 是总值的95%或是最后一个颜色，那就归到其它里面
						other_value += mDataExpense.get(i).get_value();
						continue;
					} else {
						index_need_add = i;
						rate += mDataExpense.get(i).get_value();
						PieSlice slice = new PieSlice();
						slice.setTitle(mDataExpense.get(i).get_category());
						slice.setColor(Color.parseColor(colorsExpenses[i]));
						slice.setValue((float) (mDataExpense.get(i)
								.get_value()));
						pie_expense.addSlice(slice);
					}
				}
				if (other_value > 0.0001) {// 有其它的
					PieSlice slice = new PieSlice();
					slice.setTitle("其它");
					slice.setColor(Color.parseColor(colorsExpenses[index_need_add + 1]));
					slice.setValue((float) other_value);
					pie_expense.addSlice(slice);
				}
			}

			// 收入
			mDataIncome = billDBHelper.getBillSubCategoryReports(1, start, end);
			if (mDataIncome.size() != 0) {
				tv_income_title.setText("收入");

				Collections.sort(mDataIncome, new BillReportsActivity.ComparatorValues());

				double rate = 0;
				double other_value = 0;
				int index_need_add = 0;// 其它的颜色索引
				for (int i = 0; i < mDataIncome.size(); i++) {
					if (rate >= mDataIncome.get(i).get_total() * 0.95
							|| i >= colorsIncomes.length - 1) {// 是总值的95%或是最后一个颜色，那就归到其它里面
						other_value += mDataIncome.get(i).get_value();
						continue;
					} else {
						index_need_add = i;
						rate += mDataIncome.get(i).get_value();
						PieSlice slice = new PieSlice();
						slice.setTitle(mDataIncome.get(i).get_category());
						slice.setColor(Color.parseColor(colorsIncomes[i]));
						slice.setValue((float) (mDataIncome.get(i).get_value()));
						pie_income.addSlice(slice);
					}
				}
				if (other_value > 0.0001) {// 有其它的
					PieSlice slice = new PieSlice();
					slice.setTitle("其它");
					slice.setColor(Color.parseColor(colorsIncomes[index_need_add + 1]));
					slice.setValue((float) other_value);
					pie_income.addSlice(slice);
				}
			} else {// 没有数据的
				PieSlice zero_slice = new PieSlice();
				zero_slice.setColor(Color.parseColor(colorNodata));
				zero_slice.setValue(0);
				zero_slice.setTitle("收入");
				pie_income.addSlice(zero_slice);
				tv_income_title.setText("0");
			}
		}

		// The label is two characters, then the amount, then a one-character unit. The spans size
		// them 13dp, 36dp and 13dp. For an amount of 12.50 the string length is 8: label 0–2,
		// amount 2–7, unit 7–8.
		String expenseStr = "支出"
				+ String.format("%.2f", billDBHelper.getPeriodZhichu(start, end))
				+ "元";
		SpannableString styledText = new SpannableString(expenseStr);
		styledText.setSpan(
				new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 13)), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext,
				36)), 2, expenseStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(
				new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 13)),
				expenseStr.length() - 1, expenseStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_expense.setText(styledText);

		// Same three-part sizing as the expense text, but the amount uses 20dp.
		String earnStr = "收入"
				+ String.format("%.2f", billDBHelper.getPeriodShouru(start, end))
				+ "元";
		SpannableString styledText1 = new SpannableString(earnStr);
		styledText1.setSpan(
				new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 13)), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText1.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext,
				20)), 2, earnStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText1.setSpan(
				new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 13)),
				earnStr.length() - 1, earnStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_earn.setText(styledText1);

		// The balance is income minus expense over the same range, queried again instead of
		// reused. A negative result keeps its minus sign inside the 20dp span.
		String leftStr = "结余"
				+ String.format(
						"%.2f",
						billDBHelper.getPeriodShouru(start, end)
								- billDBHelper.getPeriodZhichu(start, end))
				+ "元";
		SpannableString styledText2 = new SpannableString(leftStr);
		styledText2.setSpan(
				new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 13)), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText2.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext,
				20)), 2, leftStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText2.setSpan(
				new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 13)),
				leftStr.length() - 1, leftStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_left.setText(styledText2);

		// The adapter reads `mDataExpense` and `mDataIncome` directly, so both must be assigned
		// before the list asks for its rows.
		lv_categoryed_data.setAdapter(new ListAdapter(mContext));
		// With neither expenses nor income, every data section and the share button are hidden and
		// only the empty-state view is shown.
		if ((mDataExpense != null && mDataExpense.size() != 0)
				|| (mDataIncome != null && mDataIncome.size() != 0)) {// 有数据
			ll_no_data.setVisibility(View.GONE);
		} else {
			ll_no_data.setVisibility(View.VISIBLE);
			fl_today.setVisibility(View.GONE);
			ll_week_month.setVisibility(View.GONE);
			ll_line.setVisibility(View.GONE);

			btn_share.setVisibility(View.GONE);
			tv_expense.setVisibility(View.GONE);
			tv_earn.setVisibility(View.GONE);
			tv_left.setVisibility(View.GONE);
		}
	}

	@Override
	protected void clearMemory() {
	}

	/**
	 * The line has twelve points with X 0–11 and Y 0. The year branch overwrites Y in place, so no
	 * points are added later.
	 */
	private void initLine() {
		Line l = new Line();
		l.setColor(Color.parseColor("#fed758"));
		for (int i = 0; i < 12; i++) {
			LinePoint p = new LinePoint();
			p.setX(i);
			p.setY(0);
			p.setColor(Color.parseColor("#fed758"));
			l.addPoint(p);
		}
		int value = PxdpExchange.dip2px(this, 11);
		line_year.addLine(l);
		line_year.setTextSize(value);
		line_year.setLineToFill(0);
	}

	// The share board's buttons render the board when clicked, so the image shows only what is
	// visible at that moment.
	public void onClickShare(View v) {
		showShareboard();
	}

	public void onClickClose(View v) {
		finish();
	}

	/**
	 * Renders the board as it is drawn right now and offers it through the send chooser built by
	 * `initShareIntent`.
	 */
	public void onclickShareWX(View v) {
		Bitmap bitmap = APP.getInstance().createViewBitmap(fl_share_board);
		initShareIntent("com.tencent.mm", bitmap);
	}

	/**
	 * Same rendering of `fl_share_board`, handed to the `APP` helper with this activity and no
	 * extra argument.
	 */
	public void onclickShareQQ(View v) {
		Bitmap bitmap = APP.getInstance().createViewBitmap(fl_share_board);
		APP.getInstance().sendToQQ(this, null, bitmap);
	}

	public void onclickShareSina(View v) {
		Bitmap bitmap = APP.getInstance().createViewBitmap(fl_share_board);
		APP.getInstance().sendToWB(this, bitmap);
	}

	public void onclickShareFriends(View v) {
		Bitmap bitmap = APP.getInstance().createViewBitmap(fl_share_board);
		APP.getInstance().sendToPYQ(this, bitmap);
	}

	/**
	 * Builds an `ACTION_SEND` image intent whose stream is a file URI for the path where `APP`
	 * stores the bitmap. It then opens the system chooser with the given title.
	 */
	private void initShareIntent(String type, Bitmap bitmap) {  
		Intent share = new Intent(Intent.ACTION_SEND);  
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.setType("image/jpg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(APP.getInstance().getPathWithBitmap(bitmap))));
		startActivity(Intent.createChooser(share, "分享到"));
	} 
	 
	// 弹出分享面板
	private void showShareboard() {
		View rootView = getLayoutInflater().inflate(R.layout.dialog_shareboard,
				null);
		Dialog dialog_shareboard = DialogFactory.createDialog(this);
		dialog_shareboard.setContentView(rootView);
		dialog_shareboard.setCancelable(true);
		dialog_shareboard.show();
	}

	// 列表适配器
	private class ListAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		public ListAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		class ItemHolder {
			TextView tv_rate;
			TextView tv_category;
			TextView tv_value;
			View v_progress;
			View v_circle;
		}

		@Override
		public int getCount() {
			// Expense rows are capped at 6 and income adds at most 1. For example, 8 expense
			// categories and 3 income categories give 7 rows; with no income and 2 expenses, 2
			// rows.
			int count = (mDataExpense.size() > 6 ? 6 : mDataExpense.size())
					+ (mDataIncome.size()>1?1:mDataIncome.size());
			return (count);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder itemHolder;
			// Reuses the holder stored in the tag of a recycled row, so `findViewById` runs only
			// once per inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_for_bill_share,
						null);
				itemHolder = new ItemHolder();
				itemHolder.tv_rate = (TextView) convertView
						.findViewById(R.id.tv_rate);
				itemHolder.tv_category = (TextView) convertView
						.findViewById(R.id.tv_category);
				itemHolder.v_progress = convertView
						.findViewById(R.id.v_progress);
				itemHolder.v_circle = convertView.findViewById(R.id.v_circle);
				itemHolder.tv_value = (TextView) convertView
						.findViewById(R.id.tv_value);
				itemHolder.tv_value.setTypeface(APP.getInstance().jz_value_keyboard);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}
			// Without income, position and expense index are the same. With income, row 0 is the
			// income summary and every later row shifts the expense index down by one.
			int index_expense = position;
			if (mDataIncome != null && mDataIncome.size() > 0) {
				if (position == 0) {
					itemHolder.tv_rate.setText("100%");
					itemHolder.tv_rate.setBackgroundResource(drawablesIncome);

					// Mutating the background before recolouring stops the new colour from
					// reaching other rows that share the same drawable state. The cast needs the
					// layout background to be a plain colour.
					ColorDrawable aColorDrawable = (ColorDrawable) itemHolder.v_progress
							.getBackground().mutate();
					aColorDrawable.setColor(Color.parseColor(colorIncome));
					itemHolder.v_circle.setBackgroundResource(drawablesIncome);

					// Joins all income category names with "+" and no trailing separator. For
					// example, "A", "B", "C" becomes "A+B+C".
					String strIntegerCategory = "";
					for (int i = 0; i < mDataIncome.size(); i++) {
						if (i == mDataIncome.size() - 1) {
							strIntegerCategory += mDataIncome.get(i)
									.get_category();
						} else {
							strIntegerCategory += (mDataIncome.get(i)
									.get_category() + "+");
						}
					}
					// Total income comes from the first entry's `get_total`, so every entry is
					// expected to carry the same total.
					itemHolder.tv_value.setText(String.format("￥%.2f", mDataIncome.get(0).get_total()));// 总值
					itemHolder.tv_category.setText(strIntegerCategory);
				}
				index_expense = position - 1;
			}

			// Negative only for the income row, which skips the expense formatting below.
			if (index_expense >= 0) {

				itemHolder.tv_rate
						.setBackgroundResource(drawablesExpenses[index_expense]);

				ColorDrawable aColorDrawable = (ColorDrawable) itemHolder.v_progress
						.getBackground().mutate();
				aColorDrawable.setColor(Color
						.parseColor(colorsExpenses[index_expense]));

				itemHolder.v_circle
						.setBackgroundResource(drawablesExpenses[index_expense]);

				String strExpenseCategory = "其它";
				double rate;
				double value;

				// With more than six expense categories, the sixth row (index 5) sums index 5
				// through the end under "other". For 8 categories with values 5, 3, 2 at indexes
				// 5–7 and a total of 100, it shows 10.00%.
				if (mDataExpense.size() > 6 && index_expense == 5) {// 到六个了，把剩下的都归结了
					double left_value = 0;
					for (int j = index_expense; j < mDataExpense.size(); j++) {
						left_value += mDataExpense.get(j).get_value();
					}
					rate = 100.0 * left_value / mDataExpense.get(0).get_total();
					Log.v(TAG,"rate:"+rate+" leftValue:"+left_value+" total:" + mDataExpense.get(0).get_total());
					value = left_value;
				} else {
					rate = mDataExpense.get(index_expense).get_rate(); // 占比
					value = mDataExpense.get(index_expense).get_value();
					strExpenseCategory = mDataExpense.get(index_expense)
							.get_category();
				}

				String strRate = String.format("%.2f", rate) + "%";
				// A share that rounds to 100 is shown without decimals, so "100%" appears instead
				// of "100.00%".
				if (rate > 99.99) {// 占比100%呀
					strRate = String.format("%.0f", rate) + "%";
				}
				itemHolder.tv_rate.setText(strRate);

				String strValue = String.format("￥%.2f", value);
				itemHolder.tv_value.setText(strValue);

				itemHolder.tv_category.setText(strExpenseCategory);
			}

			return convertView;
		}
	}
}
