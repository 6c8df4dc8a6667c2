/*
 * Chain step for SYSTEM_ALERT_WINDOW: opens the overlay-permission screen for this app and judges
 * the grant by Settings.canDrawOverlays rather than checkSelfPermission.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;

/**
 * Drawing over other apps.
 */
public class PermissionListenerFour extends SpecialPermissionListener {
    public PermissionListenerFour(PermissionRequest request) {
        super(request, Manifest.permission.SYSTEM_ALERT_WINDOW, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    }

    @Override
    boolean granted(Activity activity, String permission) {
        return Settings.canDrawOverlays(activity);
    }
}
