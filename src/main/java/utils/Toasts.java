package utils;

import android.content.Context;
import android.widget.Toast;

/** The app's toasts: the one shown last is kept in current, so that a screen can cancel it. */
public final class Toasts {
    public static Toast current;
    public static boolean enabled = true;

    private Toasts() {
    }

    public static void cancel() {
        if (current != null) current.cancel();
    }

    public static void show(Context context, int resId) {
        show(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
    }

    public static void show(Context context, String text) {
        show(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public static void showLong(Context context, String text) {
        show(Toast.makeText(context, text, Toast.LENGTH_LONG));
    }

    private static void show(Toast toast) {
        current = toast;
        if (enabled) toast.show();
    }
}
