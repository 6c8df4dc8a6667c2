/*
 * Robolectric tests that drive the feed list, article and section-page screens against a local
 * HTTP server started fresh for each test. setUp starts a loopback server whose handler serves
 * bodies from the feeds map and counts requests per path in hits, points the "base_feed_URL"
 * preference at it, and sets the "storage.root" system property to a temporary folder, where a
 * file with a later modification time makes a screen fetch again. Each test fills feeds or
 * pre-writes a FileCache, then launches an activity through list, page or article. It then polls
 * with waitFor, which also drains the main looper so results from background work reach the views.
 * online swaps the shadow ConnectivityManager's active network to simulate losing and regaining
 * the connection.
 */
package lanvomex.common.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import hindu.calendar.english.almanac.R;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsinit.AdsInitializer;
import app.AppConstants;
import base.AdInitListener;
import filecache.FileCache;
import utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {
    /**
     * Gives each test a new empty directory; setUp publishes its root as the storage.root
     * property.
     */
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    /**
     * Keyed by request path without the leading slash. It is a concurrent map because the server's
     * handler thread reads it while the test thread writes it.
     */
    private final Map<String, String> feeds = new ConcurrentHashMap<>();
    /**
     * Requests per path, so two fetches of holidays.json leave 2 here. Paths never requested have
     * no key, which the keySet assertion in sectionPagesFetchOrReadTheirFeedAndRetryOffline relies
     * on.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;
    private Application app;
    /**
     * Captured in setUp before any test goes offline, so online(true) can restore the original
     * network after online(false) has cleared it.
     */
    private NetworkInfo connected;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, so parallel or repeated runs do not collide; the
        // real port is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Drops the leading "/", so a request for "/holidays.json" is looked up as
            // "holidays.json".
            String path = ex.getRequestURI().getPath().substring(1);
            hits.merge(path, 1, Integer::sum);
            byte[] body = feeds.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // Only registered paths get 200; anything else gets 404 with an empty body. A length
            // of -1 tells HttpServer that no body follows, which applies whenever the body is
            // empty, including a registered empty string.
            ex.sendResponseHeaders(feeds.containsKey(path) ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Ends with a slash, so list can append a bare file name and the server sees that name as
        // the path.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Prefs.putString(app, "base_feed_URL", base);
        System.setProperty("storage.root", bucket.getRoot().getPath());
        AdsInitializer.initialize(null, new AdInitListener());
        connected = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so the temporary root does not leak into later test classes running in the same
        // JVM.
        System.clearProperty("storage.root");
    }

    private void online(boolean on) {
        // A null active network is what the screens treat as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? connected : null);
    }

    /**
     * Polls up to 500 times, 10 ms apart, for roughly 5 seconds. Each round idles the main looper
     * so callbacks posted by background fetches run. If the condition is still false afterwards,
     * the assertion fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    private static String post(String id, String title, String extra) {
        return "{\"id\":\"" + id + "\",\"title\":{\"rendered\":\"" + title + "\"},\"content\":{\"rendered\":\"<p>" + title
                + " body</p>\"},\"featured_image_thumbnail_url\":\"\",\"link\":\"http://site.example/" + id + "\"" + extra + "}";
    }

    /**
     * Reads pairs as alternating key and value. An odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static Intent extras(Intent intent, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
        return intent;
    }

    /**
     * The url extra is base plus file, so the server path and the hits key both equal file.
     */
    private ListViewActivity list(String section, String titleId, String file) {
        Intent intent = extras(new Intent(app, ListViewActivity.class), "section", section, "title_id", titleId, "url", base + file);
        return Robolectric.buildActivity(ListViewActivity.class, intent).create().start().resume().get();
    }

    /**
     * No url extra is passed: the section name alone selects the feed, as the shubhdin page
     * requesting shubhdin.json shows.
     */
    private ListDetailsDirectActivity page(String section, String titleId) {
        Intent intent = extras(new Intent(app, ListDetailsDirectActivity.class), "section", section, "title_id", titleId);
        return Robolectric.buildActivity(ListDetailsDirectActivity.class, intent).setup().get();
    }

    private ListDetailsActivity article() {
        // getNextStartedActivity consumes the intent, so this must be called straight after the
        // row click that started the article.
        return Robolectric.buildActivity(ListDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static View row(ListViewActivity a, int i) {
        // Rows are the children of the list view's first child group, so i counts laid-out rows
        // from the top.
        return ((ViewGroup) a.recyclerView.getChildAt(0)).getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(ListViewActivity a) {
        return a.recyclerView.getAdapter().getItemCount();
    }

    private static String html(android.webkit.WebView web) {
        // Null until the WebView has received loadDataWithBaseURL, which lets waitFor poll for a
        // page to appear.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listFetchesCachesReadsCacheAndRefetchesNewerCopy() throws Exception {
        feeds.put("holidays.json", "[" + post("1", "Diwali", "") + "," + post("2", "Holi", "") + "]");
        ListViewActivity a = list("holidays", "2131755183", "holidays.json");
        waitFor(() -> count(a) == 2);
        assertEquals("Holi", text(row(a, 1), R.id.article_title));
        assertTrue(new FileCache<String>(app, "holidays").read().contains("Diwali"));

        ListViewActivity again = list("holidays", "2131755183", "holidays.json");
        // A single idle suffices here: hits staying at 1 proves the second list was filled from
        // the cache, not from the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(again));
        assertEquals(1, hits("holidays.json"));

        File remote = new File(bucket.getRoot(), "LanvomexEnglish/FeedsLive/holidays.json");
        remote.getParentFile().mkdirs();
        Files.write(remote.toPath(), "[]".getBytes());
        // Dated one minute ahead, so the file is newer than the cache written moments earlier,
        // which makes the next launch fetch again.
        remote.setLastModified(System.currentTimeMillis() + 60_000);
        list("holidays", "2131755183", "holidays.json");
        waitFor(() -> hits("holidays.json") == 2);

        // Clicks a row of the cache-filled instance, showing that cached entries carry the same
        // content, url, section and title_id extras.
        row(again, 0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ListDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("<p>Diwali body</p>", open.getStringExtra("content"));
        assertEquals("http://site.example/1", open.getStringExtra("url"));
        assertEquals("holidays", open.getStringExtra("user_choice"));
        assertEquals("2131755183", open.getStringExtra("title_id"));
    }

    @Test
    public void notificationHistoryOfflineRetriesAndOpensTheNotification() throws Exception {
        // Notification entries use plain title and message fields instead of rendered objects; the
        // message becomes the row summary.
        feeds.put("notification_history.json", "[{\"id\":\"7\",\"title\":\"Ekadashi\",\"message\":\"Fast today\",\"content\":\"<b>c</b>\","
                + "\"share_link\":\" http://s.example/7 \",\"share_text\":\"Share me\",\"big_picture_url\":\"\",\"date_sent\":\"2024-01-01\"}]");
        online(false);
        // Launched while offline: the offline view shows and the server receives no request.
        ListViewActivity a = list("notification_history", "2131755321", "notification_history.json");
        assertEquals(View.VISIBLE, a.offlineView.getVisibility());
        assertEquals(0, hits("notification_history.json"));

        online(true);
        list("holidays", "2131755183", "holidays.json");
        // Tapping the no-connection layout retries the fetch now that a network is active again.
        a.noConnectionLayout.performClick();
        waitFor(() -> count(a) == 1);
        assertEquals("Fast today", text(row(a, 0), R.id.article_summary));
        row(a, 0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Ekadashi", open.getStringExtra("title"));
        assertEquals("<b>c</b>", open.getStringExtra("content"));
        // The link is served with surrounding spaces and arrives trimmed.
        assertEquals("http://s.example/7", open.getStringExtra("share_link"));
        assertEquals("Share me", open.getStringExtra("share_text"));
    }

    @Test
    public void festivalsDropBadEntriesScrollToThisMonthAndOpenTheFestivalList() throws Exception {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added; during the third month this yields "3",
        // matching the feed's 1-based month.
        String thisMonth = ",\"acf_festival_month\":\"" + (now.get(Calendar.MONTH) + 1) + "\",\"acf_festival_year\":\"" + now.get(Calendar.YEAR) + "\"";
        feeds.put("festivals.json", "[" + post("1", "Next year", ",\"acf_summary\":\"Later\",\"acf_link\":\"a%2Fnext.json\",\"acf_festival_month\":\"1\",\"acf_festival_year\":\"" + (now.get(Calendar.YEAR) + 1) + "\"")
                + "," + post("3", "No json", ",\"acf_summary\":\"x\",\"acf_link\":\"a%2Fnojson\"" + thisMonth)
                + "," + post("2", "Holi", ",\"acf_summary\":\" Colours \",\"acf_link\":\"a%2Fb%2Fholi.json\"" + thisMonth)
                + "," + post("4", "No summary", ",\"acf_link\":\"a%2Fns.json\"" + thisMonth) + "]");
        ListViewActivity a = list("festivals", String.valueOf(R.string.festivals), "festivals.json");
        // Of the four entries only two are listed; Holi sits at index 1 with its summary trimmed
        // from " Colours ".
        waitFor(() -> count(a) == 2);
        assertEquals("Colours", text(row(a, 1), R.id.article_summary));

        // The list is made only 10 px tall, so row 1 lies below the top edge. A scroll offset
        // equal to its top shows the screen scrolled to the current-month entry.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        a.recyclerView.layout(0, 0, 480, 10);
        int top = row(a, 1).getTop();
        assertTrue(top > 0);
        assertEquals(top, a.recyclerView.getScrollY());

        row(a, 1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ListViewActivity.class.getName(), open.getComponent().getClassName());
        // The section is the link's last segment without ".json" ("a%2Fb%2Fholi.json" gives
        // "holi"), while the url keeps the encoded link unchanged.
        assertEquals("holi", open.getStringExtra("section"));
        assertEquals("a%2Fb%2Fholi.json", open.getStringExtra("url"));
    }

    @Test
    public void articlePageShowsHtmlScriptsAndShares() throws Exception {
        // Both caches are written first and feeds stays empty, so the lists load entirely from the
        // cache.
        new FileCache<String>(app, "holidays").write("[" + post("1", "Diwali", "") + "]");
        new FileCache<String>(app, "articles").write("[" + post("5", "Vrat", "") + "]");
        row(list("holidays", "2131755183", "holidays.json"), 0).performClick();
        ListDetailsActivity holiday = article();
        String page = html(holiday.webView);
        assertTrue(page.contains("Diwali</h1> <p>Diwali body</p>"));
        assertTrue(page.contains(app.getString(R.string.lanvomex_copyright_org)));
        // Only the holiday page embeds a script that jumps to the activity's monthYear anchor and
        // matches the current title; the articles page below has no script at all.
        assertTrue(page.contains("window.location.hash = \"" + holiday.monthYear + "\""));
        assertTrue(page.contains("p:contains('" + AppConstants.titles[utils.StringUtils.getCurrentIndex()] + "')"));

        row(list("articles", "2131755183", "articles.json"), 0).performClick();
        ListDetailsActivity article = article();
        assertFalse(html(article.webView).contains("<script"));
        // Set before the share click, so the message is read at share time.
        Prefs.putString(app, "SHAREAPPMSG", "Get the app");
        shadowOf(article).clickMenuItem(R.id.ivShare);
        String shared = shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The share text starts with the title, a space, a newline and the link indented by one
        // space.
        assertTrue(shared.startsWith("Vrat \n http://site.example/5\n"));
        assertTrue(shared.contains("Get the app\n\nhttp://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void sectionPagesFetchOrReadTheirFeedAndRetryOffline() throws Exception {
        feeds.put("shubhdin.json", "[" + post("1", "Shubh", "") + "]");  // no acf_summary: the entry is kept
        // Fetched from the server and written to the "shubhdin" cache, with highlight matching
        // keyed by the current index.
        ListDetailsDirectActivity shubh = page("shubhdin", "2131755400");
        waitFor(() -> html(shubh.webView) != null);
        assertTrue(html(shubh.webView).contains("<p>Shubh body</p>"));
        assertTrue(html(shubh.webView).contains("strong:contains('" + AppConstants.highlightLabels[utils.StringUtils.getCurrentIndex()] + "')"));
        assertTrue(new FileCache<String>(app, "shubhdin").exists());

        // Removing the thumbnail field shows that a cached entry without it still renders.
        new FileCache<String>(app, "aboutpanchang").write("[" + post("2", "About", "").replace("\"featured_image_thumbnail_url\":\"\",", "") + "]");
        ListDetailsDirectActivity about = page("aboutpanchang", "2131755063");
        assertTrue(html(about.webView).contains("<p>About body</p>"));
        assertFalse(html(about.webView).contains("<script"));

        // An unknown section loads nothing into the WebView and sends no request.
        ListDetailsDirectActivity unknown = page("nosuch", "2131755063");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(html(unknown.webView));

        feeds.put("choghadiya.json", "[" + post("3", "Chog", "") + "]");
        online(false);
        ListDetailsDirectActivity chog = page("choghadiya", "2131755101");
        assertEquals(View.VISIBLE, chog.offlineView.getVisibility());
        online(true);
        chog.noConnectionLayout.performClick();
        waitFor(() -> html(chog.webView) != null);
        assertTrue(html(chog.webView).contains("<p>Chog body</p>"));
        // Only the two fetched sections reached the server: aboutpanchang came from the cache and
        // nosuch made no request.
        assertEquals(Set.of("shubhdin.json", "choghadiya.json"), hits.keySet());
    }

    @Test
    public void sectionPageRefetchesANewerStoredCopy() throws Exception {
        FileCache<String> cache = new FileCache<String>(app, "panchak");
        cache.write("[" + post("1", "Old", "") + "]");
        // Backdated one hour, so the stored file written just below counts as newer and forces
        // exactly one fetch that replaces "Old".
        new File(cache.getPath()).setLastModified(System.currentTimeMillis() - 3_600_000);
        File remote = new File(bucket.getRoot(), "LanvomexEnglish/FeedsLive/panchak.json");
        remote.getParentFile().mkdirs();
        Files.write(remote.toPath(), "[]".getBytes());
        feeds.put("panchak.json", "[" + post("1", "New", "") + "]");
        ListDetailsDirectActivity a = page("panchak", "2131755063");
        waitFor(() -> html(a.webView).contains("New body"));
        assertEquals(1, hits("panchak.json"));
    }

    @Test
    public void fileCacheWritesReadsAndMeasures() throws Exception {
        FileCache<String> cache = new FileCache<String>(app, "feed");
        assertFalse(cache.exists());
        // A missing cache file reports size 0.
        assertEquals(0, cache.size());
        cache.write("[\"ä\"]");
        assertTrue(cache.exists());
        // Size counts UTF-8 bytes: the string has 5 characters, but "ä" takes 2 bytes, giving 6.
        assertEquals(6, cache.size());
        assertEquals("[\"ä\"]", cache.read());
        // The cache file lives in the app's files directory under the cache name.
        assertEquals(app.getFileStreamPath("feed").getPath(), cache.getPath());
    }
}
