/*
 * Routes a tap on a dashboard slot to its screen. It first resets that slot's icon in the shared
 * static buttonIcons array and redraws the grid. Slots 0 to 9 each start an activity, show a
 * dashboard dialog by id, or open videos; any other slot only resets its icon. openList is the
 * shared way to open a feed list, and the dialog listeners use it too.
 */
package base;

import android.app.Activity;
import android.content.Intent;

import hindu.calendar.english.almanac.R;

import java.util.Calendar;

import lanvomex.common.activities.DindarshikaActivity;
import lanvomex.common.activities.LanvomexInfoActivity;
import lanvomex.common.activities.LibDashboardActivity;
import lanvomex.common.activities.ListViewActivity;

import utils.Prefs;

/**
 * Opens what a dashboard grid cell stands for. A cell showing its "new" icon goes back to the default one, since its
 * feed is about to be read.
 */
public class DashboardItemListener {
    public final LibDashboardActivity activity;

    public DashboardItemListener(LibDashboardActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int slot) {
        // The grid is redrawn only when the slot's icon differs from its default, so a tap on a
        // plain cell triggers no refresh.
        if (!LibDashboardActivity.buttonIcons[slot].equals(activity.defaultIcons[slot])) {
            LibDashboardActivity.buttonIcons[slot] = activity.defaultIcons[slot];
            activity.dashboardAdapter.notifyDataSetChanged();
        }
        // Dialog ids are not slot numbers: slot 2 shows dialog 1, slot 5 dialog 4, slot 6 dialog
        // 3, and slots 8 and 9 dialogs 5 and 6.
        switch (slot) {
            case 0:
                activity.startActivity(new Intent(activity, DindarshikaActivity.class).putExtra("choice", 0));
                break;
            case 1:
                // Today's date goes as extras with a 1-based month, since Calendar.MONTH is
                // zero-based.
                Calendar today = Calendar.getInstance();
                activity.startActivity(new Intent(activity, LanvomexInfoActivity.class)
                        .putExtra("selected_date", today.get(Calendar.DAY_OF_MONTH))
                        .putExtra("selected_month", today.get(Calendar.MONTH) + 1)
                        .putExtra("selected_year", today.get(Calendar.YEAR)));
                break;
            case 2:
                activity.showDialog(1);
                break;
            case 3:
                openList(activity, "festivals", R.string.festivals, R.string.festivals_url);
                break;
            case 4:
                openList(activity, "jyotishshastra", R.string.jyotishshastra, R.string.jyotishshastra_url);
                break;
            case 5:
                activity.showDialog(4);
                break;
            case 6:
                activity.showDialog(3);
                break;
            case 7:
                activity.openVideos();
                break;
            case 8:
                activity.showDialog(5);
                break;
            case 9:
                activity.showDialog(6);
                break;
        }
    }

    /** Opens a feed list: the section names its cache file, the url is the stored feed base plus the feed's path. */
    public static void openList(Activity activity, String section, int titleRes, int urlRes) {
        // The url joins the stored base_feed_URL with the feed's relative path from resources. The
        // title resource id travels as its decimal text in title_id.
        activity.startActivity(new Intent(activity, ListViewActivity.class)
                .putExtra("section", section)
                .putExtra("title_id", String.valueOf(titleRes))
                .putExtra("url", Prefs.getString(activity, "base_feed_URL") + activity.getString(urlRes)));
    }
}
