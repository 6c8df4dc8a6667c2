// Stand-in for the analytics client (p2_2): events are not sent anywhere; each is written to logcat and the last one kept.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public final class p2_2 {
    public static c2_2 last;

    public void b(c2_2 event) {
        last = event;
        Log.d("Analytics", event.name + " " + event.params);
    }
}
