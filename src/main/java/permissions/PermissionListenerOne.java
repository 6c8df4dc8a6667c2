/*
 * Checks each permission in the request's normal set and asks for all missing ones in a single
 * runtime request with code 1; grants are checked again when the activity resumes.
 */
package permissions;

import android.app.Activity;

import java.util.Collection;
import java.util.List;

/**
 * First step: the plain runtime permissions, in one system request.
 */
public class PermissionListenerOne extends PermissionListener {
    public PermissionListenerOne(PermissionRequest request) {
        super(request);
    }

    @Override
    Collection<String> permissions() {
        return request.normalPermissions;
    }

    @Override
    void ask(Activity activity, List<String> missing) {
        activity.requestPermissions(missing.toArray(new String[0]), 1);
    }
}
