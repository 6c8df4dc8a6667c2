// Stand-in for the ads SDK's logging and toast helper (bl): debug log and toasts through the framework.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class bl {
    public static Toast t;
    public static boolean r = true;

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void c() {
        if (t != null) t.cancel();
    }

    public static void h(Context context, int resId) {
        show(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
    }

    public static void i(Context context, String text) {
        show(Toast.makeText(context, text, Toast.LENGTH_LONG));
    }

    public static void j(Context context, String text) {
        show(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    private static void show(Toast toast) {
        t = toast;
        if (r) toast.show();
    }
}
