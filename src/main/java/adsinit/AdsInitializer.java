package adsinit;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdProvider;

import app.AppConstants;
import app.AppContext;

import base.AdInitListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Creates the app's one ad provider. The ad network is not part of this build: the banner is a plain placeholder view
 * and the interstitial shows nothing.
 */
public final class AdsInitializer {
    private AdsInitializer() {
    }

    public static void initialize(Activity activity, AdInitListener listener) {
        if (AppConstants.adProvider == null) {
            PlaceholderAd ad = new PlaceholderAd();
            AppConstants.adProvider = ad;
            AppConstants.interstitialAd = ad;
        }
        listener.onInitialized(AppConstants.adTag);
    }

    /** Stand-in for the ad network's banner and interstitial. */
    static final class PlaceholderAd extends InterstitialAd implements AdProvider {
        @Override
        public void loadAd() {
        }

        @Override
        public void show(Activity activity) {
        }

        @Override
        public View getBannerView() {
            TextView banner = new TextView(AppContext.getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.DKGRAY);
            banner.setBackgroundColor(Color.LTGRAY);
            int height = (int) (50 * banner.getResources().getDisplayMetrics().density);
            banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return banner;
        }
    }
}
