/*
 * Chain step for POST_NOTIFICATIONS: the grant is judged by whether notifications are enabled for
 * the app, not by checkSelfPermission.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import java.util.List;

/**
 * Notifications where they are not a runtime permission: the app's notification settings.
 */
public class PermissionListenerThree extends SpecialPermissionListener {
    public PermissionListenerThree(PermissionRequest request) {
        super(request, Manifest.permission.POST_NOTIFICATIONS, Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    }

    @Override
    boolean granted(Activity activity, String permission) {
        return activity.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    @Override
    void ask(Activity activity, List<String> missing) {
        // Overrides the base ask because this settings screen takes the package as
        // EXTRA_APP_PACKAGE, not as a package: data URI.
        activity.startActivity(new Intent(settingsAction).putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }
}
