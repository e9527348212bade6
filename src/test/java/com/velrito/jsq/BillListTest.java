/*
 * Drives BillListActivity under Robolectric against bills written straight into a BillDBHelper,
 * then reads totals and rows back from the screen. Each test seeds bills through bill(), opens the
 * list with open() at a given "level" extra, and checks the header text views and the
 * ExpandableListView adapter. pull() feeds a synthetic drag to the pull view so the list loads an
 * earlier or later period, or the next page. Most helpers build rows through the adapter's
 * getGroupView and getChildView rather than reading laid-out rows; the delete test needs a real
 * laid-out child for its long press.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.BillListActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Bill lists (J12): periods with their totals, paging by pull, delete. */
@RunWith(RobolectricTestRunner.class)
public class BillListTest {

    /**
     * A fresh helper for each test, made in setUp; bill() writes through it and the assertions
     * read bills back through it.
     */
    private BillDBHelper db;

    @Before
    public void setUp() {
        db = new BillDBHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes one bill at the given time with the three middle arguments always zero; in these
     * tests kind -1 feeds the spending total and kind 1 the income total.
     */
    private void bill(long time, int kind, String category, double value) {
        db.insert_a_bill(time, kind, category, 0, 0, 0, value);
    }

    /**
     * Builds the activity through create, start and resume with the level extra, then drains the
     * main looper so posted loads have run before the caller reads the screen.
     */
    private static BillListActivity open(int level) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BillListActivity.class);
        i.putExtra("level", level);
        BillListActivity a = Robolectric.buildActivity(BillListActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * A missing id ends in a NullPointerException on getText, and a non-TextView in a
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ExpandableListView list(Activity a) {
        return (ExpandableListView) a.findViewById(R.id.listview);
    }

    /**
     * Passing no convertView makes the adapter build a new row, so its texts match the adapter's
     * current data even if the list has not laid that group out.
     */
    private static View group(Activity a, int i) {
        ExpandableListView lv = list(a);
        return lv.getExpandableListAdapter().getGroupView(i, false, null, lv);
    }

    /** Drags the pull view by dy px (negative: up, at the list's end) and lets the load run. */
    private static void pull(Activity a, int dy) {
        View pull = a.findViewById(R.id.pull);
        // The touch starts at the centre of the pull view in its own coordinates, because events
        // are dispatched to it directly.
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE steps 10 ms apart, each a tenth of dy: for dy = -400 the y drops by 40 per step
        // and reaches y - 400, where the UP at 120 ms also lands.
        for (int s = 1; s <= 10; s++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, x, y + dy * s / 10f, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs main-looper tasks due within one second, so the release and the load it starts have
        // finished before the caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void monthListGroupsDaysWithTotalsAndPullsToThePreviousMonth() {
        // Per the assertions, the three bills whose first argument is 0 make up the month shown
        // first (income 100, spending 30 + 20 = 50, balance 50), and the two whose first argument
        // is 1 make up the month the pull loads (income 200, spending 40).
        bill(ReportTest.at(0, 2, 9), -1, "早餐", 30);
        bill(ReportTest.at(0, 2, 10), 1, "工资", 100);
        bill(ReportTest.at(0, 1, 9), -1, "公交", 20);
        bill(ReportTest.at(1, 15, 9), -1, "早餐", 40);
        bill(ReportTest.at(1, 1, 9), 1, "工资", 200);

        BillListActivity a = open(3);
        View root = a.getWindow().getDecorView();
        assertEquals("¥ 100.00", text(root, R.id.income_num));
        assertEquals("¥ 50.00", text(root, R.id.expend_num));
        // The balance field has two spaces after the currency sign, unlike the income and spending
        // fields.
        assertEquals("¥  50.00", text(root, R.id.num));
        ExpandableListAdapter adapter = list(a).getExpandableListAdapter();
        // One group for each day that has bills, day 2 before day 1.
        assertEquals(2, adapter.getGroupCount());
        View day2 = group(a, 0);
        assertEquals("2", text(day2, R.id.tv1));
        assertEquals("收入:    ¥100.00", text(day2, R.id.tv4));
        assertEquals("支出:    ¥30.00", text(day2, R.id.tv5));
        // The day's balance is 100 income minus 30 spending, giving 70.
        assertEquals("¥ 70.00", text(day2, R.id.tv6));
        assertEquals("支出:    ¥20.00", text(group(a, 1), R.id.tv5));
        // Day 2 holds its two bills, and its first child is the 工资 income bill.
        assertEquals(2, adapter.getChildrenCount(0));
        View child = adapter.getChildView(0, 0, false, null, list(a));
        assertEquals("工资", text(child, R.id.typeDetail));
        assertEquals("收入", text(child, R.id.type));

        // pulling up at the end of the list loads the previous month
        pull(a, -400);
        // Calendar.MONTH is zero-based, hence the +1, and %02d pads it, so month index 0 is
        // written as 01; the title must begin with the first day of the previous month.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        assertTrue(text(root, R.id.time).startsWith(String.format("%d.%02d.01-", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1)));
        assertEquals("¥ 200.00", text(root, R.id.income_num));
        assertEquals("¥ 40.00", text(root, R.id.expend_num));
        // The earlier month also has two days with bills, and day 15 comes first.
        assertEquals(2, list(a).getExpandableListAdapter().getGroupCount());
        assertEquals("15", text(group(a, 0), R.id.tv1));

        // pulling down at the top goes back to this month
        pull(a, 400);
        assertEquals("¥ 100.00", text(root, R.id.income_num));
    }

    @Test
    public void deleteAsksThenRemovesTheBill() {
        // Both bills use today's day of the month, so they fall inside the period that level 1
        // opens, and each shows as its own group.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        bill(ReportTest.at(0, today, 1), -1, "早餐", 12);
        bill(ReportTest.at(0, today, 2), -1, "公交", 3);

        BillListActivity a = open(1);
        ExpandableListView lv = list(a);
        assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
        // the totals header takes no long press; the newest bill is the first row under it
        assertFalse(lv.getAdapter().isEnabled(0));
        // getChildAt only counts laid-out children, so this relies on the looper drain in open().
        View row = lv.getChildAt(1);
        assertNotNull(row);
        // The listener is called directly instead of simulating a held touch; the operation popup
        // it opens is read back from the shadow application.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, 1, 0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_bill_op_del).performClick();
        // The delete happens only after the confirm dialog's sure button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delctgr_sure).performClick();

        // The 公交 bill is the one removed, and both the list and the spending header refresh to the
        // remaining 12.
        List<BillEntity> left = db.getAllBillList();
        assertEquals(1, left.size());
        assertEquals("早餐", left.get(0).getCategory());
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        assertEquals("¥ 12.00", text(a.getWindow().getDecorView(), R.id.expend_num));
    }

    @Test
    public void flowListPagesFifteenBillsAtATime() {
        // Twenty bills one hour apart, going back from now, with values 1 to 20.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 20; i++) {
            bill(now - i * 3600 * 1000L, -1, "早餐", i + 1);
        }
        // Level 0 is titled 流水, pages fifteen bills at a time, and shows one group per bill.
        BillListActivity a = open(0);
        ExpandableListView lv = list(a);
        assertEquals("流水", text(a.getWindow().getDecorView(), R.id.time));
        assertEquals(15, lv.getExpandableListAdapter().getGroupCount());

        // Selecting the last loaded row puts the list at its end, so the up-pull loads the next
        // page; the looper drain lets the selection take effect first.
        lv.setSelection(14);
        ShadowLooper.idleMainLooper();
        pull(a, -400);
        // The second page holds only the 5 bills left, so 15 + 5 = 20.
        assertEquals(20, lv.getExpandableListAdapter().getGroupCount());

        // fewer than two full pages: the next pull loads nothing more
        lv.setSelection(19);
        ShadowLooper.idleMainLooper();
        pull(a, -400);
        assertEquals("已经全部加载完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(20, lv.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void yearPullsKeepFirstAndLastDayOfEachYear() {
        // One bill dated now, plus an income bill of 1 on the first day and of 10 on the last day
        // of each of the four previous years, so each past year totals 11.
        Calendar c = Calendar.getInstance();
        int thisYear = c.get(Calendar.YEAR);
        bill(System.currentTimeMillis(), -1, "早餐", 5);
        for (int y = thisYear - 4; y < thisYear; y++) {
            // clear() drops the seconds and milliseconds that getInstance set, and 00:30 and 23:30
            // keep both bills just inside their year.
            c.clear();
            c.set(y, Calendar.JANUARY, 1, 0, 30);
            bill(c.getTimeInMillis(), 1, "工资", 1);
            c.set(y, Calendar.DECEMBER, 31, 23, 30);
            bill(c.getTimeInMillis(), 1, "工资", 10);
        }
        // Level 4 shows one year at a time, titled with the year followed by 年.
        BillListActivity a = open(4);
        View root = a.getWindow().getDecorView();
        // four years back cross a leap year and its neighbours
        for (int y = thisYear - 1; y >= thisYear - 4; y--) {
            pull(a, -400);
            assertEquals(y + "年", text(root, R.id.time));
            assertEquals(y + "年", "¥ 11.00", text(root, R.id.income_num));
        }
        // Three down-pulls walk forward from thisYear - 4 back to thisYear - 1.
        for (int y = thisYear - 3; y < thisYear; y++) {
            pull(a, 400);
            assertEquals(y + "年", text(root, R.id.time));
            assertEquals(y + "年", "¥ 11.00", text(root, R.id.income_num));
        }
    }

    @Test
    public void pullDownTakenBackBeforeReleaseLoadsNothing() {
        // One bill in the month shown first and one in the month before it.
        bill(ReportTest.at(0, 2, 9), -1, "早餐", 30);
        bill(ReportTest.at(1, 15, 9), -1, "早餐", 40);
        BillListActivity a = open(3);
        View root = a.getWindow().getDecorView();
        // Moving to the earlier month first means a down-pull would have a later month to load.
        pull(a, -400);
        assertEquals("¥ 40.00", text(root, R.id.expend_num));
        // drag far down, back up to the start, then let go
        View pull = a.findViewById(R.id.pull);
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int s = 1; s <= 20; s++) {
            // dy rises 80 per step to 800 at step 10, then falls back to 0 at step 20, and the UP
            // lands at the start point, so the drag ends with no net offset.
            float dy = 80 * (s <= 10 ? s : 20 - s);
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The spending is still the earlier month's 40, so nothing was loaded.
        assertEquals("¥ 40.00", text(root, R.id.expend_num));
    }
}
