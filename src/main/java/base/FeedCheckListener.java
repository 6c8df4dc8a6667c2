package base;

import java.util.Calendar;

import lanvomex.common.activities.LibDashboardActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;

/**
 * Compares a remote feed's update time with its local file's: a newer feed gives its dashboard slot the "new" icon,
 * and the grid and the options menu (whose notification icon is the last slot) are redrawn.
 */
public class FeedCheckListener implements OnSuccessListener<StorageMetadata> {
    public final LibDashboardActivity activity;
    public final Calendar localFileTime;
    public final int slot;

    public FeedCheckListener(LibDashboardActivity activity, Calendar localFileTime, int slot) {
        this.activity = activity;
        this.localFileTime = localFileTime;
        this.slot = slot;
    }

    @Override
    public void onSuccess(StorageMetadata metadata) {
        if (metadata.getUpdatedTimeMillis() > localFileTime.getTimeInMillis()) {
            LibDashboardActivity.buttonIcons[slot] = activity.newIcons[slot];
            activity.dashboardAdapter.notifyDataSetChanged();
            activity.invalidateOptionsMenu();
        }
    }
}
