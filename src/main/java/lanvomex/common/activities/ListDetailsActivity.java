package lanvomex.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdProvider;
import utils.Prefs;
import utils.StringUtils;
import utils.ThemeUtils;
import app.AppConstants;
import app.AppContext;
import base.BaseActivity;

import hindu.calendar.english.almanac.R;

import java.util.Calendar;

public class ListDetailsActivity extends BaseActivity {

    public WebView webView;
    public FirebaseAnalytics analytics;
    public String userChoice;
    public TextView titleView;
    public LinearLayout adLayout;
    public String monthYear;
    public String title;
    public String url;
    public String content;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppContext app = (AppContext) getApplication();
        // Obtain the FirebaseAnalytics instance.
        analytics = AppContext.getAnalytics();

        adLayout = (LinearLayout) findViewById(R.id.ad_placeholder);
        // The load and view counters are raised whether or not the banner is enabled. Only the
        // addView call depends on isAdEnabled("banner").
        BaseActivity.loadCount++;
        BaseActivity.viewCount++;
        if (BaseActivity.isAdEnabled("banner")) {
            adLayout.addView(((AdProvider) AppConstants.adProvider).getBannerView());
        }

        // App Bar
        Toolbar detailsToolbar = (Toolbar) findViewById(R.id.details_toolbar);
        setSupportActionBar(detailsToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ThemeUtils.applyTheme(this);

        titleView = (TextView) findViewById(R.id.title);
        adLayout = (LinearLayout) findViewById(R.id.ad_placeholder);
        webView = (WebView) findViewById(R.id.webview);

        Bundle extras = getIntent().getExtras();
        String titleId = null;
        if (extras != null) {
            userChoice = extras.getString("user_choice");
            title = extras.getString("title");
            content = extras.getString("content");
            String date = extras.getString("date");
            url = extras.getString("url");
            String imageUrl = extras.getString("image_url");
            titleId = extras.getString("title_id");
        }

        if (titleId != null) {
            // title_id must be a string resource id written as decimal text. A non-numeric value
            // makes parseInt throw NumberFormatException.
            int titleResourceId = Integer.parseInt(titleId);
            titleView.setText(titleResourceId);
        }
        WebSettings webSettings = webView.getSettings();

        // Enable pinch to zoom
        webSettings.setBuiltInZoomControls(true);
        // JavaScript is needed for the jQuery and setTimeout scripts appended for the holiday and
        // muhurt pages.
        webSettings
                .setJavaScriptEnabled(true); // Enable the script engine in WebView

        final Calendar calendar = Calendar.getInstance();
        // Reads a millisecond delay for the anchor jump from remote config and narrows it from
        // long to int.
        int MONTH_JQUERY_TIMEOUT = (int) BaseActivity.remoteConfig.getLong("webview_javascript_timeout");
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        boolean online = ThemeUtils.isNetworkConnected(AppContext.getContext());
        if ("holidays".equalsIgnoreCase(userChoice)
                || "anyamuhurt".equalsIgnoreCase(userChoice)) {
            // Calendar.MONTH is zero-based, hence the +1. Months below 10 get a leading zero, so
            // month 3 gives "03" and month 11 gives "11", followed by a hyphen and the year. The
            // result matches anchor names of the form "MM-YYYY".
            int month = calendar.get(Calendar.MONTH) + 1;
            monthYear = (month < 10 ? "0" + month : month) + "-" + calendar.get(Calendar.YEAR);
        }

        String copyright_powered = getString(R.string.lanvomex_copyright) + " " + calendar.get(Calendar.YEAR) + " " + getString(R.string.lanvomex_copyright_org);

        // Online, images are scaled to the page width. Otherwise they are hidden. Either
        // string also closes the style tag opened in the head.
        String styling = "";
        // When online, images are scaled to the page width and centred. When offline they are
        // hidden, so no broken image placeholders appear.
        if (online)
            styling += "img {max-width:100%; margin:0 auto 10px; width: auto; height:auto; display: block;}</style>";
        else
            styling += "img {display: none !important;}</style>";

        // The regex removes every zero-width joiner character (U+200D) from the article text
        // before it is embedded.
        content = content.replaceAll("\u200d", "");

        StringBuilder buf = new StringBuilder();
        buf.append("<html> <head> ");
        buf.append("<link href=\"file:///android_asset/main.css\" type=\"text/css\" rel=\"stylesheet\"/>");
        buf.append(" <meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, height=device-height, initial-scale=1.0, minimum-scale=1.0, maximum-scale=3.0\" /> ");
        // Opens the style tag here; both styling strings supply the closing tag.
        buf.append("<style>" + styling);
        buf.append("</head> <body><div id='article_view'> <h1 style=\"border-bottom:1px solid #cccccc; padding-bottom:5px;\">");
        buf.append(title);
        buf.append("</h1> ");
        buf.append(content);
        buf.append("<br/><center><p style=\"color:#999999; font-size:14px; margin:10px 0; border-top:1px solid #CCCCCC; padding:5px 0; \">");
        buf.append(copyright_powered);
        buf.append("<br/>Website: almanacsite.example</p></center></div><br/><br/>");
        if ("holidays".equalsIgnoreCase(userChoice)
                || "anyamuhurt".equalsIgnoreCase(userChoice)) {
            buf.append("<script src=\"file:///android_asset/jquery.min.js\" type=\"text/javascript\"></script>");
            // After the configured delay, sets the location hash to the monthYear value so the
            // page jumps to the element with that anchor.
            buf.append("<script> setTimeout(function() {window.location.hash = \"" + monthYear + "\";}, " + MONTH_JQUERY_TIMEOUT + ");</script>");
            // Once the DOM is ready, scrolls so that the first paragraph containing the current
            // entry of AppConstants.titles sits 10 pixels below the top of the view.
            buf.append("<script>$(document).ready(function () {$(window).scrollTop($(\"p:contains('" + AppConstants.titles[StringUtils.getCurrentIndex()] + "'):first\").offset().top - 10); });</script>");
        }
        buf.append("</body></html>");
        webView.loadDataWithBaseURL("", buf.toString(), "text/html", "UTF-8", null);
        // The counters are raised a second time here, so each run of onCreate adds two to each of
        // them.
        BaseActivity.loadCount++;
        BaseActivity.viewCount++;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!"holidays".equalsIgnoreCase(userChoice)
                && !"anyamuhurt".equalsIgnoreCase(userChoice)) {
            getMenuInflater().inflate(R.menu.share_menu, menu);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.ivShare) {
            // The shared text is the title and url, a dashed divider, the SHAREAPPMSG preference,
            // and a store link built from this app's package name. The share is logged both to
            // Firebase and through AppContext.
            String shareContent = title + " \n " + url;
            Bundle bundle = new Bundle();
            bundle.putString("share_article_title", title);
            analytics.logEvent("share_article", bundle);
            AppContext.logEvent("Share Article");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            StringBuilder sb = new StringBuilder();
            sb.append(shareContent).append("\n--------------------------------------------------------\n").append(Prefs.getString(context, "SHAREAPPMSG"))
                    .append("\n\nhttp://play.google.com/store/apps/details?id=").append(getPackageName());
            String shareBody = sb.toString();
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    shareBody);
            startActivity(sharingIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
