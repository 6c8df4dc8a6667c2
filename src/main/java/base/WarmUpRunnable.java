package base;

import android.content.ContentValues;
import android.widget.TextView;

import database.AppInitializer;

import hindu.calendar.english.almanac.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lanvomex.common.activities.LibDashboardActivity;

/**
 * Reads today's row of the panchang database off the UI thread, then fills the dashboard's header on it: the date,
 * month and weekday always, tithi, paksha, month, samvat and dinvishesh when the database has the day.
 */
public class WarmUpRunnable implements Runnable {
    public final LibDashboardActivity activity;

    public WarmUpRunnable(LibDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Calendar today = Calendar.getInstance();
        final ContentValues row = AppInitializer.readDay(activity.getApplicationContext(), today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        activity.runOnUiThread(() -> {
            activity.dateView.setText(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
            activity.monthView.setText(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(today.getTime()));
            activity.dayView.setText(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(today.getTime()));
            if (row != null) {
                ((TextView) activity.dashboardLayout.findViewById(R.id.tithi_view)).setText(row.getAsString("tithi"));
                activity.tithiPakshView.setText(row.getAsString("paksha"));
                activity.tithiMonthView.setText(row.getAsString("month"));
                activity.tithiVarshView.setText(row.getAsString("samvat"));
                activity.dinvisheshLine1.setText(row.getAsString("dinvishesh"));
            }
        });
    }
}
