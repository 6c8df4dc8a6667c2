package lanvomex.common.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide module that replaces the default disk cache with a fixed-size one in a directory named
 * "glide".
 */
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Set disk cache size to 250MB with a specific directory name
        int cacheSize = 250 * 1024 * 1024; // 250MB
        String cacheDirectoryName = "glide"; // Specify a custom cache directory name

        // Configure disk cache size and specify cache directory
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheDirectoryName, cacheSize));
    }

}
