// Stand-in for the ads SDK's logger: writes debug lines to logcat.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdsLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
