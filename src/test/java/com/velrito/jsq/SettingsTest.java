/*
 * Robolectric tests that drive the settings screens as a user would and check what each one shows,
 * keeps or sends. The theme test relies on the choice being stored, because new instances of other
 * screens, a restarted MainActivity and a new skin screen must all show the blue pick. The
 * feedback tests start StubServer, whose list of received forms is shared by the whole JVM, and
 * poll the advise_* preferences until the send callback has run. The share tests read what the
 * share calls wrote to the log under the WXAPI and Tencent tags.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.IssueAnswerActivity;
import com.velrito.jsq.activity.MainActivity;
import com.velrito.jsq.activity.SettingAboutUsActivity;
import com.velrito.jsq.activity.SettingAdviseActivity;
import com.velrito.jsq.activity.SettingCheckNewVersionActivity;
import com.velrito.jsq.activity.SettingCommonIssueActivity;
import com.velrito.jsq.activity.SettingShareActivity;
import com.velrito.jsq.activity.SettingSkinActivity;
import com.velrito.jsq.entity.Const;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.view.SharePop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the top bar's colour and throws ClassCastException if that bar's background is
     * anything but a plain ColorDrawable, so a theme drawn as a gradient or an image would need a
     * different check.
     */
    private static int barColour(Activity a) {
        return ((ColorDrawable) a.findViewById(R.id.panel_top_bar).getBackground()).getColor();
    }

    /** Clicks the share button labelled with the text. */
    private static void tap(Activity a, String label) {
        // findViewsWithText matches views whose text contains the label, ignoring case, so a
        // shorter label such as "QQ" would also hit "QQ好友". The parent of the first match is
        // clicked because the label sits inside the clickable share item, and no match throws
        // IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<View>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    @Test
    public void themeChoiceIsKeptAndUsedByOtherScreens() {
        // MainActivity is set up first and then paused and stopped, so that after the theme
        // changes, restart().start().resume() can bring the same instance back and check that it
        // applies the new colour again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        SettingSkinActivity skin = Robolectric.buildActivity(SettingSkinActivity.class).setup().get();
        // Red is expected to be marked while no theme has been picked in this test.
        assertEquals(View.VISIBLE, skin.findViewById(R.id.iv_theme_red_selected).getVisibility());

        skin.findViewById(R.id.ll_theme_blue).performClick();
        assertEquals(View.VISIBLE, skin.findViewById(R.id.iv_theme_blue_selected).getVisibility());
        // One click moves the mark: blue becomes visible, and red is hidden with INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, skin.findViewById(R.id.iv_theme_red_selected).getVisibility());

        int blue = skin.getResources().getColor(R.color.bg_color_topbar_theme_blue);
        // The about screen is built after the click, so its blue bar shows that the choice is read
        // when a screen starts.
        SettingAboutUsActivity about = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
        assertEquals(blue, barColour(about));
        // back on the main screen, its top bar and the drawer's header take the theme too
        main.restart().start().resume();
        assertEquals(blue, ((ColorDrawable) main.get().findViewById(R.id.ll_common_top).getBackground()).getColor());
        assertEquals(blue, ((ColorDrawable) main.get().findViewById(R.id.settings_top_bar).getBackground()).getColor());
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        // A brand new skin screen marks blue again, which only holds if the choice was stored
        // rather than kept in the first instance.
        SettingSkinActivity again = Robolectric.buildActivity(SettingSkinActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_theme_blue_selected).getVisibility());
    }

    @Test
    public void feedbackReachesTheServiceAndIsMarkedSynced() throws Exception {
        // start() does nothing if the server is already running in this JVM.
        StubServer.start();
        SettingAdviseActivity advise = Robolectric.buildActivity(SettingAdviseActivity.class).setup().get();
        // The nanoTime suffix makes the text unique, so received() finds this run's form among
        // every form the server has kept since it started, including those from earlier tests.
        String message = "求增加汇率提醒 " + System.nanoTime();
        ((EditText) advise.findViewById(R.id.et_message)).setText(message);
        ((EditText) advise.findViewById(R.id.et_contactInformation)).setText("qq 12345");
        // The toast and the finishing state are checked right after the click, before the main
        // looper is idled, so neither may wait for the server's reply.
        advise.findViewById(R.id.bt_submit).performClick();
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(advise.isFinishing());

        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // The sync flag is set only once the reply's callback has run, so the stored message and
        // the server's form are checked after this call.
        waitForSync(prefs);
        assertEquals(message, prefs.getString("advise_message", null));
        // received returns null when no form matches, which makes the next line throw
        // NullPointerException instead of failing an assertion.
        Map<String, String> sent = received(message);
        assertEquals("qq 12345", sent.get("contactInformation"));
        assertEquals("0", sent.get("platform"));
        assertEquals(advise.getString(R.string.app_name), sent.get("appName"));
    }

    /** Runs main-looper work until the feedback callback has marked the message as sent. */
    private static void waitForSync(PreferenceUtils prefs) throws InterruptedException {
        // A 15 second deadline. Each round sleeps 20 ms so the HTTP request on its own thread can
        // progress, then idles the main looper so a callback posted there can run.
        long end = System.currentTimeMillis() + 15000;
        while (!prefs.getBoolean("advise_isSync", false) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop ends either with the flag set or at the deadline, and reaching the deadline
        // fails here.
        assertTrue(prefs.getBoolean("advise_isSync", false));
    }

    /** The form the stand-in feedback service received with this message, or null. */
    private static Map<String, String> received(String message) {
        // feedback() returns a copy, so forms arriving during the scan don't disturb it; the first
        // form whose message field equals the text is returned.
        for (Map<String, String> f : StubServer.feedback()) {
            if (message.equals(f.get("message"))) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void unsentFeedbackIsResentAtTheNextStart() throws Exception {
        StubServer.start();
        // This class has no @Before that resets TorchDBHelper, so the cached helper is cleared
        // here before MainActivity starts.
        StartTest.resetTorchDBHelper();
        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        String message = "上次没有发出去 " + System.nanoTime();
        // These three values mimic a message that was stored but never confirmed; nothing is typed
        // into the feedback screen.
        prefs.saveString("advise_message", message);
        prefs.saveString("advise_contactInformation", "a@b.example");
        prefs.saveBoolean("advise_isSync", false);

        // Starting MainActivity is the only action, and it alone must send the stored message and
        // set advise_isSync.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForSync(prefs);
        assertEquals("a@b.example", received(message).get("contactInformation"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        SettingAdviseActivity advise = Robolectric.buildActivity(SettingAdviseActivity.class).setup().get();
        // Nothing was typed, so the click is refused with a toast, the screen stays open and
        // advise_message is not written, which the "no content" default below detects.
        advise.findViewById(R.id.bt_submit).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(advise.isFinishing());
        assertEquals("no content", PreferenceUtils.getInstance(advise).getString("advise_message", "no content"));
    }

    @Test
    public void faqQuestionOpensItsAnswer() {
        SettingCommonIssueActivity faq = Robolectric.buildActivity(SettingCommonIssueActivity.class).setup().get();
        ListView list = (ListView) faq.findViewById(R.id.list_view);
        // The list must have exactly one row per entry in Const.issues.
        assertEquals(Const.issues.length, list.getAdapter().getCount());
        // Row 2 is built through the adapter because Robolectric lays out no rows to click;
        // performItemClick then passes that view with position 2 and id 2.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(Const.issues[2], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(row, 2, 2);

        // The started intent is only recorded, so the answer screen is built by hand from it,
        // extras included. It must show issues[2] and answers[2], the same index as the row.
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(IssueAnswerActivity.class.getName(), next.getComponent().getClassName());
        IssueAnswerActivity answer = Robolectric.buildActivity(IssueAnswerActivity.class, next).setup().get();
        assertEquals(Const.issues[2], ((TextView) answer.findViewById(R.id.tv_issue)).getText().toString());
        assertEquals(Const.answers[2], ((TextView) answer.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void versionCheckSaysThereIsNoUpdate() {
        SettingCheckNewVersionActivity check = Robolectric.buildActivity(SettingCheckNewVersionActivity.class)
                .setup().get();
        // Idles the main looper so that work the screen posts while starting has run before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前版本已经是最新版！",
                ((TextView) check.findViewById(R.id.tv_update_message)).getText().toString());
        // When there is no update, the to-update image must be GONE.
        assertEquals(View.GONE, check.findViewById(R.id.iv_update_toUpdate).getVisibility());
    }

    @Test
    public void shareHandsTheAppPageToWeChatAndQq() {
        SettingShareActivity share = Robolectric.buildActivity(SettingShareActivity.class).setup().get();
        // Both taps happen before the looper is idled. The checks then read the last WXAPI entry,
        // which must be the timeline share from the 朋友圈 button, and the first Tencent entry.
        tap(share, "朋友圈");
        tap(share, "QQ好友");
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> wx = ShadowLog.getLogsForTag("WXAPI");
        String sent = wx.get(wx.size() - 1).msg;
        // The message argument puts the logged text into the failure report.
        assertTrue(sent, sent.contains("scene=timeline") && sent.contains("http://www.share-host.example/app.html"));
        String qq = ShadowLog.getLogsForTag("Tencent").get(0).msg;
        assertTrue(qq, qq.startsWith("shareToQQ") && qq.contains("targetUrl=http://www.share-host.example/app.html"));
    }

    @Test
    public void sharePopSendsToWeChatAndCloses() {
        SettingShareActivity share = Robolectric.buildActivity(SettingShareActivity.class).setup().get();
        // The popup is built directly, with the share screen passed as both arguments, and shown
        // at the bottom of its window so the clicks act on a showing popup.
        SharePop pop = new SharePop(share, share);
        pop.getPopWindow().showAtLocation(share.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View content = pop.getPopWindow().getContentView();
        // The WeChat icon in the popup must log a session share, unlike the timeline share of the
        // 朋友圈 button.
        content.findViewById(R.id.iv_wx).performClick();
        List<ShadowLog.LogItem> wx = ShadowLog.getLogsForTag("WXAPI");
        assertTrue(wx.get(wx.size() - 1).msg.contains("scene=session"));
        // Cancel must dismiss the popup.
        content.findViewById(R.id.tv_cancel).performClick();
        assertFalse(pop.getPopWindow().isShowing());
    }
}
