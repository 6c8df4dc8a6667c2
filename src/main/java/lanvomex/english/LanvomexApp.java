/*
 * Fills the English flavour's static configuration when the app starts. It first writes the
 * database download URL and its live and backup sources into SourceConfig. It then copies those
 * and the other SourceConfig links into AppConstants, next to fixed locale, feed, location and
 * calendar-range values. SourceConfig.pdfUrl must be assigned before AppConstants.pdfUrl reads it.
 */
package lanvomex.english;

import eb.Initializer;

import gb.SourceConfig;

import hindu.calendar.english.almanac.activity.DateTithiWidgetProvider;

import lanvomex.english.activities.DashboardActivity;

import app.AppConstants;
import app.AppContext;

public class LanvomexApp extends AppContext {

	@Override
	public final void initConfig() {
		String userChoice = SourceConfig.pdfUrl;
		Initializer initializer = new Initializer();
		// Database file is downloaded from Firebase storage
		userChoice = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/LanvomexEnglish%2FDatabase%2Fpanchang_info_db?alt=media";
		SourceConfig.pdfUrl = userChoice;
		// The pdf live and backup fields take the db URL fields, so both pairs name the same
		// sources.
		SourceConfig.pdfUrlLive = SourceConfig.dbUrl;
		SourceConfig.pdfUrlBackup= SourceConfig.dbUrlBackup;
		// Fixed app settings
		AppConstants.languageCode = "en";
		AppConstants.appKey = "ANDROID_LANVOMEX_ENGLISH";
		AppConstants.imageBaseUrl = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/LanvomexEnglish%2FImages%2FAndroid%2F2024%2F";
		AppConstants.feedsPath = "/LanvomexEnglish/FeedsLive/";
		AppConstants.flavorId = 1;
		// Fixed Urls
		AppConstants.pdfUrl = SourceConfig.pdfUrl;
		AppConstants.pdfUrlLive = SourceConfig.pdfUrlLive;
		AppConstants.pdfUrlBackup = SourceConfig.pdfUrlBackup;
		AppConstants.shopUrl = SourceConfig.shopUrl;
		AppConstants.websiteUrl = SourceConfig.websiteUrl;
		AppConstants.facebookUrl = SourceConfig.facebookUrl;
		AppConstants.youtubeUrl = SourceConfig.youtubeUrl;
		AppConstants.twitterUrl = SourceConfig.twitterUrl;
		AppConstants.donateUrl = SourceConfig.donateUrl;

		AppConstants.separator = " ";

		AppConstants.mainActivityClass = DashboardActivity.class;
		AppConstants.widgetClass = DateTithiWidgetProvider.class;
		// Default coordinates in decimal degrees.
		AppConstants.latitude = 19.0760;
		AppConstants.longitude = 72.8777;
		AppConstants.currentYear = 2024;
		AppConstants.previousYear = 2023;
		AppConstants.calendarMonths = 3;
		// Dates are written as day, month and year digits with no separators, covering the
		// previous and current year set above.
		AppConstants.startDate = "01012023";
		AppConstants.endDate = "31122024";
		AppConstants.buyCopyUrl = SourceConfig.buyCopyUrl;
		AppConstants.aboutUrl = SourceConfig.aboutUrl;
		AppConstants.adTag = "FAN";
	}
}
