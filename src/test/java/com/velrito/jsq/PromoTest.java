/*
 * Robolectric tests for the start-up promo and the recommended apps. In the promo path,
 * startToMain makes the app fetch a promo list into the TorchDAO store, and the next
 * WelcomeActivity launch shows that promo, counts the showing and hands the download to
 * FlashScreenDownloadService. That service's test follows a download through its notification to
 * the installer intent. The recommendation tests check that AppPushActivity fills its list from
 * the service or, with StubServer stopped, from rows in the TuijianDBHelper database. Asynchronous
 * work is bridged by polling through StartTest.waitFor.
 */
package com.velrito.jsq;

import static com.velrito.jsq.StartTest.startToMain;
import static com.velrito.jsq.StartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.AppPushActivity;
import com.velrito.jsq.activity.WelcomeActivity;
import com.velrito.jsq.db.TorchDAO;
import com.velrito.jsq.db.TuiJiaoAppDao;
import com.velrito.jsq.db.TuijianDBHelper;
import com.velrito.jsq.entity.FlashScreenModel;
import com.velrito.jsq.entity.TuiJianModel;
import com.velrito.jsq.service.FlashScreenDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Start-up promo with its download, and the recommended apps, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * Robolectric's application for the current test, fetched again in setUp; the DAOs, the
     * package manager and the shadows all go through it.
     */
    private Application app;

    /**
     * Runs before every test: resets the Torch helper, mounts storage and starts StubServer, so
     * each test begins with the server running unless it stops it itself.
     */
    @Before
    public void setUp() throws Exception {
        StartTest.resetTorchDBHelper();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer.start();
    }

    /**
     * Polls until the stored promo count equals count exactly, so a count above the target keeps
     * the poll waiting too. A new TorchDAO is made on every poll so that each check re-reads the
     * database.
     */
    private void waitForPromos(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new TorchDAO(app).queryAllFlashScreen().size() == count;
            }
        });
    }

    @Test
    public void promoFetchedIsStoredAndShownAtNextStart() throws Exception {
        // Running the launch up to the main screen starts the promo fetch; the test waits for
        // exactly one stored row before reading it.
        startToMain();
        waitForPromos(1);
        FlashScreenModel stored = new TorchDAO(app).queryAllFlashScreen().get(0);
        assertEquals("省钱记账助手", stored.appName);
        // insertTime holds milliseconds as a string, and a gap under 60000 ms shows that the row
        // was stamped when it was fetched.
        assertTrue(System.currentTimeMillis() - Long.parseLong(stored.insertTime) < 60000);

        // Next start: the promo is shown and counted, and the button starts the download.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A launch intent built for the package makes WelcomeActivity start as it would from the
        // launcher. No next activity means the screen stays up to show the promo instead of moving
        // straight on.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        Button install = (Button) welcome.findViewById(R.id.btn_install);
        assertEquals("立即下载省钱记账助手", install.getText().toString());
        assertEquals(2, new TorchDAO(app).queryAllFlashScreen().get(0).showCount);

        // Each getNextStartedService call pops one queued intent, so looping until null empties
        // the queue. The first service read after the click is then the download intent.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the services started so far (MainActivity's BackgroundService)
        }
        install.performClick();
        Intent download = shadowOf(welcome).getNextStartedService();
        assertEquals(FlashScreenDownloadService.class.getName(), download.getComponent().getClassName());
        // The promo travels to the service as the Serializable extra "flashScreen", and its
        // download URL must match the stored row.
        assertEquals(stored.appDownload, ((FlashScreenModel) download.getSerializableExtra("flashScreen")).appDownload);
        // The same click also moves on to the main screen.
        assertEquals("com.velrito.jsq.activity.MainActivity",
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Seeds a promo stamped 6 × 24 × 3600 × 1000 = 518,400,000 ms ago. After start-up two rows are
     * expected and every insertTime must fall within the last minute, so the old row is not kept
     * with its old stamp.
     */
    @Test
    public void promoListFiveDaysOldIsFetchedAgain() throws Exception {
        FlashScreenModel old = new FlashScreenModel();
        old.id = 9;
        old.showCount = 0;
        old.insertTime = String.valueOf(System.currentTimeMillis() - 6L * 24 * 3600 * 1000);
        new TorchDAO(app).saveFlashScreen(Arrays.asList(old));
        startToMain();
        waitForPromos(2);
        for (FlashScreenModel f : new TorchDAO(app).queryAllFlashScreen()) {
            assertTrue(System.currentTimeMillis() - Long.parseLong(f.insertTime) < 60000);
        }
    }

    @Test
    public void downloadServiceFetchesThePromotedFile() throws Exception {
        FlashScreenModel promo = new FlashScreenModel();
        promo.appName = "省钱记账助手";
        promo.appDownload = "http://tuijian.example/download/shengqian.apk";
        Intent intent = new Intent(app, FlashScreenDownloadService.class).putExtra("flashScreen", promo);
        // The service is built and driven directly, with startCommand flags 0 and start id 1,
        // instead of through a started intent.
        Robolectric.buildService(FlashScreenDownloadService.class, intent).create().startCommand(0, 1);

        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.text" is the text extra of a Notification. The loop polls notification id 100
        // until it reads the finished-download text.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "下载完成".equals(String.valueOf(shadowOf(nm).getNotification(100).extras.getCharSequence("android.text")));
            }
        });
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer reads the package from the app's own files, through a read grant.
        assertEquals("content", installer.getData().getScheme());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Byte-for-byte equality with the file under stubs/host/data/download shows that the whole
        // file arrived and that the content URI resolves to it.
        assertArrayEquals(Files.readAllBytes(new File("stubs/host/data/download/shengqian.apk").toPath()),
                app.getContentResolver().openInputStream(installer.getData()).readAllBytes());
    }

    /**
     * The adapter stays null until the recommendations have loaded, so polling for it marks the
     * moment the list has data.
     */
    private static ListView waitForList(final AppPushActivity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    @Test
    public void recommendationsFromTheServiceAreShownAndKept() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the
        // recommendation fetch.
        AppPushActivity activity = Robolectric.buildActivity(AppPushActivity.class).setup().get();
        ListView list = waitForList(activity);
        assertEquals(2, list.getAdapter().getCount());
        final View row = list.getAdapter().getView(0, null, list);
        assertEquals("省钱记账助手", ((TextView) row.findViewById(R.id.appname)).getText().toString());
        assertEquals("每一笔开销都清清楚楚", ((TextView) row.findViewById(R.id.appjieshao)).getText().toString());
        // The icon loads after the row is built, so the test waits for the drawable instead of
        // checking it at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) row.findViewById(R.id.appimage)).getDrawable() != null;
            }
        });
        // Two rows in the recommendation table show that the fetched entries are written to the
        // database, not only displayed.
        List<TuiJianModel> kept = new TuiJiaoAppDao(new TuijianDBHelper(app).getWritableDatabase()).select();
        assertEquals(2, kept.size());

        // The download button opens the download URL as an ACTION_VIEW activity rather than
        // starting the download service.
        row.findViewById(R.id.appdown).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://tuijian.example/download/shengqian.apk", view.getDataString());
    }

    @Test
    public void recommendationsComeFromTheDatabaseWhenTheServiceIsDown() throws Exception {
        // The server is stopped before the activity opens, so the fetch fails and the single
        // seeded row is the only source for the list.
        StubServer.stop();
        new TuiJiaoAppDao(new TuijianDBHelper(app).getWritableDatabase()).insert("7", "101", "缓存的应用",
                "", "http://tuijian.example/download/shengqian.apk", "上次取到的推荐", "工具", "", "1");
        AppPushActivity activity = Robolectric.buildActivity(AppPushActivity.class).setup().get();
        ListView list = waitForList(activity);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("缓存的应用", ((TextView) row.findViewById(R.id.appname)).getText().toString());
        assertNotNull(row.findViewById(R.id.appdown));
    }

    @Test
    public void recommendationDbLeftByVersionOneOpens() {
        // mkdirs is needed because openOrCreateDatabase fails when the databases directory does
        // not exist yet.
        File f = app.getDatabasePath("sztuijian.db");
        f.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(f, null);
        // The file is marked as version 1 and closed before the helper opens it. Opening it
        // through TuijianDBHelper must then carry it up to version 3.
        old.setVersion(1);
        old.close();
        assertEquals(3, new TuijianDBHelper(app).getWritableDatabase().getVersion());
    }
}
