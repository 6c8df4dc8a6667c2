package base;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import lanvomex.common.activities.SplashScreen;

/**
 * A tap on the splash image skips the wait, as a touch on the screen does.
 */
public class SplashClickListener implements View.OnClickListener {
    public final SplashScreen splash;

    public SplashClickListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        splash.onTouch(v, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
