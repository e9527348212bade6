/*
 * Exercises the main screen's calculator page, its history screen, FunctionActivity and
 * CalculatorForJizhangActivity by clicking key views and reading the display and history fields.
 * Results are checked both on screen and in the rows CalHistoryDBHelper returns, which shows which
 * evaluations get saved. The history test links two screens: a drag on the calculator page records
 * a start of the history activity, that activity is built from the recorded intent, and its result
 * intent is passed back by hand to the page's onActivityResult.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewSwitcher;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.CalculatorForJizhangActivity;
import com.velrito.jsq.activity.CalculatorHistoryActivity;
import com.velrito.jsq.activity.FunctionActivity;
import com.velrito.jsq.activity.MainActivity;
import com.velrito.jsq.db.CalHistoryDBHelper;
import com.velrito.jsq.entity.CalculatorHistoryModel;
import com.velrito.jsq.fragement.JSQFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The calculator page, its history screen, the function calculator and the bookkeeping calculator. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Clicks each id in order through performClick, so the listeners run synchronously, one press
     * after another.
     */
    private static void keys(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
    }

    /**
     * The display is a ViewSwitcher of EditTexts, and only its current child holds the live
     * expression or result.
     */
    private static String display(View root) {
        return ((EditText) ((ViewSwitcher) root.findViewById(R.id.display)).getCurrentView()).getText().toString();
    }

    private static String his(View root) {
        return ((EditText) root.findViewById(R.id.hisdisplay)).getText().toString();
    }

    /**
     * A new helper on each call, so the list reflects the rows written up to that point.
     */
    private static List<CalculatorHistoryModel> saved() {
        return new CalHistoryDBHelper(RuntimeEnvironment.getApplication()).getAllCalHistory();
    }

    /** The calculator page of the main screen. */
    private static JSQFragment jsqPage(MainActivity main) {
        // Searches the fragments already attached to the manager, so MainActivity must be set up
        // first; if none is a JSQFragment, an AssertionError is thrown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JSQFragment) {
                return (JSQFragment) f;
            }
        }
        throw new AssertionError("no calculator page");
    }

    @Test
    public void keypadComputesAndSavesEachResult() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = jsqPage(host).getView();
        // Multiplication binds first: 12 + 30 × 2 = 12 + 60 = 72.
        keys(v, R.id.digit1, R.id.digit2, R.id.plus, R.id.digit3, R.id.digit0, R.id.mul, R.id.digit2, R.id.equal);
        assertEquals("72", display(v));
        assertEquals("12+30×2", his(v));
        // a digit after a result starts a new calculation
        keys(v, R.id.digit7, R.id.div, R.id.digit2, R.id.equal);
        assertEquals("3.5", display(v));
        // an operator goes on from the result; the bracket key closes the open bracket
        keys(v, R.id.mul, R.id.parent, R.id.digit1, R.id.minus, R.id.digit3, R.id.parent, R.id.equal);
        assertEquals("−7", display(v));
        assertEquals("3.5×(1−3)", his(v));
        // "=" again on the result saves nothing more
        keys(v, R.id.equal);
        assertEquals("−7", display(v));

        // Rows come back newest first, so index 2 is the first calculation and index 1 is the 3.5
        // result; the repeated "=" added none.
        List<CalculatorHistoryModel> rows = saved();
        assertEquals(3, rows.size());
        assertEquals("12+30×2", rows.get(2).get_process());
        assertEquals("72", rows.get(2).get_result());
        assertEquals("3.5", rows.get(1).get_result());
    }

    @Test
    public void syntaxErrorShowsErrorAndNextInputWorks() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = jsqPage(host).getView();
        // 7× has nothing after its operator, so it cannot be evaluated; the display shows 错误 and
        // no row is saved.
        keys(v, R.id.digit7, R.id.mul, R.id.equal);
        assertEquals("错误", display(v));
        assertEquals(0, saved().size());
        keys(v, R.id.digit2, R.id.plus, R.id.digit3, R.id.equal);
        assertEquals("5", display(v));
        assertEquals(1, saved().size());
        // delete removes the last character, clear empties the display
        keys(v, R.id.plus, R.id.digit4, R.id.del);
        assertEquals("5+", display(v));
        keys(v, R.id.clear);
        assertEquals("", display(v));
    }

    @Test
    public void historyScreenUseDeleteClear() {
        CalHistoryDBHelper db = new CalHistoryDBHelper(RuntimeEnvironment.getApplication());
        // 6×7 is inserted last, so it is the newest entry and the first row of the history list.
        db.insertACalculator("1+1", "2");
        db.insertACalculator("6×7", "42");

        // a downward drag from btn_for_dropdown of a little more than its screen y opens the history
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSQFragment page = jsqPage(host);
        View drop = page.getView().findViewById(R.id.btn_for_dropdown);
        page.getView().findViewById(R.id.iv_calculator_i_know).performClick();
        int[] at = new int[2];
        drop.getLocationOnScreen(at);
        // The touch starts one pixel below the button's top edge in screen coordinates, and the
        // move goes down by 1.1 times that y.
        float x = at[0] + drop.getWidth() / 2f, y = at[1] + 1;
        View screen = host.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + y * 1.1f, 0));
        // Robolectric records the started intent without launching the activity, so the test
        // checks the intent and then builds the activity from it.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CalculatorHistoryActivity.class.getName(), open.getComponent().getClassName());

        CalculatorHistoryActivity a = Robolectric.buildActivity(CalculatorHistoryActivity.class, open).setup().get();
        ListView list = (ListView) a.findViewById(R.id.hislist);
        assertEquals(2, list.getAdapter().getCount());
        // "use" on the newest row returns it, and the calculator page takes it back
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        popupButton(R.id.btn_use).performClick();
        assertTrue(a.isFinishing());
        Intent data = shadowOf(a).getResultIntent();
        // The result carries the process and result under code 17, and the test hands it to the
        // page with that same code as the request code.
        assertEquals(17, shadowOf(a).getResultCode());
        assertEquals("6×7", data.getStringExtra("process"));
        page.onActivityResult(17, 17, data);
        assertEquals("42", display(page.getView()));
        assertEquals("6×7", his(page.getView()));

        // A second instance built without the intent; row 1 is now 1+1, and deleting it leaves 42
        // as the only saved result.
        a = Robolectric.buildActivity(CalculatorHistoryActivity.class).setup().get();
        list = (ListView) a.findViewById(R.id.hislist);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        popupButton(R.id.btn_del).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("42", saved().get(0).get_result());

        // Clearing empties the table and swaps the list for the no-content view.
        a.findViewById(R.id.img_clearhis).performClick();
        assertEquals(0, saved().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_content).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * The row menu's buttons sit in a PopupWindow taken from the shadow application; assertNotNull
     * fails early if the click opened none.
     */
    private static View popupButton(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void functionKeys() {
        Activity a = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        View v = a.getWindow().getDecorView();
        // the bracket left open at "=" is closed
        keys(v, R.id.sin, R.id.pi, R.id.div_func, R.id.digit2_func, R.id.equal_func);
        assertEquals("1", display(v));
        assertEquals("sin(π÷2)", his(v));
        // 2 to the power 10 = 1024, 5! = 120, and lg 1000 = 3 in base 10.
        keys(v, R.id.digit2_func, R.id.power, R.id.digit1_func, R.id.digit0_func, R.id.equal_func);
        assertEquals("1024", display(v));
        keys(v, R.id.digit5_func, R.id.factorial, R.id.equal_func);
        assertEquals("120", display(v));
        keys(v, R.id.lg, R.id.digit1_func, R.id.digit0_func, R.id.digit0_func, R.id.digit0_func, R.id.equal_func);
        assertEquals("3", display(v));
        // a long press on cos gives its inverse
        keys(v, R.id.del_func);
        assertEquals("", display(v));
        // After the long press, the cos key enters its inverse: arccos(1) = 0.
        v.findViewById(R.id.cos).performLongClick();
        keys(v, R.id.digit1_func, R.id.equal_func);
        assertEquals("0", display(v));
        // Five evaluations, each saved once.
        assertEquals(5, saved().size());
    }

    @Test
    public void bookkeepingCalculatorReturnsItsResult() {
        Activity a = Robolectric.buildActivity(CalculatorForJizhangActivity.class).setup().get();
        View v = a.getWindow().getDecorView();
        // 12 × 3.5 = 42; ok returns it in the "result" extra under result code 22 and finishes the
        // activity.
        keys(v, R.id.digit1, R.id.digit2, R.id.mul, R.id.digit3, R.id.dot, R.id.digit5, R.id.btn_ok);
        assertEquals(22, shadowOf(a).getResultCode());
        assertEquals("42", shadowOf(a).getResultIntent().getStringExtra("result"));
        assertTrue(a.isFinishing());
    }
}
