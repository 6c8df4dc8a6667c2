// Stand-in for Glide: applies the app's AppGlideModule named in the manifest meta-data once, then hands out request managers.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.module.AppGlideModule;

public final class Glide {
    private static boolean moduleApplied;

    /** A request manager for the activity; the app's module is applied on the first call. */
    public static synchronized RequestManager with(Activity activity) {
        if (!moduleApplied) {
            applyModule(activity.getApplicationContext());
            moduleApplied = true;
        }
        return new RequestManager(activity);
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
}
