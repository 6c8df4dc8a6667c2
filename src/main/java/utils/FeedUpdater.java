package utils;

import android.content.Context;

import android.util.Log;

import database.AppInitializer;

import java.io.File;

import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;

/**
 * Keeps the downloaded files (the panchang database, the exit screen's text and image) up to date: a file whose
 * storage md5 differs from the one stored at its last download is fetched again.
 */
public class FeedUpdater {
    public static final String TAG = "FeedUpdater";

    /** name is "lanvomex_db" for the database; any other name is an exit-screen file kept in the image folder. */
    public void checkForUpdate(final Context context, final String path, final String name) {
        final String fileName = ThemeUtils.toFileName(path);
        final String md5Key = "md5_" + fileName;
        final StorageReference file = FirebaseStorage.getInstance().getReference().child(path);
        file.getMetadata().addOnSuccessListener(metadata -> {
            final String md5 = metadata.getMd5Hash();
            if (md5.equals(Prefs.getString(context, md5Key))) {
                return;
            }
            File destination = "lanvomex_db".equals(name) ? AppInitializer.databaseFile(context)
                    : new File(ThemeUtils.getImageDir(context), fileName);
            destination.getParentFile().mkdirs();
            Log.d(TAG, "downloading " + path + " to " + destination);
            file.getFile(destination).addOnSuccessListener(f -> Prefs.putString(context, md5Key, md5));
        });
    }
}
