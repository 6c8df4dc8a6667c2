package util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import core.LastLocationListener;

/**
 * Reads the last known location of the enabled providers; the caller holds the location permission.
 */
public class LocationHelper {
    /** Hands the most accurate last known location (null if none) to the listener. */
    public void getLastLocation(Activity activity, LastLocationListener listener) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        listener.onReceiveLastLocation(best);
    }
}
