/*
 * Adds two dialog menus and drawer navigation to the library dashboard. initExtraViews builds a
 * muhurt section and a video section, each holding numbered items. Each section's listener maps an
 * item ID to an Intent, logs an analytics event and starts the activity; most paths also bump the
 * shared actionCount and adCount in BaseActivity. onCreateDialog shows these sections for dialog
 * IDs 1 and 2, and openVideos requests dialog 2. onDrawerMenuItemClick matches the tapped drawer
 * title against the static drawerCategories map to choose a list screen, a detail screen or an
 * external URL, then closes the drawer.
 */
package lanvomex.english.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;


import da.UrlUtils;

import eb.MenuSection;
import utils.Prefs;

import hindu.calendar.english.almanac.R;

import java.util.Set;

import lanvomex.common.activities.DindarshikaActivity;
import lanvomex.common.activities.LibDashboardActivity;
import lanvomex.common.activities.ListDetailsDirectActivity;
import lanvomex.common.activities.ListViewActivity;

import app.AppConstants;
import app.AppContext;

import base.BaseActivity;

public class DashboardActivity extends LibDashboardActivity {

	/**
	 * Both sections stay null until initExtraViews runs, and onCreateDialog dereferences them for
	 * IDs 1 and 2.
	 */
	public MenuSection muhurtSection = null;
	public MenuSection videoSection = null;

	@Override
	public final void openVideos(){
		Log.d("APPLOG", "Using overridden onVideoIconClick");
		// showDialog builds the dialog through onCreateDialog the first time and reuses that
		// instance on later calls.
		showDialog(2);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initExtraViews() {

		// The second argument equals the dialog ID that onCreateDialog uses for this section.
		muhurtSection = new MenuSection(DashboardActivity.this, 1);
		muhurtSection.addItem(getResources(), R.string.shubh_days, R.drawable.ic_swastik, 1);
		// Item IDs skip 2; the listener handles only the IDs added here and returns without action
		// on any other.
		muhurtSection.addItem(getResources(), R.string.choghadiya, R.drawable.ic_swastik, 3);
		muhurtSection.addItem(getResources(), R.string.sankashti, R.drawable.ic_swastik, 4);
		muhurtSection.addItem(getResources(), R.string.vivah_days, R.drawable.ic_swastik, 5);
		muhurtSection.addItem(getResources(), R.string.anya_muhurt, R.drawable.ic_swastik, 6);
		muhurtSection.listener = new MenuSection.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int id) {
				Intent intent;
				Context context = DashboardActivity.this;
				// Item 6 is the only muhurt entry that opens a feed list. Its url is the stored
				// base_feed_URL preference followed by a resource path. The other items open the
				// detail screen with just section and title_id.
				if(id == 6){
					AppContext.logEvent("Anya Muhurt");
					intent = new Intent(DashboardActivity.this, ListViewActivity.class);
					intent.putExtra("section", "anyamuhurt");
					intent.putExtra("title_id", "2131755081");
					intent.putExtra("url", Prefs.getString(AppContext.getContext(), "base_feed_URL") + context.getString(R.string.anya_muhurt_url));
				}else{
					intent = new Intent(DashboardActivity.this, ListDetailsDirectActivity.class);
					String title_id;
					switch (id){
						case 1:
							AppContext.logEvent("Shubh Muhurt");
							intent.putExtra("section", "shubhdin");
							title_id = "2131755400";
							break;
						case 3:
							AppContext.logEvent("Choghadiya");
							intent.putExtra("section", "choghadiya");
							title_id = "2131755101";
							break;
						case 4:
							AppContext.logEvent("Sankashta Chaturthi");
							intent.putExtra("section", "sankashtichaturthi");
							title_id = "2131755386";
							break;
						case 5:
							AppContext.logEvent("Vivah Muhurt");
							intent.putExtra("section", "vivahdin");
							title_id = "2131755461";
							break;
						default:
							// An unknown ID returns before any intent is started or counter is
							// changed.
							return;
					}
					intent.putExtra("title_id", title_id);
					// The counters are bumped only on this detail branch, so choosing item 6
					// leaves them unchanged.
					BaseActivity.actionCount++;
					BaseActivity.adCount++;
				}
				context.startActivity(intent);
			}
		};

		/***** Videos *****/
		videoSection = new MenuSection(this, 2);
		videoSection.addItem(getResources(), R.string.v_naamsatsang, R.drawable.ic_swastik, 1);
		videoSection.addItem(getResources(), R.string.v_bhavsatsang, R.drawable.ic_swastik, 2);
		videoSection.addItem(getResources(), R.string.v_dharmsamvad, R.drawable.ic_swastik, 3);
		videoSection.addItem(getResources(), R.string.v_balsanskar_varg, R.drawable.ic_swastik, 4);
		videoSection.addItem(getResources(), R.string.v_festivals, R.drawable.ic_swastik, 5);
		videoSection.addItem(getResources(), R.string.v_others, R.drawable.ic_swastik, 6);
		videoSection.addItem(getResources(), R.string.v_all, R.drawable.ic_swastik, 7);
		videoSection.listener = new MenuSection.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int id) {
				Intent intent;
				// Every case that reaches the setData call below assigns a resource URL here;
				// cases 5 and 6 pass theirs as an extra instead.
				String url = "";
				switch (id) {
					case 1:
						AppContext.logEvent("Naam Satsang Videos");
						url = getResources().getString(R.string.v_naamsatsang_lnk);
						intent = new Intent(Intent.ACTION_VIEW);
						break;
					case 2:
						AppContext.logEvent("Bhav Satsang Videos");
						url = getResources().getString(R.string.v_bhavsatsang_lnk);
						intent = new Intent(Intent.ACTION_VIEW);
						break;
					case 3:
						AppContext.logEvent("Dharma Sanvad Videos");
						url = getResources().getString(R.string.v_dharmsamvad_lnk);
						intent = new Intent(Intent.ACTION_VIEW);
						break;
					case 4:
						AppContext.logEvent("Bal sanskar Videos");
						url = getResources().getString(R.string.v_balsanskar_varg_lnk);
						intent = new Intent(Intent.ACTION_VIEW);
						break;
					case 5:
						AppContext.logEvent("Festivals Videos");
						// Cases 5 and 6 open the in-app list screen instead of a view intent. Each
						// url is built from the base_feed_URL preference plus a section path.
						intent = new Intent(DashboardActivity.this, ListViewActivity.class);
						intent.putExtra("section", "videofestivals");
						intent.putExtra("title_id", "2131755452");
						url = Prefs.getString(getApplicationContext(), "base_feed_URL") + getString(R.string.v_festivals_url);
						intent.putExtra("url", url);
						break;
					case 6:
						AppContext.logEvent("Other Videos");
						intent = new Intent(DashboardActivity.this, ListViewActivity.class);
						intent.putExtra("section", "videoother");
						intent.putExtra("title_id", "2131755457");
						url = Prefs.getString(getApplicationContext(), "base_feed_URL") + getString(R.string.v_other_url);
						intent.putExtra("url", url);
						break;
					case 7:
						AppContext.logEvent("All Videos");
						url = getResources().getString(R.string.videos_url);
						intent = new Intent(Intent.ACTION_VIEW);
						break;
					default: return;
				}
				// Feed list sections carry their url as an extra, the rest open it directly
				if (id != 5 && id !=6)
					intent.setData(Uri.parse(url));
				// Unlike the muhurt listener, every video item that starts an activity increments
				// both counters.
				BaseActivity.actionCount++;
				BaseActivity.adCount++;
				DashboardActivity.this.startActivity(intent);
			}
		};
	}


	@Override
	public final Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
			case 1:
				dialog = muhurtSection.createDialog(getString(R.string.muhurt)); break;
			case 2:
				dialog = videoSection.createDialog(getString(R.string.v_section_title)); break;
			default:
				// Dialog IDs other than 1 and 2 are left to the library dashboard.
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public final void onDrawerMenuItemClick(MenuItem item) {
		// drawerCategories maps each top-level drawer title to a map of subtitle to URL object,
		// and the loop below matches the tapped title against both levels.
		Set<String> catrgorynames=LibDashboardActivity.drawerCategories.keySet();
		Intent myintent = new Intent(this, ListViewActivity.class);

		Bundle bundle = new Bundle();
		String userChoiceString=null;
		String userChoiceUrl = "";
		// A subtitle match fills the bundle and ends only the inner search, so the outer loop goes
		// on, and a later category with the same subtitle overwrites those fields. A match on a
		// top-level title reaches the break after the else block and ends the loop.
		for (String userChoiceFirst : catrgorynames) {
			if (!(userChoiceFirst.equalsIgnoreCase(item.getTitle().toString()))) {

				for (String userChoiceSecond : LibDashboardActivity.drawerCategories.get(userChoiceFirst).keySet()) {

					if (userChoiceSecond.equalsIgnoreCase(item.getTitle().toString())) {

						bundle.putString("section", "leftdrawermenu");
						bundle.putString("main_category_id", userChoiceFirst);
						bundle.putString("main_category_url", "");
						bundle.putString("sub_category_id", userChoiceSecond);
						bundle.putString("url", LibDashboardActivity.drawerCategories.get(userChoiceFirst).get(userChoiceSecond).toString());
						bundle.putString("user_choice", userChoiceSecond.trim());
						myintent.putExtras(bundle);
						userChoiceUrl = userChoiceFirst.trim();
						break;
					}
				}
				continue;

			} else {
				bundle.putString("main_category_id", userChoiceFirst);
				// The generic list URL is the first value in the category map's iteration order; a
				// category with no entries makes toArray()[0] throw.
				bundle.putString("url", LibDashboardActivity.drawerCategories.get(userChoiceFirst).values().toArray()[0].toString());
				bundle.putString("user_choice", userChoiceFirst.trim());
				userChoiceUrl = userChoiceFirst.trim();
				userChoiceString = userChoiceFirst.trim();
				// Known titles are compared to string resources case-sensitively, unlike the
				// equalsIgnoreCase match that got here. A title matching none of them keeps the
				// ListViewActivity intent with the generic bundle.
				if(getString(R.string.menu_shubhdin).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-ShubhDin");
					bundle.putString("section", "shubhdin");
					bundle.putString("title_id", "2131755400");
					myintent = new Intent(this, ListDetailsDirectActivity.class);
				}else if(getString(R.string.menu_vivahdin).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-VivahDin");
					bundle.putString("section", "vivahdin");
					bundle.putString("title_id", "2131755461");
					myintent = new Intent(this, ListDetailsDirectActivity.class);
				}else if(getString(R.string.menu_sankashtichaturthi).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-Sankasht Chaturthi");
					bundle.putString("section", "sankashtichaturthi");
					bundle.putString("title_id", "2131755386");
					myintent = new Intent(this, ListDetailsDirectActivity.class);
				}else if(getString(R.string.menu_holidays).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-Holidays");
					bundle.putString("section", "holidays");
					bundle.putString("title_id", "2131755183");
					bundle.putString("url", Prefs.getString(getApplicationContext(), "base_feed_URL") + getString(R.string.holidays_url));
					myintent = new Intent(this, ListViewActivity.class);
				}else if(getString(R.string.menu_choghadiya).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-Choghadiya");
					bundle.putString("section", "choghadiya");
					bundle.putString("title_id", "2131755101");
					bundle.putString("url", Prefs.getString(getApplicationContext(), "base_feed_URL") + getString(R.string.choghadiya_muhurt_url));
					myintent = new Intent(this, ListDetailsDirectActivity.class);
				}else if(getString(R.string.menu_lanvomex).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-Lanvomex Muhurt");
					// CLEAR_TOP brings an existing DindarshikaActivity in the task forward and
					// finishes the activities above it.
					myintent = new Intent(getApplicationContext(), DindarshikaActivity.class);
					myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					myintent.putExtra("choice", 5);
				}else if(getString(R.string.menu_archives).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-Archive Page");
					String urlString =  getResources().getString(R.string.lanvomex_archives_url);
					myintent = new Intent(Intent.ACTION_VIEW);
					myintent.setData(Uri.parse(urlString));
					// The browser application-id extra lets a browser reuse one window for links
					// from this app.
					myintent.putExtra("com.android.browser.application_id", getApplicationContext().getPackageName());
					myintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				} else if(getString(R.string.menu_granthsampada).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-Sanatanche Granth");
					// The shop URL gets a utm_source query first, then UrlUtils.appendUtm adds the
					// app version and the medium and campaign tail.
					String urlString = UrlUtils.appendUtm(new StringBuilder().append(getResources().getString(R.string.sanatan_shop_url)).append("?utm_source=androidapp"), appVersionName, "&utm_medium=drawer.menu&utm_campaign=en.lanvomex");
					myintent = new Intent(Intent.ACTION_VIEW);
					myintent.setData(Uri.parse(urlString));
					myintent.putExtra("com.android.browser.application_id", getApplicationContext().getPackageName());
					myintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}else if(getString(R.string.menu_ebook).equals(userChoiceString)){
					AppContext.logEvent("Nav Menu-ebook");
					String urlString = UrlUtils.appendUtm(new StringBuilder().append(getResources().getString(R.string.sanatan_shop_ebook_url)).append("?utm_source=androidapp"), appVersionName, "&utm_medium=drawer.menu&utm_campaign=en.lanvomex");
					myintent = new Intent(Intent.ACTION_VIEW);
					myintent.setData(Uri.parse(urlString));
					myintent.putExtra("com.android.browser.application_id", getApplicationContext().getPackageName());
					myintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}else if("donate".equalsIgnoreCase(userChoiceString)){
					AppContext.logEvent("Nav Menu-Donate");
					String urlString = UrlUtils.appendUtm(new StringBuilder().append(getResources().getString(R.string.donate_url)).append("?utm_source=androidapp"), appVersionName, "&utm_medium=drawer.menu&utm_campaign=en.lanvomex");
					myintent = new Intent(Intent.ACTION_VIEW);
					myintent.setData(Uri.parse(urlString));
					myintent.putExtra("com.android.browser.application_id", getApplicationContext().getPackageName());
					myintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			}
			// This is reached only from the top-level branch, because the subtitle branch always
			// continues. The shared bundle is also copied onto the external-link and
			// DindarshikaActivity intents.
			myintent.putExtras(bundle);
			break;
		}
    	final Intent intent;

		// userChoiceUrl is the matched top-level title, or the parent of a matched subtitle, and
		// it stays empty when nothing matches. For these five labels, the intent built above is
		// dropped in favour of the link chosen here.
		if ("Twitter".equalsIgnoreCase(userChoiceUrl) || "Facebook".equalsIgnoreCase(userChoiceUrl) || "Youtube".equalsIgnoreCase(userChoiceUrl)
				|| "Visit Website".equalsIgnoreCase(userChoiceUrl) || "buy print copy".equalsIgnoreCase(userChoiceUrl)) {

			intent = new Intent(Intent.ACTION_VIEW);
			Bundle socialbundle = new Bundle();
			String urlString = "";
			// Lowercasing lets the case labels match the case-insensitive test above.
			switch (userChoiceUrl.toLowerCase()){
				case "visit website":
					AppContext.logEvent("Nav Menu-Website");
					urlString = UrlUtils.appendUtm(new StringBuilder().append(getResources().getString(R.string.website_url)).append("?utm_source=androidapp"), appVersionName, "&utm_medium=drawer.menu&utm_campaign=en.lanvomex");
					intent.setData(Uri.parse(urlString));
					socialbundle.putString("user_choice", userChoiceUrl.trim());
					break;
				case "buy print copy":
					AppContext.logEvent("Nav Menu-BuyCopy");
					urlString = AppConstants.shopUrl;
					intent.setData(Uri.parse(urlString));
					socialbundle.putString("user_choice", userChoiceUrl.trim());
					break;
				case "youtube":
					AppContext.logEvent("Nav Menu-Youtube");
					urlString = getString(R.string.sanatan_youtube_url);
					intent.setData(Uri.parse(urlString));
					socialbundle.putString("user_choice", userChoiceUrl.trim());
					break;
				case "twitter":
					AppContext.logEvent("Nav Menu-Twitter");
					urlString = getString(R.string.sanatan_twitter_url);
					intent.setData(Uri.parse(urlString));
					socialbundle.putString("user_choice", userChoiceUrl.trim());
					break;
				case "facebook":
					AppContext.logEvent("Nav Menu-Facebook");
					urlString = getString(R.string.sanatan_facebook_url);
					intent.setData(Uri.parse(urlString));
					socialbundle.putString("user_choice", userChoiceUrl.trim());
					break;
			}
			// Only user_choice travels with the link; the earlier bundle is not attached to this
			// intent.
			intent.putExtras(socialbundle);
			BaseActivity.actionCount++;
			BaseActivity.adCount++;
            startActivity(intent);
		} else {
			// When nothing matched, this starts ListViewActivity with no extras at all.
			BaseActivity.actionCount++;
			BaseActivity.adCount++;
			startActivity(myintent);
		}
    	// The drawer closes after every tap, whichever intent was started.
    	DrawerLayout navDrawerLayout = findViewById(R.id.drawer_layout);
		navDrawerLayout.closeDrawers();
	}

}
