package app;

import cb.PageTitle;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Static settings shared by every screen. The flavor's Application fills most of them in initConfig(); AppContext then
 * builds the day tables from startDate to endDate.
 */
public final class AppConstants {
    public static String languageCode;
    public static String appKey;
    public static String imageBaseUrl;
    public static String feedsPath;
    public static int flavorId;
    public static String pdfUrl;
    public static String pdfUrlLive;
    public static String pdfUrlBackup;
    public static String shopUrl;
    public static String websiteUrl;
    public static String facebookUrl;
    public static String youtubeUrl;
    public static String twitterUrl;
    public static String donateUrl;
    public static String buyCopyUrl;
    public static String aboutUrl;
    public static String separator;
    public static String adTag;
    public static Class<?> mainActivityClass;
    public static Class<?> widgetClass;
    public static double latitude;
    public static double longitude;
    public static int currentYear;
    public static int previousYear;
    public static int calendarMonths;
    /** Eight-digit ddMMyyyy strings; the day tables run from startDate to endDate inclusive. */
    public static String startDate;
    public static String endDate;

    /** One entry per day from startDate to endDate. */
    public static String[] titles;
    public static PageTitle[] pageTitles;
    public static PageTitle[] altPageTitles;
    public static String[] highlightLabels;

    public static InterstitialAd interstitialAd;
    public static Object adProvider;

    /** Storage paths of the files FeedUpdater keeps up to date. */
    public static String lanvomexDbPath = "/LanvomexEnglish/Database/panchang_info_db";
    public static String exitAdPath = "/LanvomexEnglish/ExitAd/exit_ad.txt";
    public static String exitAdImagePath = "/LanvomexEnglish/ExitAd/exit_ad.png";
    /** Download URLs of the exit files; their file names (ThemeUtils.toFileName) match the paths above. */
    public static String exitTextUrl = "https://storage.example.com/o/LanvomexEnglish%2FExitAd%2Fexit_ad.txt?alt=media";
    public static String exitImageUrl = "https://storage.example.com/o/LanvomexEnglish%2FExitAd%2Fexit_ad.png?alt=media";
    public static String feedPathPrefix = "/LanvomexEnglish/FeedsLive/";
    public static String locConsentShownKey = "LOC_CONSENT_SHOWN";
    /** Stored coordinates equal to this mean no location was ever stored. */
    public static String defaultCoordinate = "";

    private AppConstants() {
    }
}
