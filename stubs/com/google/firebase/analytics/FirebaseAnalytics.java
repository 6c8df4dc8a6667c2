// Stand-in for Firebase Analytics: one instance whose events go through the p2_2 client to logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.p2_2;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final p2_2 a = new p2_2();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.b(new c2_2(a, null, name, params, false));
    }
}
