/*
 * Robolectric tests of the gesture-password flows, using the application's real stored pattern and
 * preferences. Patterns A and B are drawn as synthesized touches on LockPatternView, or saved
 * directly through LockPatternUtils when a test needs one already set. Screens are chained by
 * capturing the Intent each one starts. Result codes 15 and 16 are checked on the lock screens and
 * fed back to the settings screen with receiveResult, which then shows or hides its 修改密码 row.
 * Failure counts live in PreferenceUtils, and the safety question and answer live in
 * LockerPreference.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.SettingJzhActivity;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.pattern.BlockGesturePasswordActivity;
import com.velrito.jsq.pattern.ChangeGesturePasswordActivity;
import com.velrito.jsq.pattern.CreateGesturePasswordActivity;
import com.velrito.jsq.pattern.InitGesturePasswordActivity;
import com.velrito.jsq.utils.GlobalConsts;
import com.velrito.jsq.utils.LockPatternUtils;
import com.velrito.jsq.utils.LockerPreference;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.view.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Gesture-password lock (J16): set, unlock, lockout, change, turn off, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * Cells are numbered row by row, so cell k sits at row k / 3 and column k % 3. A goes across
     * the top row and down the right column, while B goes up the left column and then to the
     * centre.
     */
    private static final int[] A = {0, 1, 2, 5, 8};
    private static final int[] B = {6, 3, 0, 4};

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Drags a finger over the cells (numbered 0..8 by rows) of the pattern view. */
    private static void draw(Activity a, int viewId, int... cells) {
        LockPatternView v = (LockPatternView) a.findViewById(viewId);
        // A view that has not been laid out has width 0, which would put every cell at the origin.
        // It is forced to a 300×300 layout so the cell centres are distinct.
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 300, 300);
        }
        float cw = (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 3f;
        float ch = (v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Each touch lands at a cell's centre: padding plus cell size × (index + 0.5). With no
            // padding, cell 5 (row 1, column 2) is at x = 250, y = 150.
            float x = v.getPaddingLeft() + cw * (cells[i] % 3 + 0.5f);
            float y = v.getPaddingTop() + ch * (cells[i] / 3 + 0.5f);
            // The first cell is pressed, later cells are moved onto 10 ms apart, and the finger
            // lifts on the last cell, which completes the pattern.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
            if (i == cells.length - 1) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs whatever the view or screen posted in response to the finished pattern before the
        // test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<LockPatternView.Cell> cells(int... idx) {
        List<LockPatternView.Cell> list = new ArrayList<LockPatternView.Cell>();
        for (int i : idx) {
            // Uses the same numbering as draw, giving Cell(row, column).
            list.add(new LockPatternView.Cell(i / 3, i % 3));
        }
        return list;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickRow(Activity a, String title) {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                // Clicking by position lets tests find rows by title, because the adapter's items
                // are the row titles.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean hasRow(Activity a, String title) {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void setPattern(int... idx) {
        // Stores the pattern directly so a test can begin with the lock already set.
        new LockPatternUtils(app()).saveLockPattern(cells(idx));
    }

    @Test
    public void settingsTurnOnDrawsTwiceThenAsksQuestion() {
        SettingJzhActivity settings = start(SettingJzhActivity.class, null);
        // With no pattern saved, settings offers no change-password row.
        assertFalse(hasRow(settings, "修改密码"));
        clickRow(settings, "密码保护");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(InitGesturePasswordActivity.class.getName(), next.getComponent().getClassName());

        InitGesturePasswordActivity init = start(InitGesturePasswordActivity.class, next);
        draw(init, R.id.gesturepwd_init_lockview, A);
        assertEquals("请再次绘制手势密码", text(init, R.id.gesturepwd_init_text));
        draw(init, R.id.gesturepwd_init_lockview, A);

        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        ((Spinner) question.findViewById(R.id.sp_safequestion)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) question.findViewById(R.id.et_safequestion)).setText("上海");
        question.findViewById(R.id.bt_submit).performClick();

        // Submitting the question finishes the init screen with result code 15 and saves the
        // pattern, question and answer.
        assertEquals(15, shadowOf(init).getResultCode());
        assertTrue(init.isFinishing());
        assertTrue(new LockPatternUtils(app()).checkPattern(cells(A)));
        assertEquals(GlobalConsts.QUESTIONS[2], LockerPreference.getInstance(app()).getQuestion());
        assertEquals("上海", LockerPreference.getInstance(app()).getAnswer());

        // Handing code 15 back to settings makes the change-password row appear.
        shadowOf(settings).receiveResult(next, 15, null);
        assertTrue(hasRow(settings, "修改密码"));
    }

    @Test
    public void initStartsOverWhenSecondDrawingDiffers() {
        InitGesturePasswordActivity init = start(InitGesturePasswordActivity.class, null);
        draw(init, R.id.gesturepwd_init_lockview, A);
        // A second drawing that differs from the first resets the flow, and no question dialog
        // opens.
        draw(init, R.id.gesturepwd_init_lockview, B);
        assertEquals("两次绘制不一致，请重新绘制", text(init, R.id.gesturepwd_init_text));
        assertNull(ShadowDialog.getLatestDialog());
        // the next drawing counts as a first one again
        draw(init, R.id.gesturepwd_init_lockview, B);
        assertEquals("请再次绘制手势密码", text(init, R.id.gesturepwd_init_text));
        assertTrue(new LockPatternUtils(app()).savedPatternExists());
    }

    @Test
    public void unlockRefusesAndCountsWrongPatternAcceptsRightOne() {
        setPattern(A);
        BlockGesturePasswordActivity block = start(BlockGesturePasswordActivity.class, null);
        draw(block, R.id.gesturepwd_unlock_lockview, B);
        // One wrong pattern leaves 4 of 5 attempts, and the failure count is stored.
        assertEquals("绘制错啦，请重试（还有4次机会）", text(block, R.id.gesturepwd_unlock_text));
        assertEquals(1, PreferenceUtils.getInstance(app()).getLockFailedAttemptsCount());
        assertFalse(block.isFinishing());

        draw(block, R.id.gesturepwd_unlock_lockview, A);
        assertTrue(block.isFinishing());
        // The right pattern resets the count to 0 and clears needCheckLock.
        assertEquals(0, PreferenceUtils.getInstance(app()).getLockFailedAttemptsCount());
        assertFalse(APP.getInstance().needCheckLock);
    }

    @Test
    public void fifthFailureLocksTheViewForAMinute() {
        setPattern(A);
        BlockGesturePasswordActivity block = start(BlockGesturePasswordActivity.class, null);
        for (int i = 0; i < 5; i++) {
            draw(block, R.id.gesturepwd_unlock_lockview, B);
        }
        assertEquals("全错啦，请选择忘记密码吧", ShadowToast.getTextOfLatestToast());
        // After the fifth failure the view is disabled, so drawing the right pattern does not
        // unlock.
        assertFalse(block.findViewById(R.id.gesturepwd_unlock_lockview).isEnabled());
        draw(block, R.id.gesturepwd_unlock_lockview, A);
        assertFalse(block.isFinishing());

        // Advancing past the one-minute lockout re-enables the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(63));
        draw(block, R.id.gesturepwd_unlock_lockview, A);
        assertTrue(block.isFinishing());
    }

    @Test
    public void changeAsksOldPatternThenNewTwice() {
        setPattern(A);
        SettingJzhActivity settings = start(SettingJzhActivity.class, null);
        clickRow(settings, "修改密码");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangeGesturePasswordActivity.class.getName(), next.getComponent().getClassName());

        ChangeGesturePasswordActivity change = start(ChangeGesturePasswordActivity.class, next);
        draw(change, R.id.gesturepwd_change_lockview, B);
        // A wrong old pattern keeps the screen asking for it.
        assertEquals("原手势密码错误，请重试", text(change, R.id.gesturepwd_change_text));
        draw(change, R.id.gesturepwd_change_lockview, A);
        assertEquals("请绘制新手势密码", text(change, R.id.gesturepwd_change_text));
        // The new pattern is drawn twice to confirm it; the screen then finishes with B replacing
        // A.
        draw(change, R.id.gesturepwd_change_lockview, B);
        draw(change, R.id.gesturepwd_change_lockview, B);

        assertTrue(change.isFinishing());
        assertTrue(new LockPatternUtils(app()).checkPattern(cells(B)));
        assertFalse(new LockPatternUtils(app()).checkPattern(cells(A)));
    }

    @Test
    public void turningOffAsksThePatternThenClearsIt() {
        setPattern(A);
        SettingJzhActivity settings = start(SettingJzhActivity.class, null);
        clickRow(settings, "密码保护");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BlockGesturePasswordActivity.class.getName(), next.getComponent().getClassName());

        BlockGesturePasswordActivity block = start(BlockGesturePasswordActivity.class, next);
        draw(block, R.id.gesturepwd_unlock_lockview, A);
        // Drawing the stored pattern from settings returns code 16.
        assertEquals(16, shadowOf(block).getResultCode());

        shadowOf(settings).receiveResult(next, 16, null);
        // After code 16 is handled, the stored pattern still exists, but the change row is hidden.
        assertTrue(new LockPatternUtils(app()).savedPatternExists());
        assertFalse(hasRow(settings, "修改密码"));
    }

    @Test
    public void forgottenPatternWithRightAnswerSetsANewOne() {
        setPattern(A);
        LockerPreference.getInstance(app()).setQuestion(GlobalConsts.QUESTIONS[0]);
        LockerPreference.getInstance(app()).setAnswer("王芳");
        BlockGesturePasswordActivity block = start(BlockGesturePasswordActivity.class, null);
        block.findViewById(R.id.tv_forget_pwd).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals(GlobalConsts.QUESTIONS[0],
                ((TextView) answer.findViewById(R.id.tv_answerquestion_question)).getText().toString());

        ((EditText) answer.findViewById(R.id.et_safequestion)).setText("李明");
        answer.findViewById(R.id.bt_submit).performClick();
        // A wrong answer only shows a toast and starts nothing.
        assertEquals("答案不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(block).getNextStartedActivity());

        ((EditText) answer.findViewById(R.id.et_safequestion)).setText("王芳");
        answer.findViewById(R.id.bt_submit).performClick();
        // The right answer opens the create screen, where two matching drawings save B.
        Intent next = shadowOf(block).getNextStartedActivity();
        assertEquals(CreateGesturePasswordActivity.class.getName(), next.getComponent().getClassName());

        CreateGesturePasswordActivity create = start(CreateGesturePasswordActivity.class, next);
        draw(create, R.id.gesturepwd_create_lockview, B);
        draw(create, R.id.gesturepwd_create_lockview, B);
        assertTrue(create.isFinishing());
        assertTrue(new LockPatternUtils(app()).checkPattern(cells(B)));
    }
}
