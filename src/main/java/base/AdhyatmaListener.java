/*
 * Maps a selection in the adhyatma dialog to one of two feed lists, each opened through
 * DashboardItemListener.openList with its section, title and feed path.
 */
package base;

import android.app.Activity;

import eb.MenuSection;

import hindu.calendar.english.almanac.R;

/**
 * Items of the adhyatma dialog: 1 the adhyatma feed (the dashboard slot's feed), 2 dharma education.
 */
public class AdhyatmaListener implements MenuSection.OnItemSelectedListener {
    public final Activity activity;

    public AdhyatmaListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        // Only id 1 is tested, so any other id, not just 2, opens dharma education.
        if (id == 1) {
            DashboardItemListener.openList(activity, "adhyatma", R.string.adhyatma_details, R.string.adhyatma_url);
        } else {
            DashboardItemListener.openList(activity, "dharmashikshan", R.string.dharma_shikshan,
                    R.string.dharma_shikshan_url);
        }
    }
}
