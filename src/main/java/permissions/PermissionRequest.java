package permissions;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import callbacks.PermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * What a permission chain asks for: the plain runtime permissions and the special ones, for an activity (or a
 * fragment's activity). The chain collects what stays denied, then restores the orientation and tells the callback.
 */
public class PermissionRequest {
    public final Activity activity;
    public final Fragment fragment;
    public final Set<String> normalPermissions;
    public final Set<String> specialPermissions;
    public final List<String> denied = new ArrayList<>();
    /** The requested orientation before the chain locked it. */
    public int savedOrientation;
    public PermissionCallback callback;

    public PermissionRequest(Activity activity, Fragment fragment, Set<String> normalPermissions,
                             Set<String> specialPermissions) {
        this.activity = activity;
        this.fragment = fragment;
        this.normalPermissions = normalPermissions;
        this.specialPermissions = specialPermissions;
    }

    public Activity getActivity() {
        return activity != null ? activity : fragment.getActivity();
    }

    void end() {
        getActivity().setRequestedOrientation(savedOrientation);
        if (callback != null) {
            callback.onResult(denied);
        }
    }
}
