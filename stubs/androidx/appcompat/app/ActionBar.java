// Stand-in for androidx.appcompat.app.ActionBar: wraps the framework android.app.ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the home-as-up arrow. */
    public void n(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Hides the bar's own title. */
    public void o() {
        bar.setDisplayShowTitleEnabled(false);
    }
}
