package callbacks;

import com.google.android.gms.internal.ads.bl;

import java.util.List;

/**
 * Told once the permission chain has ended, with the permissions still not granted.
 */
public class PermissionCallback {
    public void onResult(List<String> denied) {
        bl.b("PermissionCallback", denied.isEmpty() ? "all permissions granted" : "not granted: " + denied);
    }
}
