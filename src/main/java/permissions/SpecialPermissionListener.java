/*
 * Base for the chain steps that each cover one special permission. A step has work only if the
 * request's special set holds its permission. It asks by opening its settings action with a
 * package: URI for this app. Subclasses change how a grant is judged or how the screen is opened.
 */
package permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A step for one special permission, granted on its own settings screen (opened for this app).
 */
abstract class SpecialPermissionListener extends PermissionListener {
    final String permission;
    final String settingsAction;

    SpecialPermissionListener(PermissionRequest request, String permission, String settingsAction) {
        super(request);
        this.permission = permission;
        this.settingsAction = settingsAction;
    }

    @Override
    Collection<String> permissions() {
        // With the permission absent from the request, the empty list makes the step pass on at
        // once.
        return request.specialPermissions.contains(permission)
                ? Collections.singletonList(permission) : Collections.<String>emptyList();
    }

    @Override
    void ask(Activity activity, List<String> missing) {
        activity.startActivity(new Intent(settingsAction, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
