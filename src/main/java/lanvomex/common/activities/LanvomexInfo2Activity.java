/*
 * Shows the almanac details fragment for the date passed in the launch intent, along with bottom
 * navigation, a reminder-count badge and an add-reminder button. onCreate stores the date in
 * Prefs, shows PanchangInfoFragment under the tag "lanvomex_info_fragment", and then takes one of
 * two paths: on the first launch it shows a one-time location consent dialog, and on later
 * launches it calls requestLocation. requestLocation either asks for location permission with
 * request code 99, or reads the last known location, saves it as the "latitude" and "longitude"
 * strings and asks the tagged fragment to refresh. A granted permission result calls
 * requestLocation again. updateReminderCount rebuilds the badge on create and on every resume.
 */
package lanvomex.common.activities;

import fragments.PanchangInfoFragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import utils.Toasts;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import core.LastLocationListener;

import util.LocationHelper;
import utils.Prefs;
import utils.ThemeUtils;

import hindu.calendar.english.almanac.R;

import lanvomex.common.database.ReminderDatabase;

import app.AppConstants;
import app.AppContext;

import base.AddReminderClickListener;
import base.BaseActivity;
import base.NavItemSelectedListener;
import base.PanchangInfo2ConsentListener;
import base.ReminderCountClickListener;

public class LanvomexInfo2Activity extends BaseActivity {
    /**
     * Used for year, month and date only when the intent has no extras at all.
     */
    public static final int defaultValue = 0;
    public BottomNavigationView bottomNav;
    public TextView titleView;
    public TextView reminderCountView;
    public ImageView addAlarmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvomex_info_activity2);
        AppBarLayout appBar=findViewById(R.id.appbar);
        BottomNavigationView navView =findViewById(R.id.nav_view);
        Toolbar  mainToolbar = (Toolbar) findViewById(R.id.main_toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(mainToolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ThemeUtils.applyTheme(this);
        bottomNav = (BottomNavigationView) findViewById(R.id.nav_view);
        titleView = (TextView) findViewById(R.id.title);
        reminderCountView = (TextView) findViewById(R.id.tv_reminderCount);
        Bundle b = getIntent().getExtras();

        bottomNav.setItemIconTintList(null);

        // When extras exist but a key is missing, Bundle.getInt also returns 0, so both cases give
        // 0.
        int year = b != null ? b.getInt("selected_year") : defaultValue;
        int month = b != null ? b.getInt("selected_month") : defaultValue;
        int date = b != null ? b.getInt("selected_date") : defaultValue;
        // Saves the chosen date under key names that updateReminderCount later reads back from the
        // default shared preferences.
        Prefs.putInt(this, "selected_year", year);
        Prefs.putInt(this, "selected_month", month);
        Prefs.putInt(this, "selected_date", date);
        Fragment fragment = PanchangInfoFragment.newInstance(date, month, year);
        // showFragment tags this fragment so that requestLocation's callback can find it again by
        // tag.
        showFragment(fragment);

        bottomNav.setOnNavigationItemSelectedListener(new NavItemSelectedListener(this));

        boolean locConsentShownPref = Prefs.getBoolean(this, AppConstants.locConsentShownKey);
        Log.d("PanchangInfo2Activity", "locConsentShownPref is" + locConsentShownPref);

        // The flag is written right after show(), which returns without waiting, so the consent
        // dialog appears only once even if the user leaves before pressing Allow.
        if (!locConsentShownPref) {
            Log.d("PanchangInfo2Activity", "inside if locConsentShownPref for first time");
            String title = getResources().getString(R.string.locDiaLogTitle);
            String text = getResources().getString(R.string.locDiaLogText);

            // Not cancelable and has only a positive button, so the user can close it only through
            // PanchangInfo2ConsentListener.
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_action_info)
                    .setTitle(title)
                    .setMessage(text)

                    .setCancelable(false)
                    .setPositiveButton(R.string.allow, new PanchangInfo2ConsentListener(this))
                    .show();

            Prefs.putBoolean(LanvomexInfo2Activity.this, AppConstants.locConsentShownKey, Boolean.valueOf(true));
        }
        else if(locConsentShownPref)
        {
            // On launches after the first, location is requested directly without the dialog.
            Log.d("PanchangInfo2Activity","inside else locConsentShownPref for subsequent time");
            requestLocation(this);
        }

        addAlarmButton = (ImageView) findViewById(R.id.add_alram);
        addAlarmButton.setOnClickListener(new AddReminderClickListener(this));


        reminderCountView.setOnClickListener(new ReminderCountClickListener(this));
        // Fills the badge from the date that was just stored above.
        updateReminderCount();
    }

    /**
     * Needs either coarse or fine permission, and then device location being enabled, before it
     * reads a location; otherwise it requests both permissions using code 99.
     */
    public void requestLocation(final Activity activity) {
        Context context = AppContext.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.d("PanchangInfo2Activity", "Location Permission granted already!!");
            final boolean isLocationEnabled = ThemeUtils.isLocationEnabled(context);
            Log.d("PanchangInfo2Activity", "inside LanvomexInfoActivity isLocationEnabled?  " + isLocationEnabled);
            if (isLocationEnabled) {
                LocationHelper locationHelper = new LocationHelper();
                // The listener may be given a null location, in which case nothing is stored or
                // refreshed.
                locationHelper.getLastLocation(this, new LastLocationListener() {
                    @Override
                    public void onReceiveLastLocation(Location location) {
                        Log.d("PanchangInfo2Activity", "onReceiveLastLocation Location= " + location);
                        if (location != null) {
                            double lat = location.getLatitude();
                            double longi = location.getLongitude();
                            // Coordinates are stored as decimal strings, and the check in the else
                            // branch below compares them as strings.
                            Prefs.putString(context, "latitude", "" + lat);
                            Prefs.putString(context, "longitude", "" + longi);
                            Log.d("PanchangInfo2Activity", "User Location Latitude=" + lat);
                            Log.d("PanchangInfo2Activity", "User Location Longitude= " + longi);

                            PanchangInfoFragment lanvomexFragment = (PanchangInfoFragment) getSupportFragmentManager()
                                    .findFragmentByTag("lanvomex_info_fragment");
                            // Skips the refresh when the tagged fragment is not attached or has no
                            // view yet, for example when showFragment's asynchronous commit has
                            // not run.
                            if (lanvomexFragment != null && lanvomexFragment.getView() != null) {
                                lanvomexFragment.updateLocation();
                                lanvomexFragment.refreshLanvomex();
                            }
                        }
                    }
                });
            } // isLocationEnabled
            else {
                // Warns only when both stored coordinates still equal
                // AppConstants.defaultCoordinate as text; once a real location has been saved, a
                // disabled location setting shows no message.
                if (!isLocationEnabled && ("" + AppConstants.defaultCoordinate).equalsIgnoreCase(Prefs.getString(context, "latitude")) && ("" + AppConstants.defaultCoordinate).equalsIgnoreCase(Prefs.getString(context, "longitude"))) {
                    Log.d("PanchangInfo2Activity", "Please enable your device location");
                    Toasts.show(this, "Please enable your device location");
                }
            }
        } else {
            Log.d("PanchangInfo2Activity", "Location Permission requesting from user... ");
            Log.d("PanchangInfo2Activity", "RequestPermissions dialog shown to user...");
            // Code 99 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    99);

        }
    }

    /**
     * commit() runs the replacement later on the main thread, so the tag cannot be looked up right
     * away. Fragments other than PanchangInfoFragment get no tag.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment, fragment instanceof PanchangInfoFragment ? "lanvomex_info_fragment" : null);
        ft.commit();
    }

    /**
     * Example: at a display density of 2.0, 5 dp gives 10 px. The cast drops any fraction, so 1.5
     * px becomes 1.
     */
    static public int dpToPx(Context context, float dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    public void updateReminderCount() {
        // The key is built without zero padding; year 5, month 3, date 7 give "5-3-7". Any key
        // that is absent reads as -1.
        String dateKey = PreferenceManager.getDefaultSharedPreferences(this).getInt("selected_year", -1) + "-" + PreferenceManager.getDefaultSharedPreferences(this).getInt("selected_month", -1) + "-" + PreferenceManager.getDefaultSharedPreferences(this).getInt("selected_date", -1);
        BaseActivity context = LanvomexInfo2Activity.this.currentActivity;
        ReminderDatabase reminderDatabase = ReminderDatabase.Companion.getInstance(context);
        // The DAO call returns its count directly, so the query runs on the calling thread, which
        // here is the UI thread.
        int reminderCount = reminderDatabase.reminderDao().getReminderCount(dateKey);
        // For -1 the badge's visibility and text are left as they were, not hidden.
        if (reminderCount != -1) {
            reminderCountView.setVisibility(View.VISIBLE);


            // Counts above 9 show "9+" with narrower side padding (1 dp instead of 5) to fit the
            // wider text; for example 12 shows "9+" and 4 shows "4".
            if ((reminderCount > 9)) {
                reminderCountView.setText("9+");
                reminderCountView.setPadding(dpToPx(this, 1), 0, dpToPx(this, 1), 0);
            } else {
                reminderCountView.setText(Integer.toString(reminderCount));
                reminderCountView.setPadding(dpToPx(this, 5), 0, dpToPx(this, 5), 0);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // The toolbar's Up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 99:
                // Only the first result is checked, which is the coarse permission because of the
                // order of the request array. On a grant, requestLocation is called again and now
                // passes its permission check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("PanchangInfo2Activity", "Permission Allowed");
                    requestLocation(this);
                } else {
                    Log.d("PanchangInfo2Activity", "Permission Denied");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on each return to this screen, so reminders changed while another screen was in
        // front show up in the badge.
        updateReminderCount();
    }
}
