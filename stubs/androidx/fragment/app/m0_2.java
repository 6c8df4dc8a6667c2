// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter: pages as fragments, shown by ViewPager through fm.
package androidx.fragment.app;

public abstract class m0_2 {
    public final FragmentManager fm;

    public m0_2(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract int getCount();

    public abstract q_2 getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
