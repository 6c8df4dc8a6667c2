// Stand-in for the analytics client (p2_2): events are not sent anywhere; each is written to logcat.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public final class p2_2 {
    public void b(c2_2 event) {
        Log.d("Analytics", event.name + " " + event.params);
    }
}
