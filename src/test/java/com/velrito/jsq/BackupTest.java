/*
 * Robolectric tests of the backup screen and of clearing local bills. Bills go into the database
 * through BillDBHelper, and the activities are built and driven by clicks on buttons, list rows
 * and dialog views. Outcomes are checked through the latest toast, the bill count and the files in
 * the backup folder. External storage is reported as mounted before each test unless a test
 * changes it, and each helper opens and closes its own BillDBHelper so the activities read the
 * same database file.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.SettingJzhActivity;
import com.velrito.jsq.activity.SettingSaveDbActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.velrito.jsq.utils.Fops;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Local backup and restore of bill_db (J17) and clearing the local bills (J18). */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private Context app;

    /**
     * Runs before each test; without a mounted state the backup screen refuses to work, as
     * noExternalStorageSaysSo shows.
     */
    @Before
    public void mount() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Each call adds one bill with the given value; the other arguments are fixed.
     */
    private void addBill(double value) {
        BillDBHelper db = new BillDBHelper(app);
        db.insert_a_bill(System.currentTimeMillis(), 0, "餐饮", 1, 2, 3, value);
        db.dbClose();
    }

    private int billCount() {
        BillDBHelper db = new BillDBHelper(app);
        int n = db.getAllBillList().size();
        db.dbClose();
        return n;
    }

    /** Waits for a LoadingDataTask: its work runs off the main thread, its result is posted back. */
    private static void waitForToast(String text) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about 3 s in all, idling the main looper each round so
        // the posted result and its toast can run.
        for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final assert turns a timeout into a failure that shows the last toast seen.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search of the view tree for the first Button with exactly this text; returns
     * null when none matches, so a missing button fails with a NullPointerException at the click.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static File backupDir() {
        // The folder that both kinds of backup are written to and that the tests inspect.
        return new File(Environment.getExternalStorageDirectory(), "szqdjsq");
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list_view);
    }

    private static SettingSaveDbActivity backupOnce() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views and list
        // exist.
        SettingSaveDbActivity a = Robolectric.buildActivity(SettingSaveDbActivity.class).setup().get();
        button(a.getWindow().getDecorView(), "开始备份").performClick();
        waitForToast("备份成功");
        return a;
    }

    @Test
    public void restoreBringsBackTheBillsOfTheBackup() throws Exception {
        addBill(12.5);
        SettingSaveDbActivity a = backupOnce();
        // One manual backup gives one row.
        assertEquals(1, list(a).getAdapter().getCount());
        addBill(99);
        assertEquals(2, billCount());

        // Restoring the backup that holds only the 12.5 bill drops the 99 bill, so the count goes
        // from 2 back to 1; the toast is read straight after the click, with no waiting.
        list(a).performItemClick(null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_dialog_recover).performClick();
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, billCount());
    }

    @Test
    public void deleteAndDetailsOfABackupAutoBackupCannotBeDeleted() throws Exception {
        addBill(5);
        // Copying the live database under the auto backup name makes a second entry without going
        // through the screen.
        assertEquals("OK", Fops.copyFile(app.getDatabasePath("bill_db").getPath(),
                new File(backupDir(), "bill_db_auto_backup").getPath()));
        SettingSaveDbActivity a = backupOnce();
        assertEquals(2, list(a).getAdapter().getCount());

        // Row 0 is the auto backup here, since its menu hides delete; row 1 is the manual one.
        list(a).performItemClick(null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_dialog_del).getVisibility());

        list(a).performItemClick(null, 1, 1);
        menu.findViewById(R.id.tv_dialog_detail).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        String shown = ((TextView) detail.findViewById(R.id.tv_dialog_filename)).getText().toString();
        assertTrue(shown, shown.startsWith("文件名：bill_db_20"));

        // The same menu dialog object is checked again after the second click, so the test expects
        // the screen to reuse it.
        list(a).performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_dialog_del).getVisibility());
        menu.findViewById(R.id.tv_dialog_del).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(a).getAdapter().getCount());
        // After the delete, only the auto backup file is left in the folder.
        assertEquals(1, backupDir().list().length);
        assertTrue(new File(backupDir(), "bill_db_auto_backup").exists());
    }

    @Test
    public void aLoneManualBackupCanBeDeleted() throws Exception {
        addBill(1);
        SettingSaveDbActivity a = backupOnce();
        list(a).performItemClick(null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        // With no auto backup present, row 0 is the manual backup and offers delete.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_dialog_del).getVisibility());
    }

    @Test
    public void aTapOnTheCloseWordClosesTheBackupMenu() throws Exception {
        addBill(1);
        SettingSaveDbActivity a = backupOnce();
        list(a).performItemClick(null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the word has a real position and size for the
        // touches.
        shadowOf(Looper.getMainLooper()).idle();
        View close = menu.findViewById(R.id.iv_cancel);
        ViewGroup bar = (ViewGroup) close.getParent();
        // The close word is the sibling right after the cancel icon.
        TextView word = (TextView) bar.getChildAt(bar.indexOfChild(close) + 1);
        assertEquals("关闭", word.getText().toString());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The touch point is the centre of the word in window coordinates, sent through the decor
        // view so normal hit testing finds it.
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        menu.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
    }

    @Test
    public void noExternalStorageSaysSo() {
        // Overrides the mounted state set in mount().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SettingSaveDbActivity a = Robolectric.buildActivity(SettingSaveDbActivity.class).setup().get();
        button(a.getWindow().getDecorView(), "开始备份").performClick();
        assertEquals("您的手机没有SD卡，不能进入本地备份！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The screen refuses before doing anything, so the backup folder is never created.
        assertFalse(backupDir().exists());
    }

    @Test
    public void clearLocalDataEmptiesBillsKeepsCategories() throws Exception {
        BillDBHelper db = new BillDBHelper(app);
        db.insert_a_category(new BillCategoryEntity(0, 1, 1, "餐饮", "早餐", "a", "b", "c"));
        // Category count before clearing, compared at the end.
        int categories = db.getCategoryList(0).size();
        db.dbClose();
        addBill(8);

        SettingJzhActivity settings = Robolectric.buildActivity(SettingJzhActivity.class).setup().get();
        // Row 3 of the settings list must be the clear item, so a reordered list fails here rather
        // than clicking the wrong row.
        assertEquals("清除本地数据", list(settings).getAdapter().getItem(3));
        list(settings).performItemClick(null, 3, 3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btnSure).performClick();
        waitForToast("已清除");

        // Bills are gone while the category count is unchanged.
        assertEquals(0, billCount());
        db = new BillDBHelper(app);
        assertEquals(categories, db.getCategoryList(0).size());
        db.dbClose();
    }
}
