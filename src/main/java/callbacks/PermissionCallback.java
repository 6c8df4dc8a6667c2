package callbacks;

import android.util.Log;

import java.util.List;

/**
 * Told once the permission chain has ended, with the permissions still not granted.
 */
public class PermissionCallback {
    public void onResult(List<String> denied) {
        Log.d("PermissionCallback", denied.isEmpty() ? "all permissions granted" : "not granted: " + denied);
    }
}
