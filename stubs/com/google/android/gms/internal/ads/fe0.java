// Stand-in for the ads SDK's interstitial ad type (fe0); its e(Context) asks ConnectivityManager whether a network is connected.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class fe0 {
    public fe0() {
    }

    public static boolean e(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
