// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter: pages as fragments, shown by ViewPager through fm.
package androidx.fragment.app;

public abstract class FragmentStatePagerAdapter {
    public final FragmentManager fm;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
