package permissions;

import android.Manifest;
import android.app.Activity;

import java.util.List;

/**
 * Background location, asked in a system request of its own after the foreground permissions.
 */
public class PermissionListenerTwo extends SpecialPermissionListener {
    public PermissionListenerTwo(PermissionRequest request) {
        super(request, Manifest.permission.ACCESS_BACKGROUND_LOCATION, null);
    }

    @Override
    void ask(Activity activity, List<String> missing) {
        activity.requestPermissions(new String[]{permission}, 2);
    }
}
