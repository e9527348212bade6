/*
 * Covers category management in MoreCategoryActivity and how it feeds JiyibiV2Activity, the bill
 * entry screen. seed() writes two main categories and three sub-categories before each test. Most
 * tests open MoreCategoryActivity for kind -1, pick a mode with btn_add, btn_modify, btn_del,
 * btn_sel or btn_order, act on a grid item, and then check both BillDBHelper and the grid
 * adapter's list. Dialogs and popups are reached through Robolectric's latest-dialog and
 * latest-popup trackers. Two tests build the bill screen to check that a picked category, or a
 * change to the common set, reaches it.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.JiyibiV2Activity;
import com.velrito.jsq.activity.MoreCategoryActivity;
import com.velrito.jsq.adapter.SubCategoryGridAdapter;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.entity.BillMainCategoryEntity;

import org.junit.Before;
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

/** Category management on MoreCategoryActivity (J15) and the pick back to the bill screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Made fresh in seed() for each test; the assertions read categories and bills straight from
     * it.
     */
    private BillDBHelper db;

    @Before
    public void seed() {
        db = new BillDBHelper(RuntimeEnvironment.getApplication());
        // The main categories go in before the sub-categories that name them.
        db.insert_a_main_category(new BillMainCategoryEntity("餐饮", 0, -1));
        db.insert_a_main_category(new BillMainCategoryEntity("交通", 0, -1));
        // The second argument is 1 for 早餐 and 午餐 and 0 for 公交; the common-set tests rely on
        // exactly 早餐 and 午餐 starting as common, in that order.
        db.insert_a_category(new BillCategoryEntity(-1, 1, "餐饮", "早餐", "out_food_1", "out_food_1_d", "out_food_1_w"));
        db.insert_a_category(new BillCategoryEntity(-1, 1, "餐饮", "午餐", "out_food_2", "out_food_2_d", "out_food_2_w"));
        db.insert_a_category(new BillCategoryEntity(-1, 0, "交通", "公交", "out_traffics_1", "out_traffics_d_1", "out_traffics_w_1"));
    }

    private static MoreCategoryActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MoreCategoryActivity.class);
        // Kind -1 matches the first argument given to each seeded sub-category.
        i.putExtra("kind", -1);
        return Robolectric.buildActivity(MoreCategoryActivity.class, i).setup().get();
    }

    private static GridView grid(MoreCategoryActivity a) {
        return (GridView) a.findViewById(R.id.grid_sub_category);
    }

    /**
     * The item view is built through the adapter and the click goes by position, so this works
     * whether or not the view has been laid out; the id passed equals the position.
     */
    private static void tapItem(AdapterView<?> v, int position) {
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
    }

    /**
     * Matches the display name in either adapter: a BillCategoryEntity by getName, any other item
     * cast to BillMainCategoryEntity and read by getCategory; if no item matches, an
     * AssertionError names the missing one.
     */
    private static int indexOf(AdapterView<?> v, String name) {
        for (int i = 0; i < v.getCount(); i++) {
            Object o = v.getAdapter().getItem(i);
            String n = o instanceof BillCategoryEntity ? ((BillCategoryEntity) o).getName()
                    : ((BillMainCategoryEntity) o).getCategory();
            if (n.equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /**
     * Keeps the names in order, so whole lists compare as strings such as "[早餐, 午餐]".
     */
    private static List<String> names(List<BillCategoryEntity> list) {
        List<String> n = new ArrayList<String>();
        for (BillCategoryEntity c : list) {
            n.add(c.getName());
        }
        return n;
    }

    @Test
    public void pickedCategoryComesBackToTheBillScreen() {
        JiyibiV2Activity bill = Robolectric.buildActivity(JiyibiV2Activity.class).setup().get();
        // Child 0 of the ViewPager is the first grid page, which holds the 更多 entry.
        GridView page = (GridView) ((ViewPager) bill.findViewById(R.id.myviewpager)).getChildAt(0);
        tapItem(page, indexOf(page, "更多"));
        // The bill screen starts the category screen for a result, and that recorded intent is
        // reused to build it.
        Intent toMore = shadowOf(bill).getNextStartedActivityForResult().intent;
        assertEquals(-1, toMore.getIntExtra("kind", 0));

        MoreCategoryActivity more = Robolectric.buildActivity(MoreCategoryActivity.class, toMore).setup().get();
        ListView mains = (ListView) more.findViewById(R.id.list_main_category);
        // Clicks the name view inside the main-category row rather than the row itself.
        mains.getAdapter().getView(indexOf(mains, "交通"), null, mains).findViewById(R.id.tv_name).performClick();
        tapItem(grid(more), indexOf(grid(more), "公交"));
        assertTrue(more.isFinishing());
        // In the default mode, tapping a sub-category returns it with result code 3 and finishes
        // the activity.
        assertEquals(3, shadowOf(more).getResultCode());

        // Delivers the result to the bill screen as if the launched activity had returned it.
        shadowOf(bill).receiveResult(toMore, 3, shadowOf(more).getResultIntent());
        assertEquals("公交", ((TextView) bill.findViewById(R.id.jz_sum_fl)).getText().toString());
        // One digit and ok save a bill that carries the returned name and the category's gray icon
        // id.
        bill.findViewById(R.id.digit9_jz).performClick();
        bill.findViewById(R.id.ok_jz).performClick();
        BillEntity saved = db.getAllBillList().get(0);
        assertEquals("公交", saved.getCategory());
        assertEquals("out_traffics_1", saved.getCategoryIcon());
    }

    @Test
    public void addCategoryWithMainCategoryAndIcon() {
        MoreCategoryActivity a = open();
        a.findViewById(R.id.btn_add).performClick();
        tapItem(grid(a), indexOf(grid(a), "添加"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // With the name still empty, confirming only shows the toast.
        dialog.findViewById(R.id.btn_adctgr_sure).performClick();
        assertEquals("分类名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_adctgr_content)).setText("宵夜");
        dialog.findViewById(R.id.ib_pull_down_category).performClick();
        ListView mains = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_category);
        // The main category is picked in one popup list and the icon in a second popup grid, each
        // opened from the dialog.
        tapItem(mains, indexOf(mains, "餐饮"));
        dialog.findViewById(R.id.ib_pull_down_category_icon).performClick();
        GridView icons = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_category_icon);
        // Per the assertions below, icon position 3 stores the out_shopping_1 family, with its
        // gray, _d and _w names saved together.
        tapItem(icons, 3);
        dialog.findViewById(R.id.btn_adctgr_sure).performClick();

        // Keeps the last match; if the add never reached the database, added stays null and
        // getGrayId throws.
        BillCategoryEntity added = null;
        for (BillCategoryEntity c : db.getCategoryList(-1, "餐饮")) {
            if (c.getName().equals("宵夜")) {
                added = c;
            }
        }
        assertEquals("out_shopping_1", added.getGrayId());
        assertEquals("out_shopping_d_1", added.getBlackIcon());
        assertEquals("out_shopping_w_1", added.getWhiteIcon());
        assertEquals(0, added.getCommon());
        assertTrue(names(((SubCategoryGridAdapter) grid(a).getAdapter()).getList())
                .contains("宵夜"));
    }

    @Test
    public void renameCategoryRenamesItsBillsOfItsKindOnly() {
        // The same entity is inserted twice, once as kind -1 with value 6 and once as kind 1 with
        // value 300, so both bills are named 早餐.
        BillEntity b = new BillEntity();
        b.setKind(-1);
        b.setCategory("早餐");
        b.setValue(6);
        db.insert_a_bill(b);
        b.setKind(1);
        b.setValue(300);
        db.insert_a_bill(b);

        MoreCategoryActivity a = open();
        a.findViewById(R.id.btn_modify).performClick();
        tapItem(grid(a), indexOf(grid(a), "早餐"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.et_adctgr_content);
        assertEquals("早餐", name.getText().toString());
        name.setText("早点");
        dialog.findViewById(R.id.btn_adctgr_sure).performClick();

        // The renamed entry keeps its place ahead of 午餐.
        assertEquals("[早点, 午餐]", names(db.getCategoryList(-1, "餐饮")).toString());
        for (BillEntity bill : db.getAllBillList()) {
            // Only the kind -1 bill follows the rename; the kind 1 bill keeps 早餐.
            assertEquals(bill.getKind() == -1 ? "早点" : "早餐", bill.getCategory());
        }
    }

    @Test
    public void deleteCategoryAsksFirstAndMovesItsBillsToGeneral() {
        BillEntity b = new BillEntity();
        b.setKind(-1);
        b.setCategory("午餐");
        b.setValue(20);
        db.insert_a_bill(b);

        MoreCategoryActivity a = open();
        a.findViewById(R.id.btn_del).performClick();
        tapItem(grid(a), indexOf(grid(a), "午餐"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog only asks: until its sure button is clicked, both categories remain.
        assertEquals("[早餐, 午餐]", names(db.getCategoryList(-1, "餐饮")).toString());
        ask.findViewById(R.id.btn_delctgr_sure).performClick();

        assertEquals("[早餐]", names(db.getCategoryList(-1, "餐饮")).toString());
        // The bill that used the deleted category is kept and moved to 一般.
        assertEquals("一般", db.getAllBillList().get(0).getCategory());
        assertFalse(names(((SubCategoryGridAdapter) grid(a).getAdapter()).getList())
                .contains("午餐"));
    }

    @Test
    public void toggledOutOfCommonLeavesTheBillScreen() {
        MoreCategoryActivity a = open();
        a.findViewById(R.id.btn_sel).performClick();
        tapItem(grid(a), indexOf(grid(a), "午餐"));
        // In select mode a tap toggles the common flag, so 午餐 leaves the common list and 早餐 stays.
        assertEquals("[早餐]", names(db.getCommonCategoryList(-1)).toString());

        // A new bill screen reads the common set from the database, so the toggle shows up there.
        JiyibiV2Activity bill = Robolectric.buildActivity(JiyibiV2Activity.class).setup().get();
        GridView page = (GridView) ((ViewPager) bill.findViewById(R.id.myviewpager)).getChildAt(0);
        assertEquals(3, page.getCount()); // 一般, 早餐, 更多
    }

    @Test
    public void dragReordersTheCommonSet() {
        MoreCategoryActivity a = open();
        a.findViewById(R.id.btn_order).performClick();
        GridView g = grid(a);
        // Idling the looper lets the grid lay out its cells; getChildAt returns nothing for cells
        // not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View first = g.getChildAt(0);
        View second = g.getChildAt(1);
        // Centres of the first two cells, in the grid's own coordinates, because events are
        // dispatched to the grid.
        float x0 = first.getLeft() + first.getWidth() / 2f, y0 = first.getTop() + first.getHeight() / 2f;
        float x1 = second.getLeft() + second.getWidth() / 2f, y1 = second.getTop() + second.getHeight() / 2f;

        long t = SystemClock.uptimeMillis();
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // 150 ms of looper time pass between down and move, so tasks the press posted with a delay
        // run before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x1, y1, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x1, y1, 0));

        // Dropping the first cell on the second swaps their order in the stored common set.
        assertEquals("[午餐, 早餐]", names(db.getCommonCategoryList(-1)).toString());
    }
}
