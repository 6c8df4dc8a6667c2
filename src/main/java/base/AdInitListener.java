package base;

import android.util.Log;

/**
 * Told when the ad provider is ready.
 */
public class AdInitListener {
    public void onInitialized(String adTag) {
        Log.d("AdInitListener", "ads initialised for " + adTag);
    }
}
