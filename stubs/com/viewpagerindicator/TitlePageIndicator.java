// Stand-in for com.viewpagerindicator.TitlePageIndicator: a TextView showing the pager's current page title;
// a tap on its left half goes one page back, on its right half one on.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TitlePageIndicator extends TextView {
    public enum IndicatorStyle { None, Triangle, Underline }

    private ViewPager pager;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this::showTitle);
        showTitle(pager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void setFooterIndicatorStyle(IndicatorStyle style) {
        // Underline underlines the title text and Triangle draws nothing, where the library draws
        // a footer triangle or bar.
        int flags = getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
        setPaintFlags(style == IndicatorStyle.Underline ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && pager != null)
            pager.setCurrentItem(pager.getCurrentItem() + (e.getX() < getWidth() / 2f ? -1 : 1));
        return true;
    }

    private void showTitle(int position) {
        FragmentStatePagerAdapter adapter = pager.getAdapter();
        setText(adapter == null || adapter.getCount() == 0 ? null : adapter.getPageTitle(position));
    }
}
