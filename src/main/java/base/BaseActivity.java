package base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

/**
 * Base of the app's screens: keeps the screen as its context, holds the remote config and the visit counters the
 * screens raise, and decides when ads show.
 */
public class BaseActivity extends AppCompatActivity {
    public static FirebaseRemoteConfig remoteConfig;
    public static int actionCount;
    public static int adCount;
    public static int visitCount;
    public static int adVisitCount;
    public static int loadCount;
    public static int viewCount;
    public static int pageViewCount;
    public static int bannerCounter;
    public static int interstitialCounter;

    public Context context;
    public BaseActivity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        currentActivity = this;
    }

    /** An ad type ("banner", "Interstitial") shows while remote config's {type}_ad_enabled is 1. */
    public static boolean isAdEnabled(String adType) {
        return remoteConfig.getLong(adType.toLowerCase(Locale.ROOT) + "_ad_enabled") == 1;
    }

    /** An enabled ad is due on every N-th ad visit, N being remote config's {type}_ad_frequency. */
    public static boolean shouldShowAd(String adType) {
        long frequency = remoteConfig.getLong(adType.toLowerCase(Locale.ROOT) + "_ad_frequency");
        return isAdEnabled(adType) && frequency > 0 && adVisitCount % frequency == 0;
    }

    /** Called with the navigation drawer's selected item; screens with a drawer override it. */
    public void onDrawerMenuItemClick(MenuItem item) {
    }
}
