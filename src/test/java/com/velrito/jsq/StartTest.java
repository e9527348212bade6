/*
 * Robolectric tests that start the app from the manifest's launcher entry and check MainActivity's
 * two pages, its tabs, the drawer opened by iv_settings, the popup opened by iv_more_func, the
 * pattern lock and the bill page. Each test gets a fresh TorchDBHelper in @Before. startToMain
 * follows WelcomeActivity's recorded intent by hand, because Robolectric records started
 * activities but does not run them. waitFor idles the main looper in a loop, because the bill
 * page's data finishes loading on another thread and is posted back. Bills are written straight
 * into BillDBHelper before start, so the page's texts can be checked against known sums.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.MainActivity;
import com.velrito.jsq.activity.WelcomeActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.db.TorchDBHelper;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.fragement.BillFragment;
import com.velrito.jsq.fragement.JSQFragment;
import com.velrito.jsq.pattern.BlockGesturePasswordActivity;
import com.velrito.jsq.utils.LockPatternUtils;
import com.velrito.jsq.view.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Start of the app: launcher to the main screen, its tabs, drawer and popup, the bookkeeping page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test in this class; SettingsTest calls resetTorchDBHelper itself where it
     * needs to.
     */
    @Before
    public void freshPromoDatabase() throws Exception {
        resetTorchDBHelper();
    }

    /** TorchDBHelper keeps one helper per process: each test gets a new one on its own files. */
    static void resetTorchDBHelper() throws Exception {
        // Depends on a private static field named mdbHelper: renaming it makes getDeclaredField
        // throw NoSuchFieldException, and the null target passed to set works only because the
        // field is static.
        Field f = TorchDBHelper.class.getDeclaredField("mdbHelper");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs main-thread work until cond holds (background loads post their results there). */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        // Up to 200 rounds with 25 ms sleeps, so about 5 seconds plus idle time. Idling comes
        // before the check so that results a background load has posted are applied before cond is
        // asked.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not reached");
    }

    /** Launches the manifest's launcher activity and follows it to MainActivity. */
    static MainActivity startToMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest,
        // so this checks the manifest entry as well as the screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The welcome screen's start is only recorded; MainActivity is then built from that same
        // intent so any extras it carries arrive as they would on a device.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Throws ClassCastException when the view with that id is not a TextView, and
     * NullPointerException when the id is absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startReachesMainWithBothPages() throws Exception {
        MainActivity main = startToMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // There must be two pages, and the pager must open on the first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Both pages are built: the calculator's keypad and the bookkeeping rows.
        assertNotNull(main.findViewById(R.id.btn_for_dropdown));
        assertNotNull(main.findViewById(R.id.JZH_1));
        // The first service started must be BackgroundService, started during MainActivity's
        // setup.
        assertEquals("com.velrito.jsq.service.BackgroundService",
                shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchPages() throws Exception {
        MainActivity main = startToMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // right_menu selects page 1, and left_menu below selects page 0.
        main.findViewById(R.id.right_menu).performClick();
        assertEquals(1, pager.getCurrentItem());
        // No pattern set: the bookkeeping page opens without the lock screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.left_menu).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void settingsOpensDrawerAndRowStartsItsScreen() throws Exception {
        MainActivity main = startToMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer must stay closed until the click.
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
        main.findViewById(R.id.iv_settings).performClick();
        // The slide runs in computeScroll, called per drawn frame (Robolectric draws none).
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        ListView list = (ListView) main.findViewById(R.id.lv_settings);
        // Row 4 is inflated through the adapter to check its title; the shadow's performItemClick
        // then clicks position 4 without needing a laid-out row.
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("精品推荐", text(row, R.id.tv_title));
        shadowOf(list).performItemClick(4);
        assertEquals("com.velrito.jsq.activity.AppPushActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popupRowStartsItsScreen() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.iv_more_func).performClick();
        // The popup is not part of the activity's view tree, so it is fetched as the application's
        // latest PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // On the calculator page the bill-only rows are hidden.
        assertEquals(View.GONE, content.findViewById(R.id.tv_chart).getVisibility());
        content.findViewById(R.id.tv_house_loan).performClick();
        // Picking a row must both dismiss the popup and start that row's screen.
        assertFalse(popup.isShowing());
        assertEquals("com.velrito.jsq.activity.MFHouseloanActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billPageAsksForPatternWhenSet() throws Exception {
        // A four-cell pattern is saved before start, so opening the bill page must start the lock
        // screen instead of showing the page.
        new LockPatternUtils(RuntimeEnvironment.getApplication()).saveLockPattern(Arrays.asList(
                new LockPatternView.Cell(0, 0), new LockPatternView.Cell(0, 1),
                new LockPatternView.Cell(0, 2), new LockPatternView.Cell(1, 2)));
        MainActivity main = startToMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        main.findViewById(R.id.right_menu).performClick();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals("com.velrito.jsq.pattern.BlockGesturePasswordActivity", lock.getComponent().getClassName());
        // The test expects 19 in the RQC extra.
        assertEquals(19, lock.getIntExtra("RQC", 0));
        // The lock screen's cancel is shown; it answers result 1, which goes back to the calculator page.
        BlockGesturePasswordActivity block = Robolectric.buildActivity(BlockGesturePasswordActivity.class, lock).setup().get();
        View cancel = block.findViewById(R.id.tv_cancel);
        assertTrue(cancel.isShown());
        cancel.performClick();
        assertEquals(1, shadowOf(block).getResultCode());
        // Robolectric does not return results between activities built by hand, so the cancel
        // result 1 is delivered to main here; main must then switch back to page 0.
        shadowOf(main).receiveResult(lock, 1, null);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void billPageShowsLastBillAndTotals() throws Exception {
        BillDBHelper db = new BillDBHelper(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // Income (kind 1) of 5000.0 one second ago and spending (kind -1) of 120.5 now, so the
        // newest bill is the spending and the balance is 5000.00 − 120.50 = 4879.50.
        db.insert_a_bill(new BillEntity(0, now - 1000, 1, "工资", "in_g_1", "in_g_1", "in_g_1", "", "", "", 5000.0, "", ""));
        db.insert_a_bill(new BillEntity(0, now, -1, "餐饮", "in_g_2", "in_g_2", "in_g_2", "", "", "午餐在公司食堂", 120.5, "", ""));
        final MainActivity main = startToMain();
        // The income line stays empty until the background load has bound its results, so its text
        // marks the end of the load.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(main.getWindow().getDecorView(), R.id.tv_this_month_income).length() > 0;
            }
        });
        View page = main.getWindow().getDecorView();
        assertEquals("餐饮", text(page, R.id.itemText_1));
        assertEquals("支出", text(page, R.id.itemKind_1));
        assertEquals("￥120.50", text(page, R.id.itemValue_1));
        // The note 午餐在公司食堂 has seven characters; the row keeps the first five and adds "...".
        assertTrue(text(page, R.id.itemTime_1).endsWith(" 午餐在公司..."));
        // Both bills carry today's time, so the second row shows 4879.50, and the fourth row shows
        // the same value.
        assertEquals("今天", text(page, R.id.itemText_2));
        assertEquals("￥4879.50", text(page, R.id.itemValue_2));
        assertEquals("￥4879.50", text(page, R.id.itemValue_4));
        assertEquals("本月收入：￥5000.00", text(page, R.id.tv_this_month_income));
        assertEquals("本月支出：￥120.50", text(page, R.id.tv_this_month_expenses));
        assertEquals("本月结余：￥4879.50", text(page, R.id.tv_this_month_balance));
    }

    @Test
    public void billPageLoadEndingAfterTheScreenClosesBindsNothing() throws Exception {
        final List<Runnable> loads = new ArrayList<Runnable>();
        // Loads are collected instead of run, so the activity can be destroyed before any of them
        // finishes.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable load) {
                loads.add(load);
            }
        });
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Runs the held loads after destroy, then idles so their results are delivered. Nothing is
        // asserted, so the test passes as long as nothing throws.
        for (Runnable load : loads) {
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void billPageShowsPlaceholderWithNoBills() throws Exception {
        // No bills are inserted in this test.
        final MainActivity main = startToMain();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(main.getWindow().getDecorView(), R.id.tv_this_month_income).length() > 0;
            }
        });
        View page = main.getWindow().getDecorView();
        // With no bills, row 1 shows a placeholder title and message and an empty amount, and the
        // balance shows 0.00.
        assertEquals("流水账单", text(page, R.id.itemText_1));
        assertTrue(text(page, R.id.itemTime_1).startsWith("您还没有任何消费账单"));
        assertEquals("", text(page, R.id.itemValue_1));
        assertEquals("本月结余：￥0.00", text(page, R.id.tv_this_month_balance));
    }
}
