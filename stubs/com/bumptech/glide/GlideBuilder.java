// Stand-in for Glide's GlideBuilder: holds the options an AppGlideModule sets (only the disk cache).
package com.bumptech.glide;

import u2.DiskCacheFactory;

public final class GlideBuilder {
    private DiskCacheFactory diskCache;

    public GlideBuilder setDiskCache(DiskCacheFactory factory) {
        diskCache = factory;
        return this;
    }

    public DiskCacheFactory getDiskCache() {
        return diskCache;
    }
}
