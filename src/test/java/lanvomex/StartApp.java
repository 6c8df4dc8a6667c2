/*
 * Runs the app's real launch path under Robolectric and asserts nothing. The launcher intent is
 * resolved through the package manager, the resolved splash activity is created, and the main
 * looper is pumped until the splash asks to start another activity. Robolectric only records that
 * request, so the captured intent is replayed by hand to create the next screen. The dashboard's
 * decor view is then walked for printing and drawn into a bitmap, so both reflect its state after
 * the final idle.
 */
package lanvomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: boots the app as the launcher does (the manifest's Application, then its MAIN/LAUNCHER activity), lets the
 * splash hand over to the dashboard, prints the dashboard's visible texts and writes target/dashboard.png.
 * Not part of the test run; README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setPackage limits resolution to this app, so resolveActivity returns this app's own
        // launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The class comes from the manifest at run time rather than being named here; asSubclass
        // throws at once if it is not an Activity.
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        Intent next = null;
        // Polls up to 100 times with 100 ms sleeps, about ten seconds. The sleep lets background
        // work finish, and idle runs what it posted to the main thread. If the splash never starts
        // anything, next stays null and the build below throws a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Built from the splash's own intent, so the dashboard sees the same extras it would get
        // on a device.
        Activity dashboard = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Half a second plus an idle gives loads started during creation time to post their
        // results before the view tree is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View root = dashboard.getWindow().getDecorView();
        System.out.println("Dashboard (" + dashboard.getClass().getSimpleName() + ") shows:");
        printTexts(root);
        // getLatestDialog is not tied to this activity, hence the isShowing check before printing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Over it, a dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The size comes from the laid-out decor view, which follows the screen set in @Config; a
        // dialog over it is not part of this drawing.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk in child order. isShown is false when the view or any ancestor is not
     * visible, so a hidden subtree is skipped whole, and empty TextViews print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
