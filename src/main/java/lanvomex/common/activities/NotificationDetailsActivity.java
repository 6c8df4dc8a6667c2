package lanvomex.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

import hindu.calendar.english.almanac.R;

import app.AppConstants;
import app.AppContext;

import base.BaseActivity;

import java.util.Calendar;

public class NotificationDetailsActivity extends BaseActivity {

    public FirebaseAnalytics mFirebaseAnalytics;
    public LinearLayout adPlaceholder;
    public String content;
    public String title;
    public String shareLink;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        adPlaceholder = (LinearLayout) findViewById(R.id.ad_placeholder);
        // Increments the ad counters inherited from BaseActivity before asking whether a banner is
        // enabled.
        bannerCounter++;
        interstitialCounter++;
        if (isAdEnabled("banner")) {
            adPlaceholder.addView(((AdProvider) AppConstants.adProvider).getBannerView());
        }
        Toolbar  mainToolbar = (Toolbar) findViewById(R.id.details_toolbar);
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ThemeUtils.applyTheme(this);
        titleView = (TextView) findViewById(R.id.title);
        Bundle b = getIntent().getExtras();
        // The intent must carry extras; a bundle with no "title" or "content" leaves these fields
        // null, and the share action reads both.
        title = b.getString("title");
        content = b.getString("content");
        shareLink = b.getString("share_link");
        String shareText = b.getString("share_text");
        String lanvomexEventTitle = b.getString("title_id");
        if (lanvomexEventTitle != null) {
            // "title_id" holds a string resource id written as decimal text; text that is not
            // numeric makes parseInt throw NumberFormatException.
            int titleId = Integer.parseInt(lanvomexEventTitle);
            titleView.setText(titleId);
        }
        final WebView webView1 = (WebView) findViewById(R.id.webView1);
        WebSettings settings = webView1.getSettings();
        settings.setBuiltInZoomControls(true);
        // The viewport meta tag below limits zoom to between 1.0 and 3.0.
        settings.setJavaScriptEnabled(true);
        int screenResolution = getWindowManager().getDefaultDisplay().getWidth();
        Calendar cal = Calendar.getInstance();
        String currentYear = Integer.toString(cal.get(Calendar.YEAR));
        String copyright = getString(R.string.lanvomex_copyright)
                + " " + currentYear + " " + getString(R.string.lanvomex_copyright_org);
        // Images are hidden when there is no network connection
        String imageStyle = !ThemeUtils.isNetworkConnected(AppContext.getContext()) ? "img {display: none !important;}</style>" : "img {max-width:100%; margin:0 auto 10px; width: auto; height:auto; display: block;}</style>";

        StringBuilder pageHtml =
                new StringBuilder("<html>" +
                        " <head> " +
                        "<link href=\"file:///android_asset/main.css\" type=\"text/css\" rel=\"stylesheet\"/> " +
                        "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, " +
                        "width=device-width, height=device-height, " +
                        "initial-scale=1.0, minimum-scale=1.0," +
                        " maximum-scale=3.0\" />")
                        .append("<style>" + imageStyle)

                        .append(" </head> <body> <div id='article_view'> ");

        // The content is inserted as raw HTML, so its markup is rendered rather than shown as
        // text.
        pageHtml.append(content);
        pageHtml.append(
                "<br/><center><p style=\"color:#999999; font-size:14px; margin:10px 0; border-top:1px solid #CCCCCC; padding:5px 0; \">"
                        + copyright
                        + "<br/>Website: almanac-portal.example</p></center></div><br/><br/></body></html>");


        webView1.loadDataWithBaseURL("", pageHtml.toString(), "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.ivShare) {
            // The pattern removes every "<...>" tag and "&...;" entity; for example
            // "<b>Hi</b>&nbsp;there" becomes "Hithere". The fields are overwritten, so later
            // shares reuse the stripped text.
            title = title
                    .replaceAll("(\\<.*?\\>)|(\\&.*?\\;)",
                            "").trim();
            // Line breaks are turned into newlines before tags are stripped; in the other order
            // each "<br />" would be removed with nothing left in its place.
            content = content.replace("<br />",
                    "\n");
            content = content
                    .replaceAll("(\\<.*?\\>)|(\\&.*?\\;)",
                            "").trim();

            String displayMsg = title + "\n\n" + content + " " + shareLink;

            AppContext.logEvent("Share Notification");
            Bundle params = new Bundle();
            params.putString("share_article_title", title);
            mFirebaseAnalytics.logEvent("share_article", params);

            Intent share = new Intent(Intent.ACTION_SEND);//android.intent.action.SEND
            String shareText = StringUtils.cleanText(displayMsg);
            // Appends a divider, the share message stored in Prefs under "SHAREAPPMSG" and a store
            // link built from this app's package name.
            shareText += "\n--------------------------------------------------------\n" + Prefs.getString(currentActivity, "SHAREAPPMSG") + "\n\n" + "http://play.google.com/store/apps/details?id=" + getPackageName();
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(share);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share_menu, menu);
        // Returning true makes the inflated share menu visible.
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
