/*
 * Shows the almanac details fragment for the date in the launch intent, with a toolbar whose Up
 * arrow acts as back. onCreate places PanchangInfoFragment under the tag "lanvomex_info_fragment"
 * and then either shows a one-time location consent dialog or calls requestLocation.
 * requestLocation either requests location permission with code 99, or saves the last known
 * latitude and longitude as strings in Prefs and refreshes the tagged fragment. A granted
 * permission result calls requestLocation again.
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
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import utils.Toasts;

import core.LastLocationListener;

import util.LocationHelper;
import utils.Prefs;
import utils.ThemeUtils;

import hindu.calendar.english.almanac.R;

import app.AppConstants;
import app.AppContext;

import base.BaseActivity;
import base.PanchangInfoConsentListener;

public class LanvomexInfoActivity extends BaseActivity {
	/**
	 * Used for year, month and date only when the intent has no extras.
	 */
	public static final int defaultValue = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanvomex_info_activity);
		
		//Setup toolbar using Action-bar
		
		Toolbar  mainToolbar = findViewById(R.id.main_toolbar); /* Attaching the layout to the toolbar object */
 		setSupportActionBar(mainToolbar); 
		if(getSupportActionBar()!=null)
		{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
 		ThemeUtils.applyTheme(this);
 		
		// Get intent extras
		Bundle b = getIntent().getExtras();
		String urlOrTitle = b != null ? b.getString("event_key") : null;

		// A key missing from existing extras also reads as 0, because that is Bundle.getInt's
		// default.
		int year = b != null ? b.getInt("selected_year") : defaultValue;
		int month = b != null ? b.getInt("selected_month") : defaultValue;
		int date = b != null ? b.getInt("selected_date") : defaultValue;

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container, PanchangInfoFragment.newInstance(date, month, year), "lanvomex_info_fragment");
		// commitNow applies the replacement before returning, so the tagged fragment is already
		// attached when requestLocation runs below.
		ft.commitNow();


		boolean locConsentShownPref = Prefs.getBoolean(this, AppConstants.locConsentShownKey);
		Log.d("LanvomexInfoActivity","locConsentShownPref is"+locConsentShownPref);

		// The flag is saved right after show() returns, so the dialog appears only once whether or
		// not Allow is pressed. The dialog itself is not cancelable and closes only through
		// PanchangInfoConsentListener.
		if (!locConsentShownPref) {
			Log.d("LanvomexInfoActivity","inside if locConsentShownPref for first time");
			String title = getResources().getString(R.string.locDiaLogTitle);
			String text = getResources().getString(R.string.locDiaLogText);

			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_action_info)
					.setTitle(title)
					.setMessage(text)

					.setCancelable(false)
					.setPositiveButton(R.string.allow,new PanchangInfoConsentListener(this))
					.show();

			Prefs.putBoolean(LanvomexInfoActivity.this, AppConstants.locConsentShownKey, Boolean.valueOf(true));
		}
		else if(locConsentShownPref)
		{
			Log.d("LanvomexInfoActivity","inside else locConsentShownPref for subsequent time");
			// On launches after the first, location is requested directly.
			requestLocation(this);
		}


	}

	/**
	 * Either coarse or fine permission is enough. Without either, both are requested under code
	 * 99; with one, device location must also be enabled before the last location is read.
	 */
	public void requestLocation(final Activity activity)
	{
		Context context = AppContext.getContext();

		if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED
				||
				ContextCompat.checkSelfPermission(context,
						Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)

		{
			Log.d("LanvomexInfoActivity","Location Permission granted already!!");
			final boolean isLocationEnabled = ThemeUtils.isLocationEnabled(context);
			Log.d("LanvomexInfoActivity","inside LanvomexInfoActivity isLocationEnabled?  "+isLocationEnabled);
			if(isLocationEnabled) {
					LocationHelper locationHelper = new LocationHelper();
				locationHelper.getLastLocation(this, new LastLocationListener() {
					@Override
					public void onReceiveLastLocation(Location location) {
						Log.d("LanvomexInfoActivity", "onReceiveLastLocation Location= " + location);
						// A null last location leaves the stored coordinates and the fragment
						// unchanged.
						if(location!=null) {
							double lat = location.getLatitude();
							double longi = location.getLongitude();
							Prefs.putString(context,"latitude",""+lat);
							Prefs.putString(context,"longitude",""+longi);
							Log.d("LanvomexInfoActivity","User Location Latitude="+lat);
							Log.d("LanvomexInfoActivity","User Location Longitude= "+longi);

							PanchangInfoFragment lanvomexFragment = (PanchangInfoFragment) getSupportFragmentManager()
									.findFragmentByTag("lanvomex_info_fragment");
							// Refreshes only a fragment that is still found by its tag and has a
							// view.
							if(lanvomexFragment!=null && lanvomexFragment.getView() != null) {
								lanvomexFragment.updateLocation();
								lanvomexFragment.refreshLanvomex();
							}
						}
					}
				});
			}
			else
			{
				// The message appears only while both stored coordinates still equal
				// AppConstants.defaultCoordinate as text, meaning no real location has been saved
				// yet.
				if(!isLocationEnabled && (""+AppConstants.defaultCoordinate).equalsIgnoreCase(Prefs.getString(context,"latitude"))
						&&  (""+AppConstants.defaultCoordinate).equalsIgnoreCase(Prefs.getString(context,"longitude")))
				{
					Log.d("LanvomexInfoActivity","Please enable your device location");
					Toasts.show(this,"Please enable your device location") ;
				}
			}

		}
		else
		{
			Log.d("LanvomexInfoActivity","Location Permission requesting from user... ");
			Log.d("LanvomexInfoActivity","RequestPermissions dialog shown to user...");
			ActivityCompat.requestPermissions(activity,
					new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
									Manifest.permission.ACCESS_FINE_LOCATION},
					99);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	// Respond to the action bar's Up/Home button
    	if(item.getItemId() == android.R.id.home)
    	{
    		onBackPressed();
    		return true;
    	} 
    	return super.onOptionsItemSelected(item);
    }
	
	@Override 
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 99: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d("LanvomexInfoActivity","Permission Allowed");
					// The first result is the coarse permission, following the request order; a
					// grant calls requestLocation again so the location is read.
					requestLocation(this);

				} else {

					Log.d("LanvomexInfoActivity","Permission Denied");
				}
				return;
			}

		}
	}
}
