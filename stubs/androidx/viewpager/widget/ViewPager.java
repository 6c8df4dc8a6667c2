// Stand-in for androidx.viewpager.widget.ViewPager: a FrameLayout showing the adapter's fragment for the current
// page (only that page is built); a horizontal swipe moves one page back or on.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout with no sliding; the library's ViewPager extends ViewGroup and animates between
 * pages.
 */
public class ViewPager extends FrameLayout {
    /**
     * One method here; the library's listener also has onPageScrolled and
     * onPageScrollStateChanged.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private FragmentStatePagerAdapter adapter;
    private int current;
    private float downX, downY;
    // Posted, so several moves in a row build only the last page.
    private final Runnable showCurrent = () -> {
        // A page always comes back as a new getItem fragment; FragmentStatePagerAdapter would
        // restore the state it saved for it.
        if (count() > 0) adapter.fm.beginTransaction().replace(getId(), adapter.getItem(current), null).commit();
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        current = clamp(current);
        show();
    }

    public FragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        item = clamp(item);
        if (item == current) return;
        current = item;
        show();
        for (OnPageChangeListener l : listeners) l.onPageSelected(item);
    }

    public int getCurrentItem() {
        return current;
    }

    /** Only the current page is ever built, so the limit has nothing to change. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            return false;
        }
        float dx = Math.abs(e.getX() - downX);
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(e.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > Math.max(touchSlop, getWidth() / 6)) setCurrentItem(current + (dx < 0 ? 1 : -1));
        }
        return true;
    }

    private void show() {
        removeCallbacks(showCurrent);
        post(showCurrent);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, count() - 1));
    }
}
