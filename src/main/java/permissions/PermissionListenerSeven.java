package permissions;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.provider.Settings;

/**
 * Access to all files; as the chain's last step it then restores the orientation and tells the callback.
 */
public class PermissionListenerSeven extends SpecialPermissionListener {
    public PermissionListenerSeven(PermissionRequest request) {
        super(request, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
    }

    @Override
    boolean granted(Activity activity, String permission) {
        return Environment.isExternalStorageManager();
    }
}
