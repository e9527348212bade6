/*
 * Robolectric tests that drive JiyibiV2Activity the way a user would, through its keypad, category
 * grid, kind popup, dialogs and helper screens, then read back what BillDBHelper stored. Before
 * each test one expense category and one income category are seeded. The helpers build the screen
 * (open, edit), tap views (keys, pickCategory, switchKind) and feed a helper screen's result back
 * (returnFrom). The tests cover expense, income, transfer and borrow/lend kinds, the picked date,
 * editing an existing bill, refusing a zero amount, keypad limits and a comma-decimal locale.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.AddDescActivity;
import com.velrito.jsq.activity.AddObligorActivity;
import com.velrito.jsq.activity.DatePickActivity;
import com.velrito.jsq.activity.JiyibiV2Activity;
import com.velrito.jsq.datepicker.WheelView;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.utils.StringTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Recording a bill on JiyibiV2Activity (J11): expense, income, transfer, borrow/lend, edit. */
@RunWith(RobolectricTestRunner.class)
public class RecordBillTest {

    /**
     * Helper over the application's bill database, made in seedCategories before each test and
     * used both to seed data and to read back saved bills.
     */
    private BillDBHelper db;

    @Before
    public void seedCategories() {
        db = new BillDBHelper(RuntimeEnvironment.getApplication());
        // The first constructor argument is the kind the category belongs to: -1 for expense and 1
        // for income, the same numbers the saved bills carry. The first icon name is what an
        // expense bill stores as its category icon.
        db.insert_a_category(new BillCategoryEntity(-1, 1, "餐饮", "早餐", "out_food_1", "out_food_1_d", "out_food_1_w"));
        db.insert_a_category(new BillCategoryEntity(1, 1, "常用", "工资", "in_g_1", "in_b_1", "in_w_1"));
    }

    private static JiyibiV2Activity open(Intent intent) {
        // setup() runs create, start and resume, so the views exist and take clicks when the test
        // starts.
        return Robolectric.buildActivity(JiyibiV2Activity.class, intent).setup().get();
    }

    private static JiyibiV2Activity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), JiyibiV2Activity.class));
    }

    private static void keys(Activity a, int... ids) {
        // Clicks the ids in the given order, so a run of digit ids types a number the way the
        // keypad would.
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the cell with this name on the first page of the category grid. */
    private static void pickCategory(Activity a, String name) {
        // The pager's first child is taken as the first page of the grid. Items are matched by
        // category name, and a missing name throws so the test fails with a clear message.
        GridView page = (GridView) ((ViewPager) a.findViewById(R.id.myviewpager)).getChildAt(0);
        for (int i = 0; i < page.getCount(); i++) {
            if (((BillCategoryEntity) page.getAdapter().getItem(i)).getName().equals(name)) {
                // A fresh row view for position i is passed, with i also used as the id, because
                // only the click listener is needed.
                page.performItemClick(page.getAdapter().getView(i, null, page), i, i);
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /** Opens the kind popup from the title and taps one of its entries. */
    private static void switchKind(Activity a, int entry) {
        // Tapping the title opens the kind popup; the latest popup window the application recorded
        // is that popup.
        a.findViewById(R.id.fun_holder).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** Runs a helper screen with the given intent, lets it act, and hands its result back. */
    private static void returnFrom(JiyibiV2Activity bill, Activity helper) {
        // The helper screen must already have called finish. The bill screen's queued for-result
        // intent is popped here, which is the same entry the tests only peeked at when they built
        // the helper. Its request code then routes the helper's result code and intent into the
        // bill screen's result handling.
        assertTrue(helper.isFinishing());
        shadowOf(bill).receiveResult(shadowOf(bill).getNextStartedActivityForResult().intent,
                shadowOf(helper).getResultCode(), shadowOf(helper).getResultIntent());
    }

    private int expense(double value) {
        BillEntity old = new BillEntity();
        old.setKind(-1);
        old.setTime(System.currentTimeMillis());
        old.setCategory("早餐");
        old.setValue(value);
        db.insert_a_bill(old);
        // Returns the id of the first bill in the list; the tests call this on an empty table, so
        // that is the bill just inserted.
        return bills().get(0).getId();
    }

    private static JiyibiV2Activity edit(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiyibiV2Activity.class);
        // "ID" picks the bill to load, and "RQC" is the value the screen later sets as its result
        // code, 5 in editLoadsTheBillAndUpdatesIt.
        intent.putExtra("ID", id);
        intent.putExtra("RQC", 5);
        return open(intent);
    }

    private List<BillEntity> bills() {
        return db.getAllBillList();
    }

    @Test
    public void expenseWithCategoryAndNoteIsSavedAndBackedUp() throws Exception {
        // Storage is mounted first because this test expects a backup file under external storage
        // after the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JiyibiV2Activity a = open();
        pickCategory(a, "早餐");
        assertEquals("早餐", text(a, R.id.jz_sum_fl));
        // The keys 1, 2, ., 5 enter 12.5, the value checked after saving.
        keys(a, R.id.digit1_jz, R.id.digit2_jz, R.id.dot_jz, R.id.digit5_jz);

        a.findViewById(R.id.ib_add_desc).performClick();
        // peek leaves the for-result intent queued, so returnFrom can pop the same entry later.
        Intent descIntent = shadowOf(a).peekNextStartedActivityForResult().intent;
        AddDescActivity desc = Robolectric.buildActivity(AddDescActivity.class, descIntent).setup().get();
        ((EditText) desc.findViewById(R.id.et_jd_desc_v)).setText("和同事");
        desc.findViewById(R.id.right_holder).performClick();
        returnFrom(a, desc);
        assertEquals("和同事", text(a, R.id.tv_desc));

        a.findViewById(R.id.ok_jz).performClick();
        assertEquals("记账成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        BillEntity b = bills().get(0);
        assertEquals(-1, b.getKind());
        assertEquals("早餐", b.getCategory());
        assertEquals(12.5, b.getValue(), 1e-9);
        assertEquals("和同事", b.getDesc());
        assertEquals("out_food_1", b.getCategoryIcon());

        File backup = new File(Environment.getExternalStorageDirectory(), "szqdjsq/bill_db_auto_backup");
        // The backup is written after the save returns, so this loop polls up to 100 times with 50
        // ms sleeps, about 5 s in all, idling the main looper between checks so posted work can
        // run.
        for (int i = 0; i < 100 && !backup.exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(backup.length() > 0);
    }

    @Test
    public void datePickedOnItsScreenIsTheBillDate() {
        JiyibiV2Activity a = open();
        a.findViewById(R.id.date_holder).performClick();
        DatePickActivity pick = Robolectric.buildActivity(DatePickActivity.class,
                shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
        ((WheelView) pick.findViewById(R.id.year)).setCurrentItem(2015 - 1990);
        ((WheelView) pick.findViewById(R.id.month)).setCurrentItem(2);
        ((WheelView) pick.findViewById(R.id.day)).setCurrentItem(4);
        pick.findViewById(R.id.btn_date_save).performClick();
        returnFrom(a, pick);
        assertTrue(text(a, R.id.set_sj).startsWith("2015.03.05"));

        // A non-zero amount is typed because a zero amount is refused and nothing would be saved.
        keys(a, R.id.digit7_jz);
        a.findViewById(R.id.ok_jz).performClick();
        // The stored time is formatted in the default time zone and must land on the picked day.
        assertEquals("2015.03.05", new SimpleDateFormat("yyyy.MM.dd").format(new Date(bills().get(0).getTime())));
    }

    @Test
    public void incomeIsSavedWithKindOne() {
        JiyibiV2Activity a = open();
        switchKind(a, R.id.ll_popup_sr);
        assertEquals("收入", text(a, R.id.set_current));
        pickCategory(a, "工资");
        // The keys 3, 0, 0, 0 enter 3000, stored with kind 1 for income.
        keys(a, R.id.digit3_jz, R.id.digit0_jz, R.id.digit0_jz, R.id.digit0_jz);
        a.findViewById(R.id.ok_jz).performClick();

        BillEntity b = bills().get(0);
        assertEquals(1, b.getKind());
        assertEquals("工资", b.getCategory());
        assertEquals(3000, b.getValue(), 1e-9);
    }

    @Test
    public void transferKeepsKindAndAccounts() {
        JiyibiV2Activity a = open();
        switchKind(a, R.id.ll_popup_zz);
        a.findViewById(R.id.rl_zzlx).performClick();
        // In this dialog, tv_dialog_kind_save_cash is the "存钱" choice, and it becomes the bill's
        // category.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_kind_save_cash).performClick();
        assertEquals("存钱", text(a, R.id.tv_zzlx_v));

        a.findViewById(R.id.ll_transferway).performClick();
        Dialog way = ShadowDialog.getLatestDialog();
        ((WheelView) way.findViewById(R.id.month)).setCurrentItem(2);
        way.findViewById(R.id.btn_save).performClick();
        assertEquals("支付宝", text(a, R.id.tv_zzyh_v));

        keys(a, R.id.digit2_jz, R.id.digit0_jz, R.id.digit0_jz);
        a.findViewById(R.id.ok_jz).performClick();

        BillEntity b = bills().get(0);
        // A transfer is stored with kind 0 and its own icon name, not one from the seeded
        // categories.
        assertEquals(0, b.getKind());
        assertEquals("存钱", b.getCategory());
        assertEquals("现金（CNY）", b.getFrom());
        assertEquals("支付宝", b.getTo());
        assertEquals(200, b.getValue(), 1e-9);
        assertEquals("transfer_save_icon", b.getCategoryIcon());
    }

    @Test
    public void lendWithAccountAndObligor() {
        JiyibiV2Activity a = open();
        switchKind(a, R.id.ll_popup_jd);
        a.findViewById(R.id.rl_jdlx).performClick();
        // The borrow/lend dialog reuses the id tv_dialog_kind_save_cash, and here it picks
        // lending: the account row changes to the lend-from label.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_kind_save_cash).performClick();
        assertEquals("借出账户", text(a, R.id.tv_jd_account));

        a.findViewById(R.id.rl_jd_account).performClick();
        ListView accounts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // A null view is passed, so the list's click listener works from the position alone;
        // position 3 is "支付宝".
        accounts.performItemClick(null, 3, 3);
        assertEquals("支付宝", text(a, R.id.tv_jd_account_v));

        a.findViewById(R.id.rl_jd_obligor).performClick();
        AddObligorActivity who = Robolectric.buildActivity(AddObligorActivity.class,
                shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
        ((EditText) who.findViewById(R.id.et_jd_obligor_v)).setText("老王");
        who.findViewById(R.id.iv_save).performClick();
        returnFrom(a, who);

        keys(a, R.id.digit5_jz, R.id.digit0_jz);
        a.findViewById(R.id.ok_jz).performClick();

        BillEntity b = bills().get(0);
        // Lending is stored as kind -2. The account goes into from and the obligor into to.
        assertEquals(-2, b.getKind());
        assertEquals("借出", b.getCategory());
        assertEquals("支付宝", b.getFrom());
        assertEquals("老王", b.getTo());
        assertEquals(50, b.getValue(), 1e-9);
    }

    @Test
    public void editLoadsTheBillAndUpdatesIt() {
        // Seeds one expense of 12 and reopens it in edit mode.
        int id = expense(12);
        JiyibiV2Activity a = edit(id);
        // The loaded amount shows as "12.0", the double's string form. The first key then replaces
        // it, so 8, 0 gives 80 rather than being appended.
        assertEquals("12.0", text(a, R.id.jz_sum_left));
        assertEquals("早餐", text(a, R.id.jz_sum_fl));

        keys(a, R.id.digit8_jz, R.id.digit0_jz);
        a.findViewById(R.id.ok_jz).performClick();

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The result code equals the "RQC" extra of 5 that edit passed in.
        assertEquals(5, shadowOf(a).getResultCode());
        List<BillEntity> all = bills();
        // There is still a single row with the same id, so the save updated the bill in place
        // instead of inserting a new one.
        assertEquals(1, all.size());
        assertEquals(id, all.get(0).getId());
        assertEquals(80, all.get(0).getValue(), 1e-9);
    }

    @Test
    public void editingATransferKeepsItsDate() {
        BillEntity old = new BillEntity();
        old.setKind(0);
        // The time is parsed with the pattern "yyyy.MM.dd HH.mm.ss", including a time of day, so
        // an exact equality check on the stored time would catch any change.
        long day = StringTime.GetLongFromStrWithFmt("2026.12.10 09.30.00", "yyyy.MM.dd HH.mm.ss");
        old.setTime(day);
        old.setCategory("存钱");
        old.setValue(20);
        db.insert_a_bill(old);
        int id = bills().get(0).getId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiyibiV2Activity.class);
        intent.putExtra("ID", id);
        // This intent has "ID" but no "RQC", so it is opened directly instead of through edit.
        JiyibiV2Activity a = open(intent);
        assertEquals("2026/12/10", text(a, R.id.tv_zz_date_v));
        keys(a, R.id.digit3_jz, R.id.digit0_jz);
        a.findViewById(R.id.ok_jz).performClick();

        BillEntity b = bills().get(0);
        assertEquals(30, b.getValue(), 1e-9);
        // After the amount changes, the stored time must be the original millisecond value, not
        // the time of the save.
        assertEquals(day, b.getTime());
    }

    @Test
    public void zeroAmountIsRefused() {
        JiyibiV2Activity a = open();
        // The keys 0, ., 0 form an amount equal to zero.
        keys(a, R.id.digit0_jz, R.id.dot_jz, R.id.digit0_jz);
        a.findViewById(R.id.ok_jz).performClick();

        assertEquals("记账数目不能为0", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the screen open and writes no row.
        assertFalse(a.isFinishing());
        assertTrue(bills().isEmpty());
    }

    @Test
    public void keypadKeepsTwoDecimalsAndNineCharacters() {
        JiyibiV2Activity a = open();
        // With 1, ., 2, 3, 4 the fourth key is dropped, because only two decimal places are kept.
        keys(a, R.id.digit1_jz, R.id.dot_jz, R.id.digit2_jz, R.id.digit3_jz, R.id.digit4_jz);
        assertEquals("1.23", text(a, R.id.jz_sum_left));

        // Four deletes remove "3", "2", "." and "1" in turn, and the display falls back to "0"
        // instead of going empty.
        keys(a, R.id.del_jz, R.id.del_jz, R.id.del_jz, R.id.del_jz);
        assertEquals("0", text(a, R.id.jz_sum_left));
        // Ten taps of 9: nine are kept and the tenth is refused with the maximum-amount toast.
        for (int i = 0; i < 10; i++) {
            keys(a, R.id.digit9_jz);
        }
        assertEquals("999999999", text(a, R.id.jz_sum_left));
        assertEquals("已超出最大记账数额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expenseEditedIntoABorrowIsSavedAsBorrowIn() {
        JiyibiV2Activity a = edit(expense(12));
        switchKind(a, R.id.ll_popup_jd);
        // When an expense is switched to borrow/lend in edit mode, the type starts at borrowing
        // in, not lending out.
        assertEquals("借入", text(a, R.id.tv_jdlx_v));
        keys(a, R.id.digit5_jz, R.id.digit0_jz);
        a.findViewById(R.id.ok_jz).performClick();

        BillEntity b = bills().get(0);
        // Borrowing in is stored as kind 2, the positive counterpart of lending's -2.
        assertEquals(2, b.getKind());
        assertEquals("借入", b.getCategory());
        assertEquals(50, b.getValue(), 1e-9);
    }

    @Test
    public void amountIsSavedUnderACommaDecimalLocale() {
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally to keep the comma-decimal
        // setting from leaking into other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            JiyibiV2Activity a = open();
            keys(a, R.id.digit1_jz, R.id.digit2_jz, R.id.dot_jz, R.id.digit5_jz);
            a.findViewById(R.id.ok_jz).performClick();
            // Under the German locale the decimal mark is a comma, yet the typed 12.5 must still
            // be stored as 12.5.
            assertEquals(12.5, bills().get(0).getValue(), 1e-9);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void firstKeyReplacesALoadedNineCharacterAmount() {
        // 1234567 loads as "1234567.0", which is exactly nine characters, the keypad's limit.
        JiyibiV2Activity a = edit(expense(1234567));
        assertEquals("1234567.0", text(a, R.id.jz_sum_left));
        keys(a, R.id.digit8_jz);
        // The first key replaces the loaded amount instead of being refused by the nine-character
        // limit.
        assertEquals("8", text(a, R.id.jz_sum_left));
    }
}
