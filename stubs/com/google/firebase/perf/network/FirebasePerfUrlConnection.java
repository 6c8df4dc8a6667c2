// Stand-in for Firebase Performance's URL connection wrapper: performance is not measured, the connection is handed back as given.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
