package core;

import android.location.Location;

/**
 * Told the device's last known location, or null when no provider has one.
 */
public interface LastLocationListener {
    void onReceiveLastLocation(Location location);
}
