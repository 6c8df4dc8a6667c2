// Stand-in for androidx.fragment.app.FragmentTransaction (BackStackRecord): a framework android.app.FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class c_2 {
    private final FragmentTransaction t;

    public c_2(FragmentManager fm) {
        t = fm.fm.beginTransaction();
    }

    /** Replaces the fragment in the container. */
    public c_2 f(int containerViewId, q_2 fragment, String tag) {
        t.replace(containerViewId, fragment, tag);
        return this;
    }

    /** Commits. */
    public int h() {
        return t.commit();
    }

    /** Commits now. */
    public void j() {
        t.commitNow();
    }
}
