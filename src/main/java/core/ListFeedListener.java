/*
 * Handles the result of a Firebase Storage metadata lookup for a list feed. When the remote copy's
 * update time is later than the given local time, it asks the activity to fetch the list again;
 * the cache file appears only in the debug log.
 */
package core;

import java.io.File;
import java.util.Calendar;

import android.util.Log;

import lanvomex.common.activities.ListViewActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;

/**
 * Compares the stored feed's update time with the list's cache file; a newer remote copy is fetched again.
 */
public class ListFeedListener implements OnSuccessListener<StorageMetadata> {
    private final ListViewActivity activity;
    private final Calendar localTime;
    private final File cacheFile;
    private final String feedUrl;

    public ListFeedListener(ListViewActivity activity, Calendar localTime, File cacheFile, String feedUrl) {
        this.activity = activity;
        this.localTime = localTime;
        this.cacheFile = cacheFile;
        this.feedUrl = feedUrl;
    }

    @Override
    public void onSuccess(StorageMetadata metadata) {
        // The comparison is strict, so equal times keep the cached copy: remote 1000 ms against
        // local 1000 ms fetches nothing.
        if (metadata.getUpdatedTimeMillis() > localTime.getTimeInMillis()) {
            Log.d("ListFeedListener", "newer remote copy of " + cacheFile);
            activity.fetchList(feedUrl);
        }
    }
}
