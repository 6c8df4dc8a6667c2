// Stand-in for the analytics client's event record (c2_2): holds the event's values.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class c2_2 {
    public final p2_2 client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean flag;

    public c2_2(p2_2 client, String origin, String name, Bundle params, boolean flag) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.flag = flag;
    }
}
