/*
 * Robolectric tests for the calendar pager, the two panchang detail screens, the date-tithi
 * home-screen widget and the location consent and permission flow. Each test sets up state
 * directly: rows written through AppInitializer, Prefs flags, shadow permissions and a simulated
 * location fix. It then launches activities with the same intent extras the app sends and pumps
 * the main looper before reading views. calendar() and panchang() both build, set up and idle, so
 * assertions see work the activities posted while being created. Expected sun times are recomputed
 * with PanchangInfoFragment.sunTimes, except in one test that pins a known place and day.
 */
package lanvomex.common.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import adsinit.AdsInitializer;

import app.AppConstants;

import base.AdInitListener;

import database.AppInitializer;

import fragments.PanchangInfoFragment;
import fragments.RemindersFragment;

import hindu.calendar.english.almanac.R;
import hindu.calendar.english.almanac.activity.DateTithiWidgetProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import lanvomex.common.database.ReminderDatabase;
import lanvomex.english.activities.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.Prefs;
import utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /** Index of 15 January 2024 (a Monday) in the day tables. */
    private static final int JAN_15 = 379;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test so that the activities being started find AdsInitializer already
        // called.
        AdsInitializer.initialize(null, new AdInitListener());
    }

    /**
     * Runs every task already due on the paused main looper. Tests call it after anything that
     * posts work, such as a page change or a click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the database, writes one row and closes it again, so the activity under test reads a
     * committed row through its own connection. The date is zero-padded yyyy-MM-dd, so 2024, 1, 15
     * becomes 2024-01-15. Paksha, month and samvat are fixed; only tithi and dinvishesh vary, and
     * a null dinvishesh is stored as SQL NULL.
     */
    private void addRow(int year, int month, int day, String tithi, String dinvishesh) {
        AppInitializer db = new AppInitializer(app);
        db.createDatabase();
        ContentValues row = new ContentValues();
        row.put("date", String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day));
        row.put("tithi", tithi);
        row.put("paksha", "Krishna");
        row.put("month", "Pausha");
        row.put("samvat", "2080");
        row.put("dinvishesh", dinvishesh);
        db.database.insert(AppInitializer.TABLE, null, row);
        db.closeDatabase();
    }

    /**
     * choice selects the page kind: 0 gives day pages and 5 gives panchang pages in these tests. A
     * null pos leaves the extra out, so the activity picks its own start page, which one test
     * compares with StringUtils.getCurrentIndex().
     */
    private DindarshikaActivity calendar(int choice, Integer pos) {
        Intent intent = new Intent(app, DindarshikaActivity.class).putExtra("choice", choice);
        if (pos != null) intent.putExtra("pos", pos);
        DindarshikaActivity activity = Robolectric.buildActivity(DindarshikaActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens either panchang screen on 15 January 2024. The month extra is 1-based, matching the
     * dates addRow writes.
     */
    private <T extends Activity> T panchang(Class<T> type) {
        Intent intent = new Intent(app, type).putExtra("selected_date", 15).putExtra("selected_month", 1)
                .putExtra("selected_year", 2024);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Grants both location permissions, turns location and the GPS provider on, then reports a fix
     * at the given coordinates, so the screen's next location read returns it.
     */
    private void locationAt(double latitude, double longitude) {
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void calendarPagesDaysAndOpensTheTappedDate() {
        // The dashboard is created first and stays alive, so its dialogs count toward the total
        // checked further down.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        DindarshikaActivity activity = calendar(0, JAN_15);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(JAN_15, activity.mPager.getCurrentItem());
        assertEquals("15 January 2024", activity.indicator.getText().toString());
        assertEquals("15", text(activity, R.id.day_date));
        assertEquals("Monday", text(activity, R.id.day_weekday));
        // The indicator is read only after idle, so callbacks posted by the page change have run;
        // one page forward turns 15 into 16 January.
        activity.mPager.setCurrentItem(JAN_15 + 1);
        idle();
        assertEquals("16 January 2024", activity.indicator.getText().toString());

        // Tapping the 16th's date opens LanvomexInfo2Activity with the day, the 1-based month and
        // the year as separate int extras, the same ones panchang() sends.
        activity.findViewById(R.id.day_date).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanvomexInfo2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("DATE_CLICK", open.getStringExtra("EVENT_KEY"));
        assertEquals(16, open.getIntExtra("selected_date", 0));
        assertEquals(1, open.getIntExtra("selected_month", 0));
        assertEquals(2024, open.getIntExtra("selected_year", 0));
        ((View) activity.findViewById(R.id.day_date).getParent()).performClick();
        // Tapping the page's container sets low-profile system UI on the pager; the mask tests
        // that flag alone.
        assertNotEquals(0, activity.mPager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // With no pos the pager opens on today's index. The dialog count below covers every dialog
        // shown since the test began, not just this activity's.
        DindarshikaActivity later = calendar(0, null);
        assertEquals(StringUtils.getCurrentIndex(), later.mPager.getCurrentItem());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.helpText)));
    }

    @Test
    public void drawerPanchangChoiceShowsAPanchangPageADay() {
        // Choice 5 replaces day pages with panchang pages at the same index, so 379 still lands on
        // Monday 15 January 2024.
        DindarshikaActivity activity = calendar(5, JAN_15);
        assertEquals("Monday, 15 January 2024", text(activity, R.id.panchang_date));
    }

    @Test
    public void panchangInfoStoresTheLastLocationAndShowsItsSunTimes() {
        addRow(2024, 1, 15, "Chaturthi", "Sankashti Chaturthi");
        // The consent flag is set first, so no consent dialog comes between start-up and the
        // location read.
        Prefs.putBoolean(app, AppConstants.locConsentShownKey, true);
        locationAt(40.7128, -74.006);
        Activity activity = panchang(LanvomexInfoActivity.class);
        // The fix must be saved to Prefs as text: 40.7128 is stored as "40.7128".
        assertEquals("40.7128", Prefs.getString(app, "latitude"));
        // Tithi, paksha, month and samvat each get a label, and dinvishesh follows on its own
        // line.
        assertEquals("Tithi: Chaturthi\nPaksha: Krishna\nMonth: Pausha\nSamvat: 2080\nSankashti Chaturthi",
                text(activity, R.id.panchang_details));
        long[] sun = PanchangInfoFragment.sunTimes(2024, 1, 15, 40.7128, -74.006);
        java.text.DateFormat time = DateFormat.getTimeFormat(app);
        // Both sides are formatted with the app's own time format, so the check holds under any
        // locale or 12/24-hour setting.
        assertEquals(app.getString(R.string.sun_times, time.format(sun[0]), time.format(sun[1])),
                text(activity, R.id.panchang_sun));
    }

    @Test
    public void panchangWithRemindersHasTabsAndACountBadge() {
        // Ten reminders on one date show as 9+ rather than 10. Their date is stored unpadded, as
        // 2024-1-15, unlike the panchang rows.
        for (int i = 0; i < 10; i++) {
            ReminderDatabase.Companion.getInstance(app).reminderDao().insert("r" + i, "2024-1-15", 0L);
        }
        LanvomexInfo2Activity activity = panchang(LanvomexInfo2Activity.class);
        assertEquals("9+", activity.reminderCountView.getText().toString());
        // Bottom-nav child 1 puts RemindersFragment in the container, and child 0 brings the
        // panchang page back.
        activity.bottomNav.getChildAt(1).performClick();
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof RemindersFragment);
        activity.bottomNav.getChildAt(0).performClick();
        idle();
        assertEquals("Monday, 15 January 2024", text(activity, R.id.panchang_date));
    }

    @Test
    public void widgetShowsTodayAndOpensTheCalendarThroughTheDashboard() {
        Calendar today = Calendar.getInstance();
        // The widget reads today's row, so the row is written for the real current date. Calendar
        // months are 0-based, hence the +1.
        addRow(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), "Ekadashi", null);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for a new widget id, and getViewFor inflates the
        // resulting RemoteViews so their texts can be read.
        View widget = widgets.getViewFor(widgets.createWidget(DateTithiWidgetProvider.class, R.layout.widget_date_tithi));
        assertEquals(DateFormat.format("d MMMM yyyy", today).toString(),
                ((TextView) widget.findViewById(R.id.widget_date)).getText().toString());
        assertEquals("Ekadashi", ((TextView) widget.findViewById(R.id.widget_tithi)).getText().toString());

        // The tap goes to the dashboard with request_from=tithiwidget. Given that extra, the
        // dashboard starts the calendar with choice 0.
        widget.findViewById(R.id.widget_layout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("tithiwidget", open.getStringExtra("request_from"));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, open).setup().get();
        Intent calendar = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DindarshikaActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(0, calendar.getIntExtra("choice", -1));
    }

    @Test
    public void pageCountAndTitlesFollowTheDayTables() {
        DindarshikaActivity activity = calendar(0, null);
        // 731 pages cover 2023 (365 days) and leap year 2024 (366 days). Page 0 is 1 January 2023
        // and page 365 is 1 January 2024, so 365 + 14 gives JAN_15 = 379.
        assertEquals(731, activity.mAdapter.getCount());
        assertEquals("1 January 2023", activity.mAdapter.getPageTitle(0));
        assertEquals("31 December 2024", activity.mAdapter.getPageTitle(730));
    }

    @Test
    public void aDayPageShowsItsRowOrNoData() {
        // Only the 15th has a row. On the 16th the tithi falls back to the no_data string and
        // dinvishesh is empty.
        addRow(2024, 1, 15, "Chaturthi", "Sankashti Chaturthi");
        DindarshikaActivity activity = calendar(0, JAN_15);
        assertEquals("Chaturthi", text(activity, R.id.day_tithi));
        assertEquals("Sankashti Chaturthi", text(activity, R.id.day_dinvishesh));
        activity.mPager.setCurrentItem(JAN_15 + 1);
        idle();
        assertEquals(app.getString(R.string.no_data), text(activity, R.id.day_tithi));
        assertEquals("", text(activity, R.id.day_dinvishesh));
    }

    @Test
    public void sunriseComesBeforeSunsetAtAKnownPlaceAndDay() {
        // Mumbai: 07:15 and 18:21 Indian time.
        long[] sun = PanchangInfoFragment.sunTimes(2024, 1, 15, 19.076, 72.8777);
        // sunTimes returns epoch milliseconds, sunrise at [0] and sunset at [1]. Formatting them
        // in Asia/Kolkata gives local clock times whatever the JVM's zone is.
        SimpleDateFormat india = new SimpleDateFormat("HH:mm", Locale.ROOT);
        india.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        assertTrue(sun[0] < sun[1]);
        assertEquals("07:15", india.format(sun[0]));
        assertEquals("18:21", india.format(sun[1]));
    }

    @Test
    public void consentOnceThenAllowAsksPermissionAndRefusalKeepsTheCoordinates() {
        // The stored latitude stands for an earlier location. With no consent flag, opening the
        // screen shows the consent dialog and records that it was shown.
        Prefs.putString(app, "latitude", "19.0");
        LanvomexInfoActivity activity = panchang(LanvomexInfoActivity.class);
        assertTrue(Prefs.getBoolean(app, AppConstants.locConsentShownKey));
        // Accepting the dialog requests coarse and fine location together, in that order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, asked);
        // A fix becomes available, but both permissions are denied, so the result callback must
        // leave the stored 19.0 untouched.
        locationAt(1, 2);
        shadowOf(app).denyPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(99, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("19.0", Prefs.getString(app, "latitude"));

        // Because the flag is already set, a second open shows no new consent dialog and the count
        // stays at one.
        panchang(LanvomexInfoActivity.class);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void approximateLocationGrantedLaterRefreshesEitherPanchangScreen() {
        Prefs.putBoolean(app, AppConstants.locConsentShownKey, true);
        java.text.DateFormat time = DateFormat.getTimeFormat(app);
        // Each screen gets its own latitude, 10 or 30, so a value left from the first pass cannot
        // satisfy the second.
        for (Class<? extends Activity> type : java.util.List.of(LanvomexInfoActivity.class, LanvomexInfo2Activity.class)) {
            shadowOf(app).denyPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
            Activity activity = panchang(type);
            double latitude = type == LanvomexInfoActivity.class ? 10 : 30;
            locationAt(latitude, 20);
            // Only fine location is denied, which is the approximate-location choice. The screen
            // must still read the fix, store it and redraw its sun times.
            shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
            activity.onRequestPermissionsResult(99, new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            // "" + latitude yields "10.0" or "30.0", the exact text the screen is expected to
            // store.
            assertEquals("" + latitude, Prefs.getString(app, "latitude"));
            long[] sun = PanchangInfoFragment.sunTimes(2024, 1, 15, latitude, 20);
            assertEquals(app.getString(R.string.sun_times, time.format(sun[0]), time.format(sun[1])), text(activity, R.id.panchang_sun));
        }
    }

    @Test
    public void permissionWithLocationOffAndNoStoredPlaceAsksToEnableIt() {
        // Permission is granted, but location is switched off and no latitude is stored, so the
        // screen asks for location with a toast and latitude stays empty.
        Prefs.putBoolean(app, AppConstants.locConsentShownKey, true);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        panchang(LanvomexInfoActivity.class);
        assertTrue(ShadowToast.showedToast("Please enable your device location"));
        assertEquals("", Prefs.getString(app, "latitude"));
    }
}
