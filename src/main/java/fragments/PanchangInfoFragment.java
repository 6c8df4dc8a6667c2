package fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppConstants;

import database.AppInitializer;

import hindu.calendar.english.almanac.R;

import java.util.Calendar;
import java.util.TimeZone;

import utils.Prefs;

/**
 * One day's panchang: its row of the panchang database, and sunrise and sunset at the stored coordinates.
 */
public class PanchangInfoFragment extends Fragment {
    public double latitude;
    public double longitude;

    public static PanchangInfoFragment newInstance(int date, int month, int year) {
        PanchangInfoFragment fragment = new PanchangInfoFragment();
        fragment.setArguments(dayArguments(date, month, year));
        return fragment;
    }

    /** The day a page shows (month 1-12), as its fragment arguments. */
    static Bundle dayArguments(int date, int month, int year) {
        Bundle args = new Bundle();
        args.putInt("date", date);
        args.putInt("month", month);
        args.putInt("year", year);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.panchang_info_page, container, false);
    }

    /** Renders on every resume, so coordinates stored while the screen was away show. */
    @Override
    public void onResume() {
        super.onResume();
        updateLocation();
        refreshLanvomex();
    }

    /** The stored coordinates, or the app's default place when none are stored. */
    public void updateLocation() {
        String lat = Prefs.getString(getActivity(), "latitude");
        String lng = Prefs.getString(getActivity(), "longitude");
        latitude = lat.isEmpty() ? AppConstants.latitude : Double.parseDouble(lat);
        longitude = lng.isEmpty() ? AppConstants.longitude : Double.parseDouble(lng);
    }

    public void refreshLanvomex() {
        int date = getArguments().getInt("date");
        int month = getArguments().getInt("month");
        int year = getArguments().getInt("year");
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, date);
        ((TextView) getView().findViewById(R.id.panchang_date)).setText(DateFormat.format("EEEE, d MMMM yyyy", day));
        ContentValues row = AppInitializer.readDay(getActivity(), year, month, date);
        String details = getString(R.string.no_data);
        if (row != null) {
            details = getString(R.string.panchang_row, row.getAsString("tithi"), row.getAsString("paksha"),
                    row.getAsString("month"), row.getAsString("samvat"));
            String dinvishesh = row.getAsString("dinvishesh");
            details += dinvishesh == null || dinvishesh.isEmpty() ? "" : "\n" + dinvishesh;
        }
        ((TextView) getView().findViewById(R.id.panchang_details)).setText(details);
        long[] sun = sunTimes(year, month, date, latitude, longitude);
        java.text.DateFormat time = DateFormat.getTimeFormat(getActivity());
        ((TextView) getView().findViewById(R.id.panchang_sun)).setText(getString(R.string.sun_times,
                time.format(sun[0]), time.format(sun[1])));
    }

    /**
     * Sunrise and sunset (epoch millis) of the day (month 1-12) at the place, by the sunrise equation: mean solar
     * noon, the sun's ecliptic longitude and declination, then the hour angle at which its centre is 0.833 degrees
     * below the horizon. Where the sun neither rises nor sets both fall at noon, or twelve hours either side of it.
     */
    public static long[] sunTimes(int year, int month, int date, double latitude, double longitude) {
        Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        noon.clear();
        noon.set(year, month - 1, date, 12, 0);
        // Julian days since J2000.0, moved to the place's mean solar noon.
        double j = noon.getTimeInMillis() / 86400000.0 + 2440587.5 - 2451545.0 + 0.0008 - longitude / 360;
        double m = Math.toRadians(357.5291 + 0.98560028 * j);
        double centre = 1.9148 * Math.sin(m) + 0.02 * Math.sin(2 * m) + 0.0003 * Math.sin(3 * m);
        double lambda = m + Math.toRadians(centre + 282.9372);
        double transit = j + 0.0053 * Math.sin(m) - 0.0069 * Math.sin(2 * lambda);
        double declination = Math.asin(Math.sin(lambda) * Math.sin(Math.toRadians(23.44)));
        double phi = Math.toRadians(latitude);
        double cosHour = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(declination))
                / (Math.cos(phi) * Math.cos(declination));
        double half = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHour)))) / 360;
        long j2000 = 946728000000L; // 2000-01-01 12:00 UTC
        return new long[]{j2000 + Math.round((transit - half) * 86400000), j2000 + Math.round((transit + half) * 86400000)};
    }
}
