// Stand-in for the analytics client's event record (c2_2): holds the event's values.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class c2_2 {
    public final String name;
    public final Bundle params;

    public c2_2(p2_2 client, String origin, String name, Bundle params, boolean flag) {
        this.name = name;
        this.params = params;
    }
}
