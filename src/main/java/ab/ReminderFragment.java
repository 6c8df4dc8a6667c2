/*
 * Builds a scrolling list of stored reminders. reminders() reads them from the reminder database,
 * and onCreateView turns each one into a two-line row showing its title and its formatted time. An
 * empty result gets a single row with the no-reminders text instead. Since reminders() is
 * protected and is the only source onCreateView uses, a subclass can change which reminders
 * appear.
 */
package ab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hindu.calendar.english.almanac.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import lanvomex.common.database.Reminder;
import lanvomex.common.database.ReminderDatabase;

/** Lists every reminder, one row each with its title and time. */
public class ReminderFragment extends Fragment {

    /**
     * Called once each time the view is built, so the list shows the database as it was then and
     * is not refreshed afterwards.
     */
    protected List<Reminder> reminders() {
        return ReminderDatabase.Companion.getInstance(getActivity()).reminderDao().getAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        List<Reminder> items = reminders();
        // With no reminders, one simple_list_item_1 row carries the empty text, and the loop below
        // adds nothing.
        if (items.isEmpty()) {
            TextView empty = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, rows, false);
            empty.setText(R.string.no_reminders);
            rows.addView(empty);
        }
        // One formatter is built per view and reused for every row. It renders the stored epoch
        // millis in the device's default time zone and locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        for (Reminder reminder : items) {
            // Inflated against rows but not attached, so the layout params suit a LinearLayout;
            // addView below attaches the row.
            View row = inflater.inflate(android.R.layout.simple_list_item_2, rows, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(reminder.getTitle());
            ((TextView) row.findViewById(android.R.id.text2)).setText(format.format(new Date(reminder.getTimeMillis())));
            rows.addView(row);
        }
        // A ScrollView takes a single child, hence the LinearLayout that wraps every row.
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(rows);
        return scroll;
    }
}
