/*
 * Chain step for WRITE_SETTINGS: opens the system's write-settings screen for this app and judges
 * the grant by Settings.System.canWrite rather than checkSelfPermission.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;

/**
 * Changing system settings.
 */
public class PermissionListenerFive extends SpecialPermissionListener {
    public PermissionListenerFive(PermissionRequest request) {
        super(request, Manifest.permission.WRITE_SETTINGS, Settings.ACTION_MANAGE_WRITE_SETTINGS);
    }

    @Override
    boolean granted(Activity activity, String permission) {
        return Settings.System.canWrite(activity);
    }
}
