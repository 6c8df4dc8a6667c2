package base;

import com.google.android.gms.internal.ads.bl;

/**
 * Told when the ad provider is ready.
 */
public class AdInitListener {
    public void onInitialized(String adTag) {
        bl.b("AdInitListener", "ads initialised for " + adTag);
    }
}
