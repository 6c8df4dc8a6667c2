/*
 * Robolectric tests for the dashboard: the today header, the icon grid, the section dialogs, the
 * drawer, the options menu, the update and permission dialogs, back handling, and the feed and
 * database checks. Remote storage is rooted in a JUnit temporary folder passed through the
 * storage.root system property. The tests write remote files there as plain files and date them
 * with setLastModified. Most tests start the dashboard through start() and read each launch back
 * with next(). reset() restores static state that outlives a test, the drawer menu and the icon
 * array, before each one.
 */
package lanvomex.common.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import app.AppConstants;
import app.AppContext;
import base.FeedCheckListener;
import base.SpanLookup;
import database.AppInitializer;
import hindu.calendar.english.almanac.R;
import lanvomex.english.activities.DashboardActivity;
import com.google.firebase.storage.FirebaseStorage;
import utils.FeedUpdater;
import utils.Prefs;
import utils.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the very array LibDashboardActivity.buttonIcons, so writes through it change what
     * the dashboard shows and what later tests see.
     */
    final Integer[] icons = LibDashboardActivity.buttonIcons;

    @Before
    public void reset() {
        // Set before any activity starts, so storage paths resolve under this test's temporary
        // folder.
        System.setProperty("storage.root", bucket.getRoot().getPath());
        AppContext.drawerMenu = null;
        // Copying a fresh DashboardActivity's defaultIcons back resets only the first
        // defaults.length slots of the shared array.
        Integer[] defaults = new DashboardActivity().defaultIcons;
        System.arraycopy(defaults, 0, icons, 0, defaults.length);
    }

    DashboardActivity start() {
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes text to a path relative to the bucket, creating parent folders. The file is returned
     * so callers can set its modification time.
     */
    File remote(String path, String text) throws Exception {
        File f = new File(bucket.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    /** Class, else data, else action of the last started intent, plus its section. */
    static String next(android.app.Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one launch.
        // With none pending, i is null and the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        // The regex drops everything up to the last dot, so .english.activities.DashboardActivity
        // becomes DashboardActivity.
        String s = i.getComponent() != null ? i.getComponent().getShortClassName().replaceAll(".*\\.", "")
                : i.getData() != null ? i.getDataString() : i.getAction();
        return i.hasExtra("section") ? s + ":" + i.getStringExtra("section") : s;
    }

    /**
     * Pre-order depth-first search, so matches come back in layout order; the grid test pairs its
     * ten cells with expected targets by that order.
     */
    static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * A detached menu item carrying only a title, so drawer routing is tested by title alone.
     */
    static MenuItem item(String title) {
        return new RoboMenuItem().setTitle(title);
    }

    @Test
    public void headerShowsTodaysRowAndOpensCalendar() throws Exception {
        Calendar today = Calendar.getInstance();
        AppInitializer db = new AppInitializer(app);
        db.createDatabase();
        ContentValues row = new ContentValues();
        // %tF prints yyyy-MM-dd, the key format the header looks up for today.
        row.put("date", String.format(Locale.ROOT, "%tF", today));
        row.put("paksha", "Shukla");
        row.put("dinvishesh", "Jaya Ekadashi");
        db.database.insert("panchang", null, row);
        db.closeDatabase();
        DashboardActivity a = start();
        // The header fills in asynchronously. The loop polls up to 100 times at 20 ms, about two
        // seconds, until the first dinvishesh line has text.
        for (int i = 0; i < 100 && a.dinvisheshLine1.length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Jaya Ekadashi", a.dinvisheshLine1.getText().toString());
        assertEquals("Shukla", a.tithiPakshView.getText().toString());
        assertEquals("" + today.get(Calendar.DAY_OF_MONTH), a.dateView.getText().toString());
        // %tA with Locale.ENGLISH gives the full weekday name, such as Monday.
        assertEquals(String.format(Locale.ENGLISH, "%tA", today), a.dayView.getText().toString());
        a.widgetTithiLayout.performClick();
        // peek leaves the intent queued, so next() can still read its class.
        assertEquals(0, shadowOf(a).peekNextStartedActivity().getIntExtra("choice", -1));
        assertEquals("DindarshikaActivity", next(a));
    }

    @Test
    public void gridCellsOpenTheirTargets() {
        DashboardActivity a = start();
        List<ImageView> cells = find(a.recyclerView, ImageView.class, new ArrayList<>());
        assertEquals(10, cells.size());
        assertEquals(3, new SpanLookup().getSpanSize(6));
        // Just after start, slot 3 holds its new-icon variant; once the cells have been clicked it
        // is back to the default, as checked after the loop.
        assertEquals(a.newIcons[3], icons[3]);
        String[] want = {"DindarshikaActivity", "LanvomexInfoActivity", "Muhurt", "ListViewActivity:festivals",
                "ListViewActivity:jyotishshastra", "Adhyatma", "Survival Guide", "Videos", "Dharma", "Granth Sampada"};
        for (int i = 0; i < 10; i++) {
            cells.get(i).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Expected values containing "Act" are activities and are checked with next(). The
            // others open a dialog whose title is compared instead.
            assertEquals(want[i], want[i].contains("Act") ? next(a) : "" + shadowOf(d).getTitle());
            // Dismissed so the next cell's dialog is not confused with this one; d is null when no
            // dialog has been shown yet.
            if (d != null) d.dismiss();
        }
        assertEquals(a.defaultIcons[3], icons[3]);
    }

    @Test
    public void sectionDialogsOpenTheirItems() {
        DashboardActivity a = start();
        // showDialog ids 1 to 6 each build a list dialog. sizes holds their item counts, and want
        // holds the target of item 0, which is a URL for ids 2 and 6.
        int[] sizes = {5, 7, 4, 2, 2, 2};
        String[] want = {"ListDetailsDirectActivity:shubhdin", a.getString(R.string.v_naamsatsang_lnk),
                "ListViewActivity:aaptkalpurvasidhata", "ListViewActivity:adhyatma",
                "ListViewActivity:rashtradharmarakshan", a.getString(R.string.sanatan_shop_url)};
        for (int id = 1; id <= 6; id++) {
            a.showDialog(id);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(sizes[id - 1], d.getListView().getAdapter().getCount());
            shadowOf(d).clickOnItem(0);
            assertFalse(d.isShowing());
            assertEquals(want[id - 1], next(a));
        }
    }

    @Test
    public void drawerOpensFromToolbarAndRoutesTaps() {
        DashboardActivity a = start();
        // The first ImageButton found in the toolbar is its navigation button, and clicking it
        // opens the drawer at START.
        find(a.toolbar, ImageButton.class, new ArrayList<>()).get(0).performClick();
        assertTrue(a.drawerLayout.isDrawerOpen(Gravity.START));
        for (TextView row : find(LibDashboardActivity.navigationView, TextView.class, new ArrayList<>())) {
            // A tap on the Holidays row must both start the holidays list and close the drawer.
            if ("Holidays".contentEquals(row.getText())) row.performClick();
        }
        assertEquals("ListViewActivity:holidays", next(a));
        assertFalse(a.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void optionsMenuItems() {
        DashboardActivity a = start();
        int[] ids = {R.id.reminders, R.id.notification_history, R.id.first_page, R.id.about_lanvomex, R.id.share,
                R.id.rate, R.id.other_apps};
        // Parallel to ids. share yields the ACTION_SEND action, because that intent has no
        // component or data.
        String[] want = {"AllRemindersActivity", "ListViewActivity:notification_history", "SplashActivity",
                "ListDetailsDirectActivity:aboutpanchang", Intent.ACTION_SEND,
                "market://details?id=" + a.getPackageName(), "market://search?q=pub:Example Studio"};
        for (int i = 0; i < ids.length; i++) {
            shadowOf(a).clickMenuItem(ids[i]);
            assertEquals(want[i], next(a));
        }
        // checkActivities(true) makes startActivity throw when nothing resolves the intent. The
        // rate item then shows the no_play_market toast.
        shadowOf(app).checkActivities(true);
        shadowOf(a).clickMenuItem(R.id.rate);
        assertEquals(a.getString(R.string.no_play_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogAndFirstRunNotice() {
        // Version code 0 makes the installed app older than what the dashboard expects, so it
        // shows the update dialog alongside a first-run notice.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        DashboardActivity a = start();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog update = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(a.getString(R.string.update_required), "" + shadowOf(update).getTitle());
        // The first run also seeds latitude in Prefs from AppConstants.latitude.
        assertEquals("" + AppConstants.latitude, Prefs.getString(a, "latitude"));
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + a.getPackageName(), next(a));
        // The negative button finishes the dashboard.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        // A second start adds one dialog rather than two, so only one of the first-run pair
        // appears again.
        start();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void feedCheckMarksNewFeedsAndUpdaterFetchesDatabase() throws Exception {
        for (String key : new String[]{"festivals", "jyotishshastra", "adhyatma", "rashtradharmarakshan",
                "notification_history"}) {
            // Local copies of all five feeds exist, so any new-feed marking comes only from
            // comparing dates with the remote files.
            Files.write(app.getFileStreamPath(key).toPath(), "[]".getBytes());
        }
        // The remote festivals file is dated 100000 ms after the epoch, older than its local copy,
        // so icon 3 stays default. notification_history is dated a minute ahead, so slot 10 and
        // the toolbar bell switch to ic_new_notification.
        remote(AppConstants.feedsPath + "festivals.json", "[]").setLastModified(100_000);
        remote(AppConstants.feedsPath + "notification_history.json", "[]")
                .setLastModified(System.currentTimeMillis() + 60_000);
        File db = new File(bucket.getRoot(), AppConstants.lanvomexDbPath);
        db.getParentFile().mkdirs();
        // An empty SQLite file at lanvomexDbPath serves as the remote database. After the check,
        // the local file has its length and an md5 is stored in Prefs.
        SQLiteDatabase.openOrCreateDatabase(db, null).close();
        DashboardActivity a = start();
        // idleFor also advances the looper clock by 100 ms, so delayed posts run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(a.defaultIcons[3], icons[3]);
        assertEquals(R.drawable.ic_new_notification, (int) icons[10]);
        MenuItem bell = a.toolbar.getMenu().findItem(R.id.notification_history);
        assertEquals(R.drawable.ic_new_notification, shadowOf(bell.getIcon()).getCreatedFromResId());
        assertEquals(db.length(), AppInitializer.databaseFile(a).length());
        assertFalse(Prefs.getString(a, "md5_panchang_info_db").isEmpty());
    }

    @Test
    public void permissionChainAsksForNotificationsThenRestoresOrientation() {
        ActivityController<DashboardActivity> c = Robolectric.buildActivity(DashboardActivity.class).setup();
        // setup starts the permission chain with a POST_NOTIFICATIONS request and locks
        // orientation to sensor portrait; a pause and resume afterwards unlock it.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(c.get()).getLastRequestedPermission().requestedPermissions);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, c.get().getRequestedOrientation());
        c.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, c.get().getRequestedOrientation());
    }

    @Test
    public void backOpensExitScreen() {
        DashboardActivity a = start();
        // Back starts ExitActivity and finishes the dashboard, rather than just closing it.
        a.onBackPressed();
        assertEquals("ExitActivity", next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void drawerJsonParsing() throws Exception {
        DashboardActivity a = start();
        AppContext.drawerMenu = null;
        // The JSON uses unquoted keys and single quotes, which org.json parses leniently. A plain
        // entry maps its title to {url=url}, and a group maps its children's titles to their urls.
        a.parseDrawerCategories(new JSONArray(
                "[{title:'Link',url:'u'},{title:'Group',url:'g',children:[{title:'A',url:'a'},{title:'B',url:'b'}]}]"));
        assertEquals("{Link={u=u}, Group={A=a, B=b}}", String.valueOf(AppContext.drawerMenu));
        AppContext.drawerMenu = null;
        // One entry without a url makes the whole parse leave drawerMenu null.
        a.parseDrawerCategories(new JSONArray("[{title:'Link',url:'u'},{title:'No url'}]"));
        assertNull(AppContext.drawerMenu);
    }

    @Test
    public void drawerTopLevelAndSubItemRouting() {
        DashboardActivity a = start();
        // Festival Articles opens the drawer list with category Articles and the festivals feed
        // URL as extras.
        a.onDrawerMenuItemClick(item("Festival Articles"));
        Intent sub = shadowOf(a).peekNextStartedActivity();
        assertEquals("Articles", sub.getStringExtra("main_category_id"));
        assertTrue(sub.getStringExtra("url").endsWith("FeedsLive/festivals.json"));
        assertEquals("ListViewActivity:leftdrawermenu", next(a));
        a.onDrawerMenuItemClick(item("Shubh Din"));
        assertEquals("ListDetailsDirectActivity:shubhdin", next(a));
        a.onDrawerMenuItemClick(item("Twitter"));
        assertEquals(a.getString(R.string.sanatan_twitter_url), next(a));
        a.onDrawerMenuItemClick(item("Panchang"));
        assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("choice", -1));
        // Drains every intent still queued, so the loop below starts from an empty queue.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        for (String title : new String[]{"Panchang", "Granth Sampada", "donate"}) {
            // Each title must start exactly one activity and raise BaseActivity.actionCount by
            // exactly one; the title is the assertion message, so a failure names it.
            int actions = base.BaseActivity.actionCount;
            a.onDrawerMenuItemClick(item(title));
            assertNotNull(shadowOf(a).getNextStartedActivity());
            assertNull(title, shadowOf(a).getNextStartedActivity());
            assertEquals(title, actions + 1, base.BaseActivity.actionCount);
        }
    }

    @Test
    public void feedCheckNewerAndOlder() throws Exception {
        DashboardActivity a = start();
        // The remote file is dated 100000 ms. A local time after it (200000) leaves icon 3 at
        // default, and an earlier one (50000) marks it new.
        remote(AppConstants.feedsPath + "festivals.json", "[]").setLastModified(100_000);
        Calendar local = Calendar.getInstance();
        for (long t : new long[]{200_000, 50_000}) {
            local.setTimeInMillis(t);
            icons[3] = a.defaultIcons[3];
            // The listener is attached straight to the metadata task, so the comparison runs
            // without restarting the dashboard. Slot 3 is reset before each pass.
            FirebaseStorage.getInstance().getReference().child(AppConstants.feedsPath + "festivals.json").getMetadata()
                    .addOnSuccessListener(new FeedCheckListener(a, local, 3));
            idle();
            assertEquals(t > 100_000 ? a.defaultIcons[3] : a.newIcons[3], icons[3]);
        }
    }

    @Test
    public void feedUpdaterFetchesOnlyChangedFiles() throws Exception {
        File remote = remote(AppConstants.exitAdPath, "v1");
        File local = new File(ThemeUtils.getImageDir(app), "exit_ad.txt");
        Runnable check = () -> {
            new FeedUpdater().checkForUpdate(app, AppConstants.exitAdPath, "exit_ad");
            idle();
        };
        // The first check downloads v1 and stores its md5 under md5_exit_ad.txt.
        check.run();
        assertEquals("v1", new String(Files.readAllBytes(local.toPath())));
        String md5 = Prefs.getString(app, "md5_exit_ad.txt");
        local.delete();
        // The remote has not changed and the stored md5 still matches, so the deleted local copy
        // is not fetched again.
        check.run();
        assertFalse(local.exists());
        Files.write(remote.toPath(), "v2".getBytes());
        // Changing the remote to v2 triggers a new download and a different stored md5.
        check.run();
        assertEquals("v2", new String(Files.readAllBytes(local.toPath())));
        assertNotEquals(md5, Prefs.getString(app, "md5_exit_ad.txt"));
    }

    @Test
    public void permissionSplitKeepsNotificationsSpecialBelowTarget33() {
        // Below target 33 no runtime notification permission is requested. With notifications
        // disabled, the dashboard opens the app's notification settings instead.
        app.getApplicationInfo().targetSdkVersion = 32;
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        DashboardActivity a = start();
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next(a));
    }
}
