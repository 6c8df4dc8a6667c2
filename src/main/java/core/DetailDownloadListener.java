package core;

import lanvomex.common.activities.ListDetailsDirectActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;

/**
 * Compares the stored feed's update time with the section page's cache (activity.updatedCalendar); a newer remote
 * copy is fetched again.
 */
public class DetailDownloadListener implements OnSuccessListener<StorageMetadata> {
    private final ListDetailsDirectActivity activity;
    private final String feedUrl;

    public DetailDownloadListener(ListDetailsDirectActivity activity, String feedUrl) {
        this.activity = activity;
        this.feedUrl = feedUrl;
    }

    @Override
    public void onSuccess(StorageMetadata metadata) {
        if (metadata.getUpdatedTimeMillis() > activity.updatedCalendar.getTimeInMillis()) {
            activity.fetchFeed(feedUrl);
        }
    }
}
