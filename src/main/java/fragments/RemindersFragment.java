/*
 * Gives ReminderFragment the reminders stored for the day saved in the default shared preferences.
 * It builds a date key from them and looks it up through the shared ReminderDatabase's DAO.
 */
package fragments;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import ab.ReminderFragment;

import java.util.List;

import lanvomex.common.database.Reminder;
import lanvomex.common.database.ReminderDatabase;

/** Lists the reminders of the selected day (the selected_year/month/date preferences). */
public class RemindersFragment extends ReminderFragment {

    @Override
    protected List<Reminder> reminders() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The key is unpadded, so month 3 and date 5 end in "-3-5", not "-03-05". When none of the
        // preferences are set, the key is "-1--1--1".
        String dateKey = prefs.getInt("selected_year", -1) + "-" + prefs.getInt("selected_month", -1) + "-" + prefs.getInt("selected_date", -1);
        return ReminderDatabase.Companion.getInstance(getActivity()).reminderDao().getForDate(dateKey);
    }
}
