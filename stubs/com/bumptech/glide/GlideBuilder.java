// Stand-in for Glide's GlideBuilder: holds the options an AppGlideModule sets (only the disk cache).
package com.bumptech.glide;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public final class GlideBuilder {
    private InternalCacheDiskCacheFactory diskCache;

    public GlideBuilder setDiskCache(InternalCacheDiskCacheFactory factory) {
        diskCache = factory;
        return this;
    }

    public InternalCacheDiskCacheFactory getDiskCache() {
        return diskCache;
    }
}
