/*
 * Builds one calendar page from its date, month and year arguments (month 1 to 12). It reads that
 * day's row from the panchang database on the calling thread while the view is created, and it
 * needs the hosting activity to implement View.OnClickListener.
 */
package fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import database.AppInitializer;

import hindu.calendar.english.almanac.R;

import java.util.Calendar;

import lanvomex.common.activities.LanvomexInfo2Activity;

/**
 * One calendar page: the date, weekday, tithi and dinvishesh of a day. A tap on the date opens that day's panchang;
 * a tap elsewhere goes to the activity's click listener.
 */
public class DayFragment extends Fragment {
    public static DayFragment newInstance(int date, int month, int year) {
        DayFragment fragment = new DayFragment();
        fragment.setArguments(PanchangInfoFragment.dayArguments(date, month, year));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.day_page, container, false);
        int date = getArguments().getInt("date");
        int month = getArguments().getInt("month");
        int year = getArguments().getInt("year");
        Calendar day = Calendar.getInstance();
        // Clearing drops the current time of day, so the calendar holds only the date set next.
        day.clear();
        // Calendar months start at 0, so month 3 is set as 2.
        day.set(year, month - 1, date);
        TextView dateView = page.findViewById(R.id.day_date);
        dateView.setText(String.valueOf(date));
        ((TextView) page.findViewById(R.id.day_weekday)).setText(DateFormat.format("EEEE", day));
        // readDay opens and closes the database for each page; a null row shows the no-data text
        // and an empty dinvishesh.
        ContentValues row = AppInitializer.readDay(getActivity(), year, month, date);
        ((TextView) page.findViewById(R.id.day_tithi)).setText(row == null ? getString(R.string.no_data) : row.getAsString("tithi"));
        ((TextView) page.findViewById(R.id.day_dinvishesh)).setText(row == null ? null : row.getAsString("dinvishesh"));
        // Passes the 1-based month on unchanged to the panchang screen.
        dateView.setOnClickListener(v -> startActivity(new Intent(getActivity(), LanvomexInfo2Activity.class)
                .putExtra("EVENT_KEY", "DATE_CLICK").putExtra("selected_date", date)
                .putExtra("selected_month", month).putExtra("selected_year", year)));
        // The cast throws ClassCastException if the activity is not a View.OnClickListener.
        page.setOnClickListener((View.OnClickListener) getActivity());
        return page;
    }
}
