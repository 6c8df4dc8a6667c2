package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import hindu.calendar.english.almanac.R;

import java.io.File;

/**
 * Look and small view helpers shared by the screens.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Colours the status bar to match the screen's toolbar. */
    public static void applyTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getColor(R.color.widget_month));
    }

    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Dims a tapped view for a moment; a view that is not on screen is left alone. */
    public static void highlightView(View view) {
        if (view != null) {
            view.setAlpha(0.5f);
            view.animate().alpha(1f).setDuration(300);
        }
    }

    public static void handleClick(View view) {
        highlightView(view);
    }

    /** Folder of the downloaded exit-ad files. */
    public static File getImageDir(Context context) {
        return new File(context.getFilesDir(), "images");
    }

    /**
     * Local file name of a storage path or download URL: the last path segment, with encoded slashes decoded and the
     * query left out, e.g. ".../o/Lanvomex%2FExitAd%2Fexit_ad.png?alt=media" gives "exit_ad.png".
     */
    public static String toFileName(String pathOrUrl) {
        String path = Uri.decode(pathOrUrl);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /** Whether a network connection is up. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows a short hint over the given view. */
    public static void showHint(View view, String hint, Resources resources) {
        Snackbar.make(view, hint, Snackbar.LENGTH_SHORT).show();
    }
}
