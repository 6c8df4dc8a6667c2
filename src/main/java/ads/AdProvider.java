package ads;

import android.app.Activity;
import android.view.View;

/**
 * The app's ad source: a banner view for the screens and an interstitial shown between them.
 */
public interface AdProvider {
    void loadAd();

    void show(Activity activity);

    View getBannerView();
}
