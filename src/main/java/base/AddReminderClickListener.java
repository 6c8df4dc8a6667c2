/*
 * Handles the day screen's add button. onClick shows a dialog with a title field and a time
 * picker, and its OK button passes both to add(). add() reads the selected day from the default
 * SharedPreferences, stores the reminder, schedules a wake-up broadcast to ReminderReceiver for
 * that moment, and then has the activity refresh its count. The day must already be stored under
 * selected_year, selected_month and selected_date.
 */
package base;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import hindu.calendar.english.almanac.R;

import java.util.Calendar;

import lanvomex.common.activities.LanvomexInfo2Activity;
import lanvomex.common.database.ReminderDatabase;
import lanvomex.common.notification.ReminderReceiver;

/** The day screen's add button: asks for a title and a time on the selected day, stores the reminder and sets its alarm. */
public class AddReminderClickListener implements View.OnClickListener {
    private final LanvomexInfo2Activity activity;

    public AddReminderClickListener(LanvomexInfo2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final View form = activity.getLayoutInflater().inflate(R.layout.dialog_add_reminder, null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.add_reminder)
                .setView(form)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The title is trimmed, so one made only of spaces counts as empty and add()
                    // refuses it.
                    String title = ((EditText) form.findViewById(R.id.reminder_title)).getText().toString().trim();
                    TimePicker time = form.findViewById(R.id.reminder_time);
                    // getCurrentHour is 0 to 23 whatever the picker's display mode.
                    add(title, time.getCurrentHour(), time.getCurrentMinute());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void add(String title, int hour, int minute) {
        // Nothing is stored or scheduled for an empty title. The dialog has already closed, so the
        // toast is the only feedback.
        if (title.isEmpty()) {
            Toast.makeText(activity, R.string.reminder_empty_title, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int year = prefs.getInt("selected_year", -1);
        int month = prefs.getInt("selected_month", -1);
        int date = prefs.getInt("selected_date", -1);
        // The key is unpadded and uses the 1-based month. The same key goes into the database row
        // and into the broadcast's date extra.
        String dateKey = year + "-" + month + "-" + date;
        Calendar when = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the alarm fires at the start of the chosen
        // minute. month - 1 converts the stored 1-based month for Calendar.
        when.clear();
        when.set(year, month - 1, date, hour, minute);
        // insert returns the row id, which names the reminder in the broadcast and, cast to int,
        // serves as the PendingIntent request code.
        long id = ReminderDatabase.Companion.getInstance(activity).reminderDao().insert(title, dateKey, when.getTimeInMillis());

        Intent intent = new Intent(activity, ReminderReceiver.class)
                .putExtra("id", id)
                .putExtra("title", title)
                .putExtra("date", dateKey);
        // A request code per reminder gives each its own PendingIntent; a shared code would let
        // FLAG_UPDATE_CURRENT overwrite the earlier alarm's extras. FLAG_IMMUTABLE is required
        // here from Android 12.
        PendingIntent alarm = PendingIntent.getBroadcast(activity, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), alarm);
        // Runs after the insert, so the refreshed count includes the new reminder.
        activity.updateReminderCount();
    }
}
