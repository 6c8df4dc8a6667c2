// Stand-in for androidx.fragment.app.FragmentTransaction: a framework android.app.FragmentTransaction.
package androidx.fragment.app;

/**
 * Wraps the framework transaction; the library's FragmentTransaction is abstract.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction t;

    FragmentTransaction(android.app.FragmentTransaction t) {
        this.t = t;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        t.replace(containerViewId, fragment, tag);
        return this;
    }

    public int commit() {
        return t.commit();
    }

    public void commitNow() {
        t.commitNow();
    }
}
