package lanvomex.common.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import builders.UrlBuilder;

import ads.AdProvider;

import model.Article;

import utils.Toasts;
import com.google.firebase.analytics.FirebaseAnalytics;

import html.HtmlBuilder;

import hindu.calendar.english.almanac.R;

import utils.Prefs;
import utils.StringUtils;
import utils.ThemeUtils;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import network.BackoffPolicy;
import network.Result;

import requests.FeedRequest;
import requests.RequestQueues;

import filecache.FileCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.AppConstants;
import app.AppContext;

import base.BaseActivity;
import core.DetailDownloadListener;
import core.DetailReloadListener;

public class ListDetailsDirectActivity extends BaseActivity {

    public Context context;
    public String section;
    public ArrayList<Article> articles;
    /**
     * Set by loadFeed from the section; for a section it doesn't recognise it stays null, and
     * loadFeed then only logs and does nothing else.
     */
    public FileCache<String> cache = null;
    /**
     * Set only when online with a non-empty cache: the cache file, and below it that file's
     * last-modified time.
     */
    public File cacheFile = null;
    public Calendar updatedCalendar;
    public Calendar fileCalendar;
    /**
     * Body HTML of the single article; renderArticle strips U+200D from it and embeds it in the
     * page.
     */
    public String contentHtml;
    public ProgressDialog progressDialog;
    /**
     * Read once in onCreate; nothing in this class updates it afterwards.
     */
    public boolean online;
    public LinearLayout noConnectionLayout;
    public LinearLayout adPlaceholder;
    public WebView webView;
    public TextView titleView;
    /**
     * Current month as two digits, a hyphen and the year, e.g. "03-" followed by the year in
     * March; renderArticle uses it as the URL hash.
     */
    public String monthYear;
    public ProgressBar progressBar;
    public View offlineView;
    /**
     * Latest feed request, kept so onDestroy can cancel it.
     */
    public FeedRequest request;

    public static final int DEFAULT_FLAG = 0;
    
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FirebaseAnalytics.getInstance(this);
        
        // The application-wide context, used below for the network check, the base_feed_URL
        // preference and toasts.
        this.context = AppContext.getContext();
        
        online = ThemeUtils.isNetworkConnected(context);
        
        adPlaceholder = (LinearLayout) this.findViewById(R.id.ad_placeholder);
        
        // Counters inherited from BaseActivity, each increased once per creation of this screen.
        visitCount++;
        pageViewCount++;
        
        // The banner view is added only when BaseActivity reports banner ads as enabled.
        if (isAdEnabled("banner")) {
        	adPlaceholder.addView(((AdProvider) AppConstants.adProvider).getBannerView());
        }
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        
        ThemeUtils.applyTheme(this);
        
        titleView = (TextView) this.findViewById(R.id.title);
        adPlaceholder = (LinearLayout) this.findViewById(R.id.ad_placeholder);
        offlineView = this.findViewById(R.id.offline_view);
        progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        noConnectionLayout = (LinearLayout) this.findViewById(R.id.lyt_no_connection);
        webView = (WebView) this.findViewById(R.id.webview);
        progressDialog = new ProgressDialog(this);

        Bundle extras = getIntent().getExtras();

        // JavaScript must stay on, because the month-jump and scroll scripts that renderArticle
        // appends depend on it.
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        this.section = extras.getString("section");
        String titleId = extras.getString("title_id");

        if (titleId != null) {
            int titleIdInt = Integer.parseInt(titleId);
            titleView.setText(titleIdInt);
        }
        
        // Starts empty, so the size check below works even when loadFeed renders nothing.
        this.articles = new ArrayList<Article>();

        loadFeed();

        // This check finds a filled list only when loadFeed parsed the cache synchronously; a
        // network fetch completes later and renders from parseArticles instead.
        if (this.articles != null && this.articles.size() == 1) {
            Article article = this.articles.get(0);
            this.contentHtml = article.content;
            renderArticle();
        }

    }

    /**
     * Maps section, ignoring case, to one feed path under the base_feed_URL preference and to a
     * cache of the same name. It then chooses between the cache, the network and the offline view.
     * For example, section "Panchak" gets the panchak_url path and a FileCache named "panchak".
     */
    public final void loadFeed() {

        String feedUrl = null;
        String baseFeedUrl = Prefs.getString(context, "base_feed_URL");

        if ("shubhdin".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.shubh_ashubh_muhurt_url)).toString();
            this.cache = new FileCache<String>(this, "shubhdin");
        } else if ("vivahdin".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.vivah_muhurt_url)).toString();
            this.cache = new FileCache<String>(this, "vivahdin");
        } else if ("sankashtichaturthi".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.sankashti_muhurt_url)).toString();
            this.cache = new FileCache<String>(this, "sankashtichaturthi");
        } else if ("aboutpanchang".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.abt_lanvomex_url)).toString();
            this.cache = new FileCache<String>(this, "aboutpanchang");
        } else if ("bhadra".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.bhadra_muhurt_url)).toString();
            this.cache = new FileCache<String>(this, "bhadra");
        } else if ("choghadiya".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.choghadiya_muhurt_url)).toString();
            this.cache = new FileCache<String>(this, "choghadiya");
        } else if ("panchak".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.panchak_url)).toString();
            this.cache = new FileCache<String>(this, "panchak");
        } else if ("sankraman".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.sankraman_muhurt_url)).toString();
            this.cache = new FileCache<String>(this, "sankraman");
        } else if ("rahukaal".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.tab3_url)).toString();
            this.cache = new FileCache<String>(this, "rahukaal");
        } else if ("anyamuhurt".equalsIgnoreCase(section)) {
            feedUrl = UrlBuilder.from(baseFeedUrl).append(getString(R.string.anya_muhurt_url)).toString();
            this.cache = new FileCache<String>(this, "anyamuhurt");
        }



        // feedUrl is still null here for an unrecognised section.
        Log.d("ListDetailsDirectActivity", "feed_URL is " + feedUrl);

        if (online) {
            if (this.cache != null) {
                String filePath = this.cache.getPath();
                String sectionName = this.section;

                // With network and a non-empty cache, the cache file's age is recorded and
                // Firebase Storage is asked for the metadata of the matching remote JSON, which is
                // then passed to DetailDownloadListener together with feedUrl. This runs alongside
                // the cache read below, not instead of it.
                if (this.cache.size() > 0) {
                    String fileName = sectionName;
                    // For section "bhadra" this is feedPathPrefix followed by "bhadra.json"; the
                    // section is used as given, without lowercasing.
                    String cacheName = AppConstants.feedPathPrefix + fileName + ".json";

                    this.cacheFile = new File(filePath);
                    this.updatedCalendar = Calendar.getInstance();
                    this.updatedCalendar.setTimeInMillis(this.cacheFile.lastModified());

                    FirebaseStorage.getInstance().getReference().child(cacheName).getMetadata()
                            .addOnSuccessListener(new DetailDownloadListener(this, feedUrl));
                }
            }
        }

        // A cached copy wins even when online: it is parsed right away and no fetch is started
        // here, unless it can't be read or parsed.
        if (this.cache != null && this.cache.exists()) {

            // Offline, the user is told the content comes from the cache; the toast is always
            // created but shown only when Toasts.enabled is set.
            if (!online) {
                Toasts.current = Toast.makeText(context, getString(R.string.offline_cache_msg), Toast.LENGTH_LONG);
                if (Toasts.enabled) {
                    Toasts.current.show();
                }
            }
            String resp = null;
            try {
                resp = this.cache.read();

                // A read or parse failure fetches the feed again when online; offline it is only
                // logged and nothing is rendered. The progress dialog is still hidden below.
                JSONArray responseArray = new JSONArray(resp);
                parseArticles(responseArray);

            } catch (IOException | JSONException e) {
                e.printStackTrace();
                if (online) {
                    fetchFeed(feedUrl);
                    return;
                }
            }

            // Reached after a successful parse, and also offline after a failed one.
            hideProgress();
            
            return;

        } else if (this.cache != null && !this.cache.exists()) {

            // No cache file yet. Online, the content views are shown and the feed is fetched.
            // Offline, the web view and ad area are hidden and a tap on the no-connection layout
            // goes to DetailReloadListener.
            if (online) {
            	
                webView.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.VISIBLE);
                offlineView.setVisibility(View.GONE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.GONE);
                }
                fetchFeed(feedUrl);

            } else {
            	
                webView.setVisibility(View.INVISIBLE);
                adPlaceholder.setVisibility(View.GONE);
                offlineView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
                noConnectionLayout.setOnClickListener(new DetailReloadListener(this));
            }
        }
    }

    /**
     * Rebuilds articles from scratch. A missing key throws inside the loop, yet the partly filled
     * Article is still added. So the list always has one entry per array element. The content is
     * read first, so a missing key after it still leaves an article that renders.
     */
    public final void parseArticles(JSONArray array) {
        try {
            // Replaced rather than appended to, so parsing a refetched feed does not duplicate
            // entries.
            this.articles = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                final Article item = new Article();

                try {
                    JSONObject obj = array.getJSONObject(i);
                    JSONObject titleObj = obj.getJSONObject("title");
                    JSONObject contentObj = obj.getJSONObject("content");
                    item.content = contentObj.getString("rendered").trim();

                    item.id = obj.getString("id").trim();
                    item.title = titleObj.getString("rendered").trim();
                    item.imageUrl = obj.getString("featured_image_thumbnail_url").trim();
                    item.link = obj.getString("link").trim();

                    // getString throws on a missing key rather than returning null, so a missing
                    // acf_summary goes to the catch; an empty one leaves summary unset.
                    if ((obj.getString("acf_summary") != null) && (!obj.getString("acf_summary").isEmpty())) {
                        item.summary = obj.getString("acf_summary").trim();
                    } 
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.articles.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a single-article feed is rendered; with zero or several articles the WebView is
        // left unchanged.
        if (this.articles != null && this.articles.size() == 1) {
            Article article = this.articles.get(0);
            this.contentHtml = article.content;
            renderArticle();
        }
    }

    /**
     * Requires contentHtml and section to be non-null. Each call rebuilds the whole page and
     * reloads the WebView.
     */
    public final void renderArticle() {
        // Delay in milliseconds, taken from remote config, before the page script sets the month
        // hash.
        int webviewJavascriptTimeout = (int) remoteConfig.getLong("webview_javascript_timeout");
        this.getWindowManager().getDefaultDisplay()
                .getWidth();

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added; months below 10 get a leading zero, e.g.
        // month 3 becomes "03" and month 11 stays "11".
        int monthInt = now.get(Calendar.MONTH) + 1;
        String monthStr = "";
        if (monthInt < 10) {
            monthStr = "0" + monthInt;
        } else {
            monthStr += monthInt;
        }
        monthYear = monthStr + "-" + now.get(Calendar.YEAR);

        String copyrightHtml = getString(R.string.lanvomex_copyright) + " " + now.get(Calendar.YEAR) + " " + getString(R.string.lanvomex_copyright_org);

        StringBuilder fullHtml = new StringBuilder();

        StringBuilder strCss = new StringBuilder("<style>");

        // Offline, every img is hidden; online, images are scaled to fit the width, centered, and
        // given a bottom margin.
        if (!online) {
            strCss.append("img {display: none !important;}");
            strCss.append("</style>");
        } else {
            strCss.append("img {max-width:100%; margin:0 auto 10px; width: auto; height:auto; display: block;}");
            strCss.append("</style>");
        }

        // Removes every U+200D (zero-width joiner) character from the content before it is
        // embedded.
        contentHtml = contentHtml.replaceAll("\\u200d", "");

        // main.css is loaded from the app's assets; the viewport allows zooming from 1x up to 3x.
        fullHtml.append("<html> <head> <link href=\"file:///android_asset/main.css\" type=\"text/css\" rel=\"stylesheet\"/> <meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, height=device-height, initial-scale=1.0, minimum-scale=1.0, maximum-scale=3.0\" />");
        fullHtml.append(strCss.toString());
        fullHtml.append(" </head> <body> <div id='article_view'> ");
        HtmlBuilder.append(fullHtml, this.contentHtml,
                "<br/><center><p style=\"color:#999999; font-size:14px; margin:10px 0; border-top:1px solid #CCCCCC; padding:5px 0; \">",
                copyrightHtml,
                "<br/>Website: calendarsite.example</p></center></div><br/><br/>");

        // For these five sections, jQuery is loaded from the assets. After the timeout, the URL
        // hash is set to monthYear, so the browser scrolls to an element with that id if one
        // exists. On document ready, the page scrolls to 10 px above the last strong element that
        // contains the highlight label at StringUtils.getCurrentIndex().
        if (this.section.equalsIgnoreCase("sankashtichaturthi") || this.section.equalsIgnoreCase("shubhdin") || this.section.equalsIgnoreCase("vivahdin") || this.section.equalsIgnoreCase("bhadra") || this.section.equalsIgnoreCase("panchak")) {
            fullHtml.append("<script src=\"file:///android_asset/jquery.min.js\" type=\"text/javascript\"></script>");
            fullHtml.append("<script> setTimeout(function() {window.location.hash = \"");
            fullHtml.append(monthYear);
            fullHtml.append("\";}, ");
            fullHtml.append(webviewJavascriptTimeout);
            fullHtml.append(");</script>");

            fullHtml.append("<script>$(document).ready(function () {$(window).scrollTop($(\"strong:contains('");
            fullHtml.append(AppConstants.highlightLabels[StringUtils.getCurrentIndex()]);
            fullHtml.append("'):last\").offset().top - 10); });</script>");
        }

        fullHtml.append("</body></html>");

        webView.loadDataWithBaseURL("", fullHtml.toString(), "text/html", "UTF-8", null);
    }

    /**
     * Shows a cancelable spinner dialog unless the activity is finishing, then queues a
     * FeedRequest for url. On success the array is written to the cache as text and parsed; a
     * failed write is only logged and parsing still happens. On failure the dialog is hidden and
     * nothing is rendered.
     */
    public final void fetchFeed(String url) {
        if (!isFinishing()) {
            progressDialog.setMessage(getString(R.string.loading_dialog));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        request = new FeedRequest(url,
                new Result.SuccessListener() {

                    @Override
                    public void onSuccess(Object response) {
                        JSONArray array = (JSONArray) response;

                        try {                        	
                            if (cache != null) {
                                cache.write(array.toString());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        parseArticles(array);
                        hideProgress();
                    }
                }, new Result.FailureListener() {

            @Override
            public void onFailure() {
                hideProgress();
            }
        });

        request.retryPolicy = new BackoffPolicy(1.0f, 5000, 1);

        RequestQueues.of(this).add(request);
    }

    /**
     * Dismisses only when the activity isn't finishing and the dialog is on screen, so calling it
     * when no dialog is shown does nothing.
     */
    public final void hideProgress() {
        if (!isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        progressDialog.dismiss();
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // executed when back button pressed
        super.onBackPressed();
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
}
