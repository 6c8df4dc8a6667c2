/*
 * Chain step for REQUEST_INSTALL_PACKAGES: opens the unknown-sources screen for this app and
 * judges the grant by the package manager's canRequestPackageInstalls.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;

/**
 * Installing packages.
 */
public class PermissionListenerSix extends SpecialPermissionListener {
    public PermissionListenerSix(PermissionRequest request) {
        super(request, Manifest.permission.REQUEST_INSTALL_PACKAGES, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
    }

    @Override
    boolean granted(Activity activity, String permission) {
        return activity.getPackageManager().canRequestPackageInstalls();
    }
}
