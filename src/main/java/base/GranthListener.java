package base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import eb.MenuSection;

import hindu.calendar.english.almanac.R;

/**
 * Items of the granth dialog: 1 the shop's books page, 2 its ebooks page, in the browser.
 */
public class GranthListener implements MenuSection.OnItemSelectedListener {
    public final Activity activity;

    public GranthListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        String url = activity.getString(id == 1 ? R.string.sanatan_shop_url : R.string.sanatan_shop_ebook_url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
