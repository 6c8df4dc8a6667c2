// Stand-in for Glide's InternalCacheDiskCacheFactory: a named folder under the app's cache dir with a size limit.
package com.bumptech.glide.load.engine.cache;

import android.content.Context;

import java.io.File;

public final class InternalCacheDiskCacheFactory {
    private final Context context;
    private final String directoryName;
    private final long sizeBytes;

    public InternalCacheDiskCacheFactory(Context context, String directoryName, long sizeBytes) {
        this.context = context;
        this.directoryName = directoryName;
        this.sizeBytes = sizeBytes;
    }

    public File build() {
        File dir = new File(context.getCacheDir(), directoryName);
        dir.mkdirs();
        return dir;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
