package base;

import lanvomex.common.activities.SplashScreen;

/**
 * Waits the splash delay, or until the splash notifies it, then opens the main screen on the UI thread. An interrupt
 * (the splash left early) opens nothing.
 */
public class SplashTimer extends Thread {
    public final SplashScreen splash;

    public SplashTimer(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                wait(splash.delayMillis);
            }
        } catch (InterruptedException e) {
            return;
        }
        splash.runOnUiThread(splash::openMainActivity);
    }
}
