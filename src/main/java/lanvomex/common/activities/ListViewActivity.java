/*
 * Lists a section's articles in a RecyclerView, loaded either from a JSON feed or from a file
 * cache named after the section. onCreate reads the "url", "section" and "title_id" extras and
 * calls loadList. loadList reads the cache or, when there is none and the device is online, calls
 * fetchList, which writes the downloaded array to the cache and passes it to parseItems.
 * parseItems turns each JSON element into an Article, using one of two field layouts depending on
 * the section. It then installs an ArticleListAdapter and, for the festivals section, scrolls to
 * the first festival of this year from the current month onward.
 */
package lanvomex.common.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdProvider;

import model.Article;
import model.PlaceholderAdapter;

import utils.Toasts;

import hindu.calendar.english.almanac.R;

import utils.StringUtils;
import utils.ThemeUtils;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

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
import core.ListFeedListener;
import core.ListReloadListener;
import core.ListScrollListener;

import adapters.ArticleListAdapter;

/**
 * Lists a section's articles in a RecyclerView. The feed URL comes from the "url" extra into
 * feedUrl, one for each screen.
 */
public class ListViewActivity extends BaseActivity {

    public String section;
    public ArrayList<Article> items;
    public RecyclerView recyclerView;
    /**
     * String resource id from the "title_id" extra. It stays 0 when the extra is missing and is
     * passed to the adapter as text.
     */
    public int titleId;
    public Context context;
    /**
     * Created by loadList from the trimmed section name.
     */
    public FileCache<String> cache = null;
    public boolean online;
    public LinearLayout noConnectionLayout;
    public LinearLayout adPlaceholder;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public String feedUrl;
    public View offlineView;
    /**
     * Latest list request; onDestroy cancels it.
     */
    public FeedRequest request;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        
        this.context = AppContext.getContext();
        // Network state is read once here; loadList relies on it.
        online = ThemeUtils.isNetworkConnected(context);
        adPlaceholder = (LinearLayout) this.findViewById(R.id.ad_placeholder);

        visitCount++;
        pageViewCount++;
        
        if (isAdEnabled("banner")) {
        	adPlaceholder.addView(((AdProvider) AppConstants.adProvider).getBannerView());
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.list_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        
        ThemeUtils.applyTheme(this);
        
        titleView = (TextView) this.findViewById(R.id.title);
        offlineView = this.findViewById(R.id.offline_view);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        noConnectionLayout = (LinearLayout) this.findViewById(R.id.lyt_no_connection);
        progressDialog = new ProgressDialog(this);
        
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);

        // The placeholder stays until parseItems installs an ArticleListAdapter.
        recyclerView.setAdapter(new PlaceholderAdapter());
        recyclerView.setOnScrollListener(new ListScrollListener());

        Bundle extras = getIntent().getExtras();
        
        feedUrl = extras.getString("url");
        Log.d("ListViewActivity", "feed_URL is " + feedUrl);
        
        this.section = extras.getString("section");
        
        // Trimmed so that the cache name and the section comparisons in parseItems are not
        // affected by stray spaces.
        if (this.section != null) {
        	this.section = this.section.trim();
        }
        
        String titleId = extras.getString("title_id");

        if (titleId != null) {
        	this.titleId = Integer.parseInt(titleId);
        	titleView.setText(this.titleId);
        }
        
        this.items = new ArrayList<Article>();
        
        // Without a section there is no cache name to use, so a centered toast is shown instead of
        // loading.
        if (this.section != null) {
            loadList();
        } else {
            Toast toast = Toast.makeText(this, R.string.toast_no_articles, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Same order as the detail screen: a metadata check on a non-empty cache, then read the cache,
     * else fetch or show the reload view. A cache that can't be read or parsed is fetched again
     * when online.
     */
    public final void loadList() {
       
        // Built with the application context and named after the section; from here on the cache
        // is non-null.
        this.cache = new FileCache<String>(context, section);
        
        if (online) {
            String filePath = this.cache.getPath();
            
            String sectionName = this.section;
            
            // For a non-empty cache, a line "## url - path : " is printed to standard output,
            // followed by the file's modification time formatted as "MMMM dd, yyyy hh:mm" (12-hour
            // clock).
            if (this.cache.size() > 0) {
                String fileName = sectionName;
                String cacheName = AppConstants.feedPathPrefix + fileName + ".json";
                
                File cacheFile = new File(filePath);
                Calendar updatedCalendar = Calendar.getInstance();
                updatedCalendar.setTimeInMillis(cacheFile.lastModified());

                PrintStream out = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("## ");
                sb.append(feedUrl);
                sb.append(" - ");
                sb.append(cacheFile);
                sb.append(" : ");
                sb.append(new SimpleDateFormat("MMMM dd, yyyy hh:mm").format(new Date(updatedCalendar.getTimeInMillis())));
                out.println(sb.toString());
                
                // ListFeedListener receives the cache's timestamp, the cache file and feedUrl,
                // along with the metadata of feedPathPrefix + section + ".json".
                FirebaseStorage.getInstance().getReference().child(cacheName).getMetadata()
                        .addOnSuccessListener(new ListFeedListener(this, updatedCalendar, cacheFile, feedUrl));
            }
        }
        
        if (this.cache != null && this.cache.exists()) {

            // Offline use of the cache is announced with a long toast.
            if (!online) {
                Toasts.showLong(context, getString(R.string.offline_cache_msg));
            }

            String resp = null;
            try {
                resp = this.cache.read();

                JSONArray responseArray = new JSONArray(resp);
                parseItems(responseArray);

            } catch (IOException | JSONException e) {
                e.printStackTrace();
                if (online) {
                    fetchList(feedUrl);
                }
            }
        } else if (this.cache != null && !this.cache.exists()) {
            // No cache file. Online, the list is shown and fetched. Offline, the list and ad area
            // are hidden and a tap on the no-connection layout goes to ListReloadListener.
            if (online) {
                recyclerView.setVisibility(View.VISIBLE);
                adPlaceholder.setVisibility(View.VISIBLE);
                offlineView.setVisibility(View.GONE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.GONE);
                }
                fetchList(feedUrl);
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                adPlaceholder.setVisibility(View.GONE);
                offlineView.setVisibility(View.VISIBLE);
                noConnectionLayout.setVisibility(View.VISIBLE);
                noConnectionLayout.setOnClickListener(new ListReloadListener(this));
            }
        }
    }

    /**
     * Rebuilds items from the array and installs a new adapter for them. A skipped element shifts
     * later items down, so a position in items can be lower than the matching index in the array.
     */
    public final void parseItems(JSONArray array) {

        Calendar cale = Calendar.getInstance();
        final int thisYear = cale.get(Calendar.YEAR);
        final int thisMonth = cale.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so in March thisMonthPlusOne is 3; acf_festival_month is
        // compared against this value.
        final int thisMonthPlusOne = thisMonth + 1;

        // first festival from the current month of this year on; the list scrolls to it
        int upcomingFestivalIndex = 0;
        
        try {
            this.items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
            	Article item = new Article();
                try {
                    final JSONObject obj = array.getJSONObject(i);
                    item.id = obj.getString("id").trim();

                    // notification_history elements are flat objects with title, message, content,
                    // share and picture fields; every other section uses nested title.rendered and
                    // content.rendered.
                    boolean isNotificationHistoryJson = "notification_history".equalsIgnoreCase(this.section);
                    if (isNotificationHistoryJson) {
                    	item.title = obj.getString("title");
                    	item.summary = obj.getString("message");
                    	item.content = obj.getString("content");
                    	item.link = obj.getString("share_link").trim();
                    	item.altLink = obj.getString("share_text").trim();
                    	item.imageUrl = obj.getString("big_picture_url").trim();
                    	item.date = obj.getString("date_sent").trim();
                        
                    } else {
                    	item.title = StringUtils.decode(obj.getJSONObject("title").getString("rendered"));
                    	item.content = obj.getJSONObject("content").getString("rendered").trim();
                    	item.imageUrl = obj.getString("featured_image_thumbnail_url").trim();
                    	item.link = obj.getString("link").trim();

                        // A missing acf_link is caught here, so a non-festival item is still kept
                        // without an altLink.
                        try {
                            if ((obj.getString("acf_link") != null) && (!obj.getString("acf_link").isEmpty())) {
                            	item.altLink = obj.getString("acf_link").trim();
                          	}
                        } catch (Exception e) {
                        	e.printStackTrace();
                        }
                    }

                    // Festival items read acf_summary, acf_link and acf_festival_month outside any
                    // inner try, so a missing key among them drops the item.
                    boolean isFestival = "festivals".equalsIgnoreCase(this.section);
                    if (isFestival) {
                    	
                        if ((obj.getString("acf_summary") != null) && (!obj.getString("acf_summary").isEmpty())) {
                        	item.summary = obj.getString("acf_summary").trim();
                        } 

                        if ((obj.getString("acf_link") != null) && (!obj.getString("acf_link").isEmpty())) {
                            String festivalFile = (obj.getString("acf_link")).trim();
                        	// fileName is the text after the last "%2F" and before ".json", e.g.
                        	// "a%2Fb%2Fdiwali.json" gives "diwali". When ".json" is absent, or
                        	// comes before that start point, substring throws and the item is
                        	// skipped.
                        	String fileName = festivalFile.substring(festivalFile.lastIndexOf("%2F") + 3, festivalFile.indexOf(".json"));
                        	
                        	item.fileName = fileName;

                        	item.altLink = festivalFile;
                        } 

                        if ((obj.getString("acf_festival_month") != null)
                                && (!obj.getString("acf_festival_month").isEmpty())) {

                            if ((obj.getString("acf_festival_year") != null)
                                    && (!obj.getString("acf_festival_year").isEmpty())) {
                                int festivalMon = Integer.parseInt(obj.getString("acf_festival_month").trim());
                                int festivalYear = Integer.parseInt(obj.getString("acf_festival_year").trim());
                                
                                // Only the first qualifying festival is recorded. items.size()
                                // before the add below is this item's own index, e.g. two earlier
                                // items give 2. A match at index 0 leaves the value at 0, the same
                                // as no match, and either way the list stays at the top.
                                if (upcomingFestivalIndex == 0) {
                                	
                                	// Only festivals in the current year from this month onward
                                	// count; a festival in a later year never matches.
                                	if (festivalMon >= thisMonthPlusOne && festivalYear == thisYear) {
                                		upcomingFestivalIndex = this.items.size();
                                        
                                	}
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // an item that fails to parse is left out of the list
                    e.printStackTrace();
                    continue;
                }
                
                this.items.add(item);
            }
            
            // titleId is passed as text, "0" when there was no title_id extra.
            ArticleListAdapter adapter = new ArticleListAdapter(this.items, this.section, this.titleId + "", this.context);
            recyclerView.setAdapter(adapter);
            
            if ("festivals".equalsIgnoreCase(this.section)) {
	            
	            if (upcomingFestivalIndex != 0) {
	            	LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
	            	linearLayoutManager.scrollToPosition(upcomingFestivalIndex);
	            }
            }
            
        } catch (Exception e) {
            // Catches failures outside the per-item try, such as a null array; in that case no
            // adapter is installed and the placeholder stays.
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancelable spinner unless the activity is finishing, then queues a FeedRequest. Its
     * success handler writes the array to the cache and parses it; a failed cache write is only
     * logged. Both outcomes dismiss the dialog using the same checks for finishing and visibility.
     */
    public final void fetchList(String url) {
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

                        parseItems(array);

                        if (!isFinishing() && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Result.FailureListener() {

            @Override
            public void onFailure() {
                if (!isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        request.retryPolicy = new BackoffPolicy(1.0f, 5000, 1);

        RequestQueues.of(this).add(request);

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
