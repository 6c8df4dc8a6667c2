/*
 * Swaps the body of the panchang screen when a bottom tab is picked. The panchang tab builds a
 * PanchangInfoFragment for the day stored in the default SharedPreferences, and the reminders tab
 * shows a new RemindersFragment. The activity's showFragment does the actual swap.
 */
package base;

import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fragments.PanchangInfoFragment;
import fragments.RemindersFragment;

import hindu.calendar.english.almanac.R;

import lanvomex.common.activities.LanvomexInfo2Activity;

/**
 * The bottom tabs of the panchang screen: the selected day's panchang, or that day's reminders.
 */
public class NavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final LanvomexInfo2Activity activity;

    public NavItemSelectedListener(LanvomexInfo2Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.navigation_panchang) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // The day is re-read on every tap, so the tab follows a day chosen since the screen
            // opened. A missing key gives 0 for that field.
            activity.showFragment(PanchangInfoFragment.newInstance(prefs.getInt("selected_date", 0),
                    prefs.getInt("selected_month", 0), prefs.getInt("selected_year", 0)));
        } else if (item.getItemId() == R.id.navigation_reminders) {
            activity.showFragment(new RemindersFragment());
        }
        // Returning true shows the tapped item as selected, even one matching neither id.
        return true;
    }
}
