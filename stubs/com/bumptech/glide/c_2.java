// Stand-in for Glide (c_2): applies the app's AppGlideModule named in the manifest meta-data once, then hands out request managers.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import g3.AppGlideModule;

public final class c_2 {
    private static Retriever instance;

    /** The one instance. Glide's static entry returns its request-manager source, so c(activity) can follow. */
    public static synchronized Retriever c(Context context) {
        if (instance == null) {
            applyModule(context.getApplicationContext());
            instance = new Retriever();
        }
        return instance;
    }

    private static void applyModule(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            GlideBuilder builder = new GlideBuilder();
            if (meta != null) {
                for (String key : meta.keySet()) {
                    if ("GlideModule".equals(meta.get(key))) {
                        ((AppGlideModule) Class.forName(key).getDeclaredConstructor().newInstance())
                                .applyOptions(context, builder);
                    }
                }
            }
            if (builder.getDiskCache() != null) builder.getDiskCache().build();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Glide module could not be applied", e);
        }
    }

    /** Hands out a request manager for an activity. */
    public static final class Retriever {
        private Retriever() {
        }

        public h_2 c(Activity activity) {
            return new h_2(activity);
        }
    }
}
