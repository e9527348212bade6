/*
 * Robolectric tests of the monthly category report and the bill boards. BillReportsActivity is
 * checked for its totals, pie, ranked list, drill-down into BillCategoryedListActivity and month
 * paging. BillShareActivity boards opened from BillMineActivity are checked for month, year and
 * today ranges, row colours, sharing and the pie's touch handling. Three expense categories and
 * one income category are seeded before each test. Bills are then written directly with times from
 * at, counted relative to the current month, so the tests do not depend on a fixed calendar.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.BillCategoryedListActivity;
import com.velrito.jsq.activity.BillMineActivity;
import com.velrito.jsq.activity.BillReportsActivity;
import com.velrito.jsq.activity.BillShareActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.velrito.jsq.holograph.LineGraph;
import com.velrito.jsq.holograph.PieGraph;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;

import java.util.Calendar;

/** Monthly reports with drill-down (J13) and the bill board (J14). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Bill database helper, made in seedCategories before each test and used to seed bills through
     * bill.
     */
    private BillDBHelper db;

    @Before
    public void seedCategories() {
        db = new BillDBHelper(RuntimeEnvironment.getApplication());
        db.insert_a_category(new BillCategoryEntity(-1, 1, "餐饮", "早餐", "out_food_1", "out_food_1_d", "out_food_1_w"));
        db.insert_a_category(new BillCategoryEntity(-1, 1, "交通", "公交", "out_food_1", "out_food_1_d", "out_food_1_w"));
        db.insert_a_category(new BillCategoryEntity(-1, 1, "购物", "日用", "out_food_1", "out_food_1_d", "out_food_1_w"));
        db.insert_a_category(new BillCategoryEntity(1, 1, "常用", "工资", "in_g_1", "in_b_1", "in_w_1"));
    }

    /** A time in this month (monthsBack 0) or an earlier one. */
    static long at(int monthsBack, int day, int hour) {
        // Uses the default zone and moves back whole months before setting the day, so at(1, 3, 9)
        // is 09:00:00.000 on the 3rd of last month. The tests use only days 1 to 3, which exist in
        // every month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsBack);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void bill(long time, int kind, String category, double value) {
        // The three middle arguments stay zero for every bill in these tests; only time, kind,
        // category and value vary.
        db.insert_a_bill(time, kind, category, 0, 0, 0, value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void reportRanksCategoriesAndGroupsTheRestOfThePie() {
        // This month's expenses are 50 + 20 for breakfast (70), 26 for the bus and 4 for daily
        // goods, a total of 100. The 500 from last month and the 1000 of income stay out of the
        // report.
        bill(at(0, 1, 9), -1, "早餐", 50);
        bill(at(0, 2, 9), -1, "早餐", 20);
        bill(at(0, 2, 10), -1, "公交", 26);
        bill(at(0, 1, 11), -1, "日用", 4);
        bill(at(1, 3, 9), -1, "早餐", 500); // last month
        bill(at(0, 1, 12), 1, "工资", 1000); // income

        BillReportsActivity a = Robolectric.buildActivity(BillReportsActivity.class).setup().get();

        // The text views are looked up from the window's decor view.
        assertEquals("支出报表-小类", text(a.getWindow().getDecorView(), R.id.tv_current_setting));
        assertEquals("支出合计:￥100.0元", text(a.getWindow().getDecorView(), R.id.tv_total));
        assertEquals("早餐\n70.00%", text(a.getWindow().getDecorView(), R.id.tv_cur_percent));
        // 70 + 26 reach 95% of the month, so the last category goes into "其它"
        PieGraph pie = (PieGraph) a.findViewById(R.id.piegraph);
        assertEquals(3, pie.getSlices().size());
        assertEquals("早餐", pie.getSlice(0).getTitle());
        assertEquals("公交", pie.getSlice(1).getTitle());
        assertEquals("其它", pie.getSlice(2).getTitle());
        assertEquals(4f, pie.getSlice(2).getValue(), 0.001);

        ListView list = (ListView) a.findViewById(R.id.lv_category_bill);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        String[][] rows = {{"早餐", "￥70.00", "70.00%"}, {"公交", "￥26.00", "26.00%"}, {"日用", "￥4.00", "4.00%"}};
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(rows[i][0], text(row, R.id.tv_category));
            assertEquals(rows[i][1], text(row, R.id.tv_value));
            assertEquals(rows[i][2], text(row, R.id.tv_rate));
        }

        // a row opens that category's bills of the month
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BillCategoryedListActivity.class.getName(), next.getComponent().getClassName());
        BillCategoryedListActivity drill = Robolectric.buildActivity(BillCategoryedListActivity.class, next).setup().get();
        View root = drill.getWindow().getDecorView();
        assertEquals("早餐", text(root, R.id.tv_category));
        ListView bills = (ListView) drill.findViewById(R.id.lv_bill);
        assertEquals(2, bills.getAdapter().getCount());
        // The bill of 20 from the 2nd is listed before the 50 from the 1st, so the list shows
        // later bills first.
        assertEquals("¥ 20.00", text(bills.getAdapter().getView(0, null, bills), R.id.tv_value));
        assertEquals("支出", text(bills.getAdapter().getView(0, null, bills), R.id.tv_category_type));

        // the previous month holds the one older bill
        drill.findViewById(R.id.iv_last_month).performClick();
        assertEquals(1, bills.getAdapter().getCount());
        assertEquals("¥ 500.00", text(bills.getAdapter().getView(0, null, bills), R.id.tv_value));
    }

    @Test
    public void incomeReportAndEmptyMonth() {
        bill(at(0, 1, 9), 1, "工资", 300);
        bill(at(0, 1, 10), -1, "早餐", 20);

        BillReportsActivity a = Robolectric.buildActivity(BillReportsActivity.class).setup().get();
        // The setting text opens a popup, and its income sub-category entry switches the report to
        // income.
        a.findViewById(R.id.tv_current_setting).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_report_income_sub_category).performClick();

        View root = a.getWindow().getDecorView();
        assertEquals("收入合计:￥300.0元", text(root, R.id.tv_total));
        ListView list = (ListView) a.findViewById(R.id.lv_category_bill);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("工资", text(list.getAdapter().getView(0, null, list), R.id.tv_category));

        // last month has no bills: the no-data view replaces the pages
        a.findViewById(R.id.iv_last_month).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data).getVisibility());
        // The list's grandparent holds the report pages, and it is hidden while the no-data view
        // shows.
        assertEquals(View.GONE, ((View) list.getParent().getParent()).getVisibility());
    }

    private static BillShareActivity board(BillMineActivity mine) {
        // Pops the activity BillMineActivity started, checks that it is the board, and builds the
        // board from that same intent so it gets the chosen range.
        Intent i = shadowOf(mine).getNextStartedActivity();
        assertEquals(BillShareActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(BillShareActivity.class, i).setup().get();
    }

    @Test
    public void monthBoardTotalsAndShareImage() {
        bill(at(0, 1, 9), -1, "早餐", 30);
        bill(at(0, 2, 9), -1, "公交", 20);
        bill(at(0, 1, 10), 1, "工资", 200);
        bill(at(1, 1, 9), -1, "早餐", 999); // last month

        BillMineActivity mine = Robolectric.buildActivity(BillMineActivity.class).setup().get();
        mine.findViewById(R.id.tv_month).performClick();
        BillShareActivity a = board(mine);
        View root = a.getWindow().getDecorView();
        // This month's expenses are 30 + 20 = 50 and its income is 200, giving a balance of 150;
        // the 999 from last month is left out.
        assertEquals("支出50.00元", text(root, R.id.tv_expense));
        assertEquals("收入200.00元", text(root, R.id.tv_earn));
        assertEquals("结余150.00元", text(root, R.id.tv_left));
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(2, ((PieGraph) a.findViewById(R.id.pie_expense)).getSlices().size());
        ListView list = (ListView) a.findViewById(R.id.lv_categoryed_data);
        // Three rows: the single income category first, at 100%, then the expense rows, where
        // breakfast is 30 / 50 = 60.00%.
        assertEquals(3, list.getAdapter().getCount());
        View income = list.getAdapter().getView(0, null, list);
        assertEquals("工资", text(income, R.id.tv_category));
        assertEquals("100%", text(income, R.id.tv_rate));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("早餐", text(first, R.id.tv_category));
        assertEquals("60.00%", text(first, R.id.tv_rate));

        // share opens the share board; QQ gets the rendered board as an image file
        a.findViewById(R.id.btn_share).performClick();
        Dialog shareboard = ShadowDialog.getLatestDialog();
        assertTrue(shareboard.isShowing());
        shareboard.findViewById(R.id.iv_qq).performClick();
        // The QQ share call is seen through its log line under the tag "Tencent". The regex keeps
        // the path after imageLocalUrl= up to the next whitespace, and that file must be
        // non-empty.
        String qq = ShadowLog.getLogsForTag("Tencent").get(0).msg;
        assertTrue(qq, qq.startsWith("shareToQQ") && qq.contains("imageLocalUrl="));
        assertTrue(new File(qq.replaceAll(".*imageLocalUrl=(\\S+).*", "$1")).length() > 0);
        // WeChat sends it through the chooser
        shareboard.findViewById(R.id.iv_wx).performClick();
        // The WeChat share goes out as a chooser wrapping a send intent whose EXTRA_STREAM points
        // to the rendered image file.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(image.getPath());
        assertTrue(file.exists() && file.length() > 0);
    }

    @Test
    public void yearPickedOnTheWheelShowsTheMonthlyLine() {
        bill(at(0, 1, 9), -1, "早餐", 45);

        BillMineActivity mine = Robolectric.buildActivity(BillMineActivity.class).setup().get();
        mine.findViewById(R.id.tv_year_date).performClick();
        // The year dialog is confirmed without turning the wheel, so the board covers the year it
        // opens on, which holds this month's bill.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        BillShareActivity a = board(mine);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        LineGraph line = (LineGraph) a.findViewById(R.id.line_year);
        // Points are indexed by Calendar.MONTH, which counts from 0, so this month's 45 sits at
        // that index.
        assertEquals(45, line.getLine(0).getPoint(month).getY(), 0.001);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_line).getVisibility());
    }

    @Test
    public void boardWithoutBillsShowsNoData() {
        BillMineActivity mine = Robolectric.buildActivity(BillMineActivity.class).setup().get();
        // With no bills at all, the today board shows the no-data view and hides the share button.
        mine.findViewById(R.id.tv_today).performClick();
        BillShareActivity a = board(mine);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_share).getVisibility());
    }

    @Test
    public void boardRowsKeepTheirOwnBarColours() {
        bill(at(0, 1, 9), -1, "早餐", 30);
        bill(at(0, 2, 9), -1, "公交", 20);

        BillMineActivity mine = Robolectric.buildActivity(BillMineActivity.class).setup().get();
        mine.findViewById(R.id.tv_month).performClick();
        BillShareActivity a = board(mine);
        ListView list = (ListView) a.findViewById(R.id.lv_categoryed_data);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // Both rows are built separately from the adapter, yet the first keeps the colour #ff8b00
        // and the second #ffb108, so each bar's colour follows its row.
        assertEquals(Color.parseColor("#ff8b00"), ((ColorDrawable) first.findViewById(R.id.v_progress).getBackground()).getColor());
        assertEquals(Color.parseColor("#ffb108"), ((ColorDrawable) second.findViewById(R.id.v_progress).getBackground()).getColor());
    }

    @Test
    public void tapOnAnEmptyPieStartsNoEndlessScroll() throws Exception {
        BillMineActivity mine = Robolectric.buildActivity(BillMineActivity.class).setup().get();
        mine.findViewById(R.id.tv_month).performClick();
        BillShareActivity a = board(mine);
        PieGraph pie = (PieGraph) a.findViewById(R.id.pie_expense);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on a pie with no slices.
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Thread.sleep(200);
        // The private field "timer" is read through reflection. It must still be null after the
        // 200 ms wait, meaning the tap left no timer running.
        Field timer = PieGraph.class.getDeclaredField("timer");
        timer.setAccessible(true);
        assertNull(timer.get(pie));
    }
}
