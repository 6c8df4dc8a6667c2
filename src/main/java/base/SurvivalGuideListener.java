/*
 * Maps a tapped survival guide item to a feed section. The item id picks the same slot of three
 * parallel arrays (section key, title string, feed url string), and DashboardItemListener.openList
 * opens that list from the stored activity.
 */
package base;

import android.app.Activity;

import eb.MenuSection;

import hindu.calendar.english.almanac.R;

/**
 * Items of the survival guide dialog (ids 1 to 4), each a feed list.
 */
public class SurvivalGuideListener implements MenuSection.OnItemSelectedListener {
    static final String[] SECTIONS = {"aaptkalpurvasidhata", "aaptkalupchar", "aaptkalayurved", "aaptkalmedicinalplant"};
    static final int[] TITLES = {R.string.aaptkal_purvasidhata, R.string.aaptkal_upchar, R.string.aaptkal_ayurved,
            R.string.aaptkal_medicinal_plant};
    static final int[] URLS = {R.string.aaptkal_purvasidhata_url, R.string.aaptkal_upchar_url,
            R.string.aaptkal_ayurved_url, R.string.aaptkal_medicinal_plant_url};

    public final Activity activity;

    public SurvivalGuideListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        // Ids are 1-based, so id 1 takes slot 0; an id outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException.
        DashboardItemListener.openList(activity, SECTIONS[id - 1], TITLES[id - 1], URLS[id - 1]);
    }
}
