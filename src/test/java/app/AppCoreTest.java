/*
 * Robolectric tests of startup state and shared helpers. They check the day tables and constants
 * filled at application start, the clamping of today's index, and the splash screen's timed and
 * tapped hand-off to the dashboard. They also cover the welcome screen's tap to close, ad
 * settings, fixed resource ids, preference defaults and the text and URL helpers. awaitStarted
 * drives the main looper so that an activity started later can be caught.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import ads.AdProvider;

import adsinit.AdsInitializer;

import base.AdInitListener;
import base.BaseActivity;

import utils.Toasts;

import da.UrlUtils;

import hindu.calendar.english.almanac.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lanvomex.common.activities.SplashActivity;
import lanvomex.common.activities.SplashScreen;
import lanvomex.english.LanvomexApp;
import lanvomex.english.activities.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utils.Prefs;
import utils.StringUtils;
import utils.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    /**
     * Idles the main looper, then checks for a started activity every 50 ms until maxMillis has
     * passed, and returns null if none started. A maxMillis of 1000 gives 21 checks, at 0 through
     * 1000.
     */
    private static Intent awaitStarted(Activity activity, long maxMillis) throws InterruptedException {
        for (long waited = 0; waited <= maxMillis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void appStartFillsConstantsAndDayTables() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LanvomexApp);
        assertSame(DashboardActivity.class, AppConstants.mainActivityClass);
        assertEquals("/LanvomexEnglish/FeedsLive/", AppConstants.feedsPath);
        // 731 entries cover 1 January 2023 to 31 December 2024: 365 days plus 366 for the leap
        // year.
        assertEquals(731, AppConstants.titles.length);
        assertEquals(731, AppConstants.pageTitles.length);
        assertEquals(731, AppConstants.altPageTitles.length);
        assertEquals(731, AppConstants.highlightLabels.length);
        assertEquals("1 January 2023", AppConstants.titles[0]);
        assertEquals(2023, AppConstants.pageTitles[0].year);
        assertEquals(1, AppConstants.pageTitles[0].month);
        assertEquals("31 December 2024", AppConstants.titles[730]);
        assertEquals(31, AppConstants.altPageTitles[730].day);
        assertEquals("December 2024", AppConstants.highlightLabels[730]);
        // Index 424 is the 365 days of 2023 plus 59 days into 2024 (31 of January, 28 of
        // February), which lands on 29 February.
        assertEquals("29 February 2024", AppConstants.titles[424]);
    }

    @Test
    public void currentIndexIsTodayHeldToTheRange() {
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -10);
        // A start date ten days back gives index 10, because today is set to noon and the
        // difference truncates to whole days.
        AppConstants.startDate = format.format(day.getTime());
        assertEquals(10, StringUtils.getCurrentIndex());
        day.add(Calendar.DAY_OF_MONTH, -5000);
        AppConstants.startDate = format.format(day.getTime());
        // The start is now 5010 days back, past the table's end, so the index is held at
        // titles.length - 1 = 730.
        assertEquals(730, StringUtils.getCurrentIndex());
        day.add(Calendar.DAY_OF_MONTH, 6000);
        AppConstants.startDate = format.format(day.getTime());
        // Adding 6000 days puts the start 990 days ahead; the negative difference is held at 0.
        assertEquals(0, StringUtils.getCurrentIndex());
    }

    @Test
    public void splashShowsWelcomeAndOpensTheDashboardAfterItsDelay() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_image)).getDrawable());
        assertSame(Toasts.current, ShadowToast.getLatestToast());
        // No activity may start during the first second of polling.
        assertEquals(null, awaitStarted(splash, 1000));
        // The second wait goes on from where the first stopped, so the dashboard must start within
        // about five seconds of setup.
        Intent next = awaitStarted(splash, 4000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tapOnSplashOpensTheDashboardAtOnceAndFinishes() throws Exception {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        controller.get().splashImage.performClick();
        Intent next = awaitStarted(controller.get(), 1000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // Finishing is checked only after pause, so the tap must have left the splash finishing by
        // then.
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void welcomeScreenClosesOnTap() {
        SplashActivity welcome = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(welcome.splashImage.getDrawable());
        welcome.splashImage.performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void adsFollowRemoteConfigDefaultsAndVisits() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdsInitializer.initialize(activity, new AdInitListener());
        assertTrue(AppConstants.adProvider instanceof AdProvider);
        assertSame(AppConstants.adProvider, AppConstants.interstitialAd);
        assertNotNull(((AdProvider) AppConstants.adProvider).getBannerView());
        assertTrue(BaseActivity.isAdEnabled("banner"));
        BaseActivity.adVisitCount = 3;
        // Counts 3 and 4 pin which visit numbers allow an interstitial under the default settings.
        assertTrue(BaseActivity.shouldShowAd("Interstitial"));
        BaseActivity.adVisitCount = 4;
        assertFalse(BaseActivity.shouldShowAd("Interstitial"));
        assertFalse(BaseActivity.isAdEnabled("video"));
    }

    @Test
    public void pinnedStringIdsReadTheirTexts() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Each pair holds a generated id and the number it must equal, so resources regenerated
        // with other ids fail here. Each text must also be non-empty.
        int[][] pinned = {{R.string.about_lanvomex, 2131755063}, {R.string.anya_muhurt, 2131755081},
            {R.string.choghadiya, 2131755101}, {R.string.holidays, 2131755183}, {R.string.notification_history, 2131755321},
            {R.string.sankashti, 2131755386}, {R.string.shubh_days, 2131755400}, {R.string.v_festivals, 2131755452},
            {R.string.v_others, 2131755457}, {R.string.vivah_days, 2131755461}};
        for (int[] pair : pinned) {
            assertEquals(pair[1], pair[0]);
            assertFalse(app.getString(pair[1]).isEmpty());
        }
    }

    @Test
    public void prefsDefaultToEmptyAndFalse() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals("", Prefs.getString(app, "never_set"));
        assertFalse(Prefs.getBoolean(app, "never_set"));
        Prefs.putBoolean(app, "flag", true);
        assertTrue(Prefs.getBoolean(app, "flag"));
    }

    @Test
    public void textAndUrlRules() {
        // The URL's %2F sequences decode to slashes and the query is dropped, leaving the last
        // segment.
        assertEquals("exit_ad.png",
            ThemeUtils.toFileName("https://storage.example.com/o/LanvomexEnglish%2FExitAd%2Fexit_ad.png?alt=media"));
        assertEquals("panchang_info_db", ThemeUtils.toFileName("/LanvomexEnglish/Database/panchang_info_db"));
        // The expected output puts the version right after utm_source=androidapp, then the medium
        // suffix.
        assertEquals("https://x.example/?utm_source=androidapp1.0&utm_medium=m",
            UrlUtils.appendUtm(new StringBuilder("https://x.example/?utm_source=androidapp"), "1.0", "&utm_medium=m"));
        // At run time the input holds single backslashes, so the n, quote, double-quote, u00e9 and
        // backslash escapes become a newline, the two quote marks, é and one backslash.
        assertEquals("Line one\nIt's \"two\" \u00e9\\", StringUtils.unescape("Line one\\nIt\\'s \\\"two\\\" \\u00e9\\\\"));
        // The entity &amp; becomes an ampersand, and numeric entity 8211 becomes an en dash.
        assertEquals("Rama & Sita \u2013 Diwali", StringUtils.decode("Rama &amp; Sita &#8211; Diwali"));
    }
}
