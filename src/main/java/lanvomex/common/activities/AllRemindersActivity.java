/*
 * Screen that shows a ReminderFragment under a themed toolbar titled with the all-reminders
 * string. onCreate sets the layout, installs the toolbar as the action bar with an up arrow and no
 * built-in title, applies the theme, and then puts a new fragment in the container. The up arrow
 * goes through the same path as the back button.
 */
package lanvomex.common.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import ab.ReminderFragment;

import utils.ThemeUtils;

import hindu.calendar.english.almanac.R;

import base.BaseActivity;

public class AllRemindersActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        Toolbar detailsToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(detailsToolbar);
        // getSupportActionBar can return null, so the two display settings are applied only when
        // an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ThemeUtils.applyTheme(this);

        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.all_reminders);

        ReminderFragment fragment = new ReminderFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container before adding the new one, so only
        // one reminder list is shown at a time.
        ft.replace(R.id.container, fragment, null);
        ft.commit();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow reports android.R.id.home and is handled as a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
