/*
 * Hosts RemindersFragment in the container under a toolbar that shows the reminder title and an Up
 * arrow, which acts as back.
 */
package lanvomex.common.activities;

import fragments.RemindersFragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import utils.ThemeUtils;

import hindu.calendar.english.almanac.R;

import base.BaseActivity;

public class RemindersActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        AppBarLayout appBar=findViewById(R.id.appbar);
        Toolbar mainToolbar = findViewById(R.id.main_toolbar); /* Attaching the layout to the toolbar object */
        setSupportActionBar(mainToolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ThemeUtils.applyTheme(this);

        TextView titleView = (TextView) findViewById(R.id.title);
        // The toolbar's own title is turned off above, so this TextView supplies the visible
        // title.
        titleView.setText(R.string.reminder);

        RemindersFragment reminderFragment = new RemindersFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is placed without a tag, so other code cannot look it up by tag.
        ft.replace(R.id.container, reminderFragment, null);
        // commit() is asynchronous, so the fragment is attached after onCreate returns.
        ft.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if(item.getItemId() == android.R.id.home)
        {
            // Up behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
