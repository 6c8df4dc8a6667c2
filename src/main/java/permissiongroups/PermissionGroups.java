package permissiongroups;

import android.Manifest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Permissions not granted through the plain runtime request: each has its own step in the permission chain.
 */
public final class PermissionGroups {
    public static final Set<String> specialPermissions = new HashSet<>(Arrays.asList(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE));

    private PermissionGroups() {
    }
}
