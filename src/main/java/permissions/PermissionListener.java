package permissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One step of the permission chain, for one kind of permission. It asks for those of its kind that the request holds
 * and that are not granted, waits until the activity is back from the asking screen (paused, then resumed), notes what
 * stays denied and passes on; with none to ask it passes on at once. The last step ends the request.
 */
public abstract class PermissionListener {
    public final PermissionRequest request;
    public PermissionListener next;

    PermissionListener(PermissionRequest request) {
        this.request = request;
    }

    /** This step's permissions in the request. */
    abstract Collection<String> permissions();

    /** Shows the screen that asks for the missing permissions. */
    abstract void ask(Activity activity, List<String> missing);

    boolean granted(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request() {
        final Activity activity = request.getActivity();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions()) {
            if (!granted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            passOn();
            return;
        }
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            boolean away;

            @Override
            public void onActivityPaused(Activity a) {
                away = true;
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (away) {
                    a.unregisterActivityLifecycleCallbacks(this);
                    for (String permission : missing) {
                        if (!granted(a, permission)) {
                            request.denied.add(permission);
                        }
                    }
                    passOn();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        ask(activity, missing);
    }

    void passOn() {
        if (next != null) {
            next.request();
        } else {
            request.end();
        }
    }
}
