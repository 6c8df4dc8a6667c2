/*
 * Robolectric tests for push notifications, the notification detail page and its share text, the
 * exit screen's ad, and the image module's disk cache. png produces blank images with ImageIO, and
 * push builds RemoteMessage payloads. awaitPosted polls the shadow NotificationManager, idling the
 * main looper on each pass. exit writes the redirect text and image into ThemeUtils' image
 * directory before building ExitActivity. share builds NotificationDetailsActivity, checks its
 * loaded HTML, presses the share item and returns the text of the ACTION_SEND intent.
 */
package lanvomex.common.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import app.AppConstants;
import com.bumptech.glide.GlideBuilder;
import com.sun.net.httpserver.HttpServer;
import hindu.calendar.english.almanac.R;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import javax.imageio.ImageIO;
import lanvomex.common.services.MyFirebaseMessagingService;
import lanvomex.common.utils.MyAppGlideModule;
import lanvomex.english.activities.DashboardActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import com.google.firebase.messaging.RemoteMessage;
import utils.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationsExitTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A TYPE_INT_RGB image starts with every pixel zero, so the PNG is a plain black w×h picture.
     */
    private static byte[] png(int w, int h) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Polls up to 200 times, 50 ms apart, since the picture download finishes off the main thread.
     * It matches on EXTRA_TITLE and throws an AssertionError carrying the title on timeout.
     */
    private Notification awaitPosted(String title) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Notification n : posted()) if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        throw new AssertionError(title);
    }

    private List<Notification> posted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static RemoteMessage push(String title, String picture) {
        // The picture URL is used for both the big picture and the app icon, and the content
        // becomes the body of the page the notification opens.
        return new RemoteMessage(Map.of("notification_title", title, "notification_message", title + " text",
                "big_picture_url", picture, "app_icon_url", picture, "content", "<p>" + title + "</p>"));
    }

    /**
     * Files are named by ThemeUtils.toFileName of the configured exit URLs, which is where
     * ExitActivity reads them. A null argument skips that file, leaving the screen on its
     * defaults.
     */
    private ExitActivity exit(String redirectText, byte[] image) throws IOException {
        File dir = ThemeUtils.getImageDir(app);
        dir.mkdirs();
        if (redirectText != null) Files.writeString(new File(dir, ThemeUtils.toFileName(AppConstants.exitTextUrl)).toPath(), redirectText);
        if (image != null) Files.write(new File(dir, ThemeUtils.toFileName(AppConstants.exitImageUrl)).toPath(), image);
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    private String share(String title, String content) {
        adsinit.AdsInitializer.initialize(null, new base.AdInitListener());
        NotificationDetailsActivity details = Robolectric.buildActivity(NotificationDetailsActivity.class, new Intent(app, NotificationDetailsActivity.class)
                .putExtra("title", title).putExtra("content", content).putExtra("share_link", "https://l.example/1")).setup().get();
        String html = shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(content) && html.contains("img {max-width:100%")
                && html.contains(app.getString(R.string.lanvomex_copyright) + " " + Calendar.getInstance().get(Calendar.YEAR)));
        // The share item is passed straight to onOptionsItemSelected with a RoboMenuItem, so no
        // menu needs to be inflated.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.ivShare));
        Intent sent = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void pushPostsNotificationWithBigPictureWhenItLoadsAndOpensContent() throws Exception {
        byte[] png = png(40, 20);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", ex -> { ex.sendResponseHeaders(200, png.length); ex.getResponseBody().write(png); ex.close(); });
        // The 404 route gives the second push a picture that fails to load.
        server.createContext("/gone.png", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            service.onMessageReceived(push("Diwali", base + "/pic.png"));
            Notification shown = awaitPosted("Diwali");
            assertEquals("Diwali text", shown.extras.getString(Notification.EXTRA_TEXT));
            // The big-picture template appears only because the image downloaded; the failed load
            // below leaves the template unset.
            assertEquals(Notification.BigPictureStyle.class.getName(), shown.extras.getString(Notification.EXTRA_TEMPLATE));
            // Counts Volley NetworkDispatcher threads before the failing push. An equal count
            // afterwards shows the second download created no new dispatcher threads.
            long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
            service.onMessageReceived(push("Holi", base + "/gone.png"));
            assertNull(awaitPosted("Holi").extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals(dispatchers, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count());
            // A message without fields posts nothing: the count stays at the two earlier
            // notifications.
            service.onMessageReceived(new RemoteMessage(Map.of()));
            assertEquals(2, posted().size());
            NotificationsActivity opened = Robolectric.buildActivity(NotificationsActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
            assertTrue(shadowOf(opened.webView).getLastLoadDataWithBaseURL().data.contains("<body><p>Diwali</p></body>"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void notificationDetailsShowHtmlAndShareText() {
        Prefs.putString(app, "SHAREAPPMSG", "Get the app");
        String text = share("<b>Diwali</b>", "<p>Lamps<br />tonight</p><img src=\"a.png\"/>");
        // Tags are stripped from the title, <br /> becomes a newline, and the image disappears.
        // The link follows after one space, then a "---" separator.
        assertTrue(text, text.startsWith("Diwali\n\nLamps\ntonight https://l.example/1\n---"));
        assertTrue(text, text.endsWith("\nGet the app\n\nhttp://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void exitShowsCachedOrDefaultAdAndOpensItsLink() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // With no files present, the redirect falls back to the advt_redirect_url resource, and
        // the preference for the image's md5 holds "000000".
        assertEquals(app.getString(R.string.advt_redirect_url), exit(null, null).redirectUrl);
        assertEquals("000000", Prefs.getString(app, "md5_exit_ad.png"));
        ExitActivity cached = exit("https://ad.example/x", png(10, 20));
        ImageView image = cached.findViewById(R.id.exit_image);
        // A 20-pixel-high file yields a bitmap 2000 pixels high, so the image is scaled up on
        // decode.
        assertEquals(2000, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        image.performClick();
        assertEquals("https://ad.example/x", shadowOf(cached).getNextStartedActivity().getDataString());
    }

    @Test
    public void glideModuleAppliesItsDiskCacheOnFirstLoad() throws Exception {
        // Clears Glide's static flag so the app's module is applied again on the first load in
        // this test.
        ReflectionHelpers.setStaticField(com.bumptech.glide.Glide.class, "moduleApplied", false);
        File cache = new File(app.getCacheDir(), "glide");
        assertFalse(cache.exists());
        // Building the exit screen triggers the first image load, which creates the glide
        // directory under the cache dir.
        exit(null, null);
        assertTrue(cache.isDirectory());
        GlideBuilder builder = new GlideBuilder();
        new MyAppGlideModule().applyOptions(app, builder);
        assertEquals(250L * 1024 * 1024, builder.getDiskCache().getSizeBytes());
    }

    @Test
    public void redirectTextFileIsReadLineByLine() throws Exception {
        // A trailing newline is dropped, while inner lines are kept and joined with "\n".
        assertEquals("https://a.example/1", exit("https://a.example/1\n", null).redirectUrl);
        assertEquals("https://a.example/1\nhttps://a.example/2", exit("https://a.example/1\nhttps://a.example/2", null).redirectUrl);
        ExitActivity empty = exit("EMPTY", null);
        assertEquals("EMPTY", empty.redirectUrl);
        // The text "EMPTY" leaves the image without a click listener and shows the exitText toast.
        assertFalse(empty.findViewById(R.id.exit_image).hasOnClickListeners());
        assertEquals(app.getString(R.string.exitText), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidUrlShowsMessage() throws Exception {
        ExitActivity exit = exit("not a url", null);
        exit.findViewById(R.id.exit_image).performClick();
        // Text that is not a URL starts nothing on click and only shows the "INVALID URL" toast.
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertEquals("INVALID URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextDropsTagsAndEntities() {
        String text = share("Holi &amp; <i>Rang</i>", "<p>Colours</p>\n\n\n\n<p>and&nbsp;\u200djoy</p><br />");
        assertEquals("Holi  Rang\n\nColours\n\nandjoy https://l.example/1", text.substring(0, text.indexOf("\n---")));
    }
}
