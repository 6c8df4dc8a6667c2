/*
 * Day-by-day pager screen. onCreate copies the "choice" extra into the shared static
 * AppContext.choice and shows help text, as a dialog on first launch and as a toast afterwards. It
 * then adds a banner view and builds a pager sized from AppConstants.pageTitles for choice 0 or
 * AppConstants.altPageTitles for choice 5. The inner adapter reads the same static choice and this
 * activity's title arrays to build a DayFragment or a PanchangInfoFragment for each position, with
 * tab titles taken from AppConstants.titles. onClick toggles the pager's low-profile system UI
 * flag.
 */
package lanvomex.common.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TitlePageIndicator;

import ads.AdProvider;
import cb.PageTitle;
import fragments.DayFragment;
import fragments.PanchangInfoFragment;
import utils.Prefs;
import utils.StringUtils;
import utils.ThemeUtils;
import app.AppConstants;
import app.AppContext;
import base.BaseActivity;
import base.OkListener;

import hindu.calendar.english.almanac.R;

public class DindarshikaActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Public key that onSaveInstanceState writes into every saved-state bundle, paired with the
     * private value below.
     */
    public static final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";

    private static final String WORKAROUND_FOR_BUG_19917_VALUE =
            "WORKAROUND_FOR_BUG_19917_VALUE";

    public DindarshikaPagerAdapter mAdapter;

    public static LinearLayout adLayout;
    public ViewPager mPager;
    public PageTitle[] pageTitles;
    public PageTitle[] altPageTitles;
    public TitlePageIndicator indicator;

    /**
     * The page count is fixed when the adapter is built, and getPageTitle indexes
     * AppConstants.titles by position, so that array needs at least pageCount entries.
     */
    public final class DindarshikaPagerAdapter extends FragmentStatePagerAdapter {
        public final int pageCount;
        public final String[] titles;

        public DindarshikaPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
            this.titles = AppConstants.titles;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // AppContext.choice is read each time a page is created rather than captured in the
            // constructor. Pages created after the static value changes get the other fragment
            // type.
            if (AppContext.choice == 5) {
                // Choice 5 pages take their day, month and year from altPageTitles at the same
                // position. Every other choice reads pageTitles.
                PageTitle day = altPageTitles[position];
                return PanchangInfoFragment.newInstance(day.day, day.month, day.year);
            }
            PageTitle day = pageTitles[position];
            return DayFragment.newInstance(day.day, day.month, day.year);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dindarshika);

        // getInt returns 0 when "choice" is absent, which selects the DayFragment pages. getExtras
        // itself must be non-null here.
        AppContext.choice = getIntent().getExtras().getInt("choice");

        // On first launch a help dialog is shown once and SHOWCALENDARHELP is stored. Later launches
        // show the same help text as a short toast centred on screen.
        if (!Prefs.getBoolean(this, "SHOWCALENDARHELP")) {
            final String title = getResources().getString(R.string.helpTitle);
            final String text = getResources().getString(R.string.helpText);

            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    this);
            builder.setIcon(R.drawable.ic_action_info);
            builder.setTitle(title);
            builder.setMessage(text);
            builder.setCancelable(false);
            OkListener okListener = new OkListener(this);
            builder.setPositiveButton(R.string.ok, okListener);
            builder.create().show();
            Prefs.putBoolean(this, "SHOWCALENDARHELP", Boolean.TRUE);
        } else {
            Toast toast = Toast.makeText(this, R.string.helpText, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

        // The banner goes into dindarshika_linearlayout. The static adLayout is then reassigned,
        // so it ends up referring to ad_placeholder, not to the layout that holds the banner.
        adLayout = (LinearLayout) findViewById(R.id.dindarshika_linearlayout);
        BaseActivity.loadCount++;
        BaseActivity.viewCount++;
        adLayout.addView(((AdProvider) AppConstants.adProvider).getBannerView());
        adLayout = (LinearLayout) findViewById(R.id.ad_placeholder);

        mPager = (ViewPager) findViewById(R.id.pager);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        int longestSide = height > width ? height : width;
        int halfLongestSide = longestSide / 2;

        pageTitles = AppConstants.pageTitles;
        altPageTitles = AppConstants.altPageTitles;
        // Choice 0 sizes the pager from pageTitles and choice 5 from altPageTitles, matching the
        // arrays that getItem reads for each choice.
        switch (AppContext.choice) {
            case 0:
                mAdapter = new DindarshikaPagerAdapter(getSupportFragmentManager(), pageTitles.length);
                break;
            case 5:
                mAdapter = new DindarshikaPagerAdapter(getSupportFragmentManager(), altPageTitles.length);
                break;
        }


        // Keeps one page on each side of the visible page alive. Pages further away are destroyed
        // and recreated through getItem.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mAdapter);
        indicator = (TitlePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);

        // The indicator starts at StringUtils.getCurrentIndex(). A "pos" extra, when present,
        // overrides that index on both the pager and the indicator so they stay in step.
        indicator.setCurrentItem(StringUtils.getCurrentIndex());
        if (getIntent().getExtras().containsKey("pos")) {
            int currentItem = getIntent().getExtras().getInt("pos");
            mPager.setCurrentItem(currentItem);
            indicator.setCurrentItem(currentItem);
        }
        // The hint to tap for the lanvomex is shown only for choice 0.
        if(AppContext.choice == 0)
            ThemeUtils.showHint(findViewById(R.id.dindarshika_linearlayout), getString(R.string.clickforLanvomex), AppContext.getContext().getResources());
    }

    @Override
    public void onClick(View v) {
        // Tests the low-profile bit with a mask. If it is set, the bars are restored; otherwise
        // they are dimmed. Repeated taps therefore alternate between the two states.
        if ((mPager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Adds the fixed key/value pair before the superclass saves its own state, so the saved
        // bundle always holds at least this entry.
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }
}
