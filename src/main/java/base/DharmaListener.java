/*
 * Maps a selection in the dharma dialog to one of two feed lists, each opened through
 * DashboardItemListener.openList with its section, title and feed path.
 */
package base;

import android.app.Activity;

import eb.MenuSection;

import hindu.calendar.english.almanac.R;

/**
 * Items of the dharma dialog: 1 the rashtradharmarakshan feed (the dashboard slot's feed), 2 hindu rashtra.
 */
public class DharmaListener implements MenuSection.OnItemSelectedListener {
    public final Activity activity;

    public DharmaListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        // Only id 1 is tested, so every other id opens the hindu rashtra feed.
        if (id == 1) {
            DashboardItemListener.openList(activity, "rashtradharmarakshan", R.string.rashtra_dharma_abhiyaan,
                    R.string.rashtra_dharma_url);
        } else {
            DashboardItemListener.openList(activity, "hindurashtra", R.string.hindu_rashtra, R.string.hindu_rashtra_url);
        }
    }
}
