// Stand-in for androidx.fragment.app.FragmentManager: wraps the framework android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    /** The fragment added with this tag, or null. */
    public q_2 E(String tag) {
        return (q_2) fm.findFragmentByTag(tag);
    }
}
