/*
 * Robolectric tests for reminders: adding one through the day screen's dialog, the alarm this
 * schedules, the all-reminders and per-day lists, the receiver that posts the notification and
 * deletes the row, and DAO counts and deletes. All tests share the DAO from ReminderDatabase's
 * singleton. day opens LanvomexInfo2Activity for a fixed year and month. Dates are stored as
 * year-month-day strings with an unpadded day, as the DAO keys show.
 */
package lanvomex.common.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import hindu.calendar.english.almanac.R;
import java.util.*;
import lanvomex.common.database.*;
import lanvomex.common.notification.ReminderReceiver;
import lanvomex.english.activities.DashboardActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ReminderDao dao = ReminderDatabase.Companion.getInstance(app).reminderDao();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets database loads posted to the main looper reach the views before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private LanvomexInfo2Activity day(int date) {
        return open(LanvomexInfo2Activity.class, new Intent(app, LanvomexInfo2Activity.class)
                .putExtra("selected_year", 2024).putExtra("selected_month", 12).putExtra("selected_date", date));
    }

    private static String texts(View v) {
        // Concatenates every TextView's text depth-first, each followed by "|", so tests can check
        // both presence and order.
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private String dayList(int date) {
        LanvomexInfo2Activity day = day(date);
        day.reminderCountView.performClick();
        // Taps the day's reminder count, builds the RemindersActivity it started, and returns the
        // texts of its container.
        return texts(open(RemindersActivity.class, shadowOf(day).getNextStartedActivity()).findViewById(R.id.container));
    }

    private static void add(LanvomexInfo2Activity day, String title) {
        day.addAlarmButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.reminder_title)).setText(title);
        TimePicker time = dialog.findViewById(R.id.reminder_time);
        // The dialog time is fixed at 7:30, which the alarm assertion rebuilds with
        // GregorianCalendar.
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the insert and the count refresh finish before the caller reads the count view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addStoresReminderSetsAlarmAndRaisesCount() {
        LanvomexInfo2Activity day = day(5);
        assertEquals("0", day.reminderCountView.getText().toString());
        add(day, "Puja");
        assertEquals("1", day.reminderCountView.getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm fires at 7:30 local time on the chosen day.
        assertEquals(new GregorianCalendar(2024, Calendar.DECEMBER, 5, 7, 30).getTimeInMillis(), alarm.getTriggerAtMs());
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fires.getComponent().getClassName());
        // The alarm intent carries the id of the stored row, so the receiver can find and delete
        // it.
        assertEquals(dao.getForDate("2024-12-5").get(0).getId(), fires.getLongExtra("id", -1));
        assertEquals("Puja 2024-12-5", fires.getStringExtra("title") + " " + fires.getStringExtra("date"));
        // A title of only spaces is rejected with a toast and the count stays at 1, so the title
        // is trimmed before the empty check.
        add(day, "  ");
        assertEquals(app.getString(R.string.reminder_empty_title), ShadowToast.getTextOfLatestToast());
        assertEquals("1", day.reminderCountView.getText().toString());
    }

    @Test
    public void listsShowAllRemindersAndTheSelectedDays() {
        dao.insert("Ekadashi fast", "2024-12-5", 1L);
        dao.insert("Diwali puja", "2024-11-1", 2L);
        DashboardActivity dashboard = open(DashboardActivity.class, null);
        shadowOf(dashboard).clickMenuItem(R.id.reminders);
        String all = texts(open(AllRemindersActivity.class, shadowOf(dashboard).getNextStartedActivity()).findViewById(R.id.container));
        assertTrue(all, all.contains("Ekadashi fast|") && all.contains("Diwali puja|"));
        String day = dayList(5);
        assertTrue(day, day.startsWith("Ekadashi fast|") && !day.contains("Diwali"));
        // A day without reminders shows just the no_reminders text.
        assertEquals(app.getString(R.string.no_reminders) + "|", dayList(6));
    }

    @Test
    public void alarmPostsReminderOpeningTodayAndDeletesIt() {
        long id = dao.insert("Puja", "2024-12-5", 1L);
        // A PendingIntent for the day screen with a stale year is created first. The
        // notification's intent checked below still carries today's date.
        PendingIntent.getActivity(app, 444, new Intent(app, LanvomexInfo2Activity.class).putExtra("selected_year", 2000), PendingIntent.FLAG_IMMUTABLE);
        new ReminderReceiver().onReceive(app, new Intent().putExtra("id", id).putExtra("title", "Puja").putExtra("date", "2024-12-5"));
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Reminders Puja", posted.getChannelId() + " " + posted.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        Calendar now = Calendar.getInstance();
        assertEquals(LanvomexInfo2Activity.class.getName(), opens.getComponent().getClassName());
        // Both dates are folded into one number, year times 10000 plus month times 100 plus day;
        // month 3, day 9 adds 309.
        assertEquals(now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH),
                opens.getIntExtra("selected_year", 0) * 10000 + opens.getIntExtra("selected_month", 0) * 100 + opens.getIntExtra("selected_date", 0));
        // The receiver deletes the reminder after posting it.
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void countIsPerDay() {
        assertEquals(0, dao.getReminderCount("2024-12-5"));
        for (int i = 0; i < 3; i++) dao.insert("r" + i, "2024-12-5", i);
        dao.insert("other", "2024-12-6", 9L);
        assertEquals(3, dao.getReminderCount("2024-12-5"));
        // Counts are per date string: rows on other days are not included.
        assertEquals(1, dao.getReminderCount("2024-12-6"));
    }

    @Test
    public void deleteAndMarkShownOfAbsentIdChangeNothing() {
        long id = dao.insert("Puja", "2024-12-5", 1L);
        // Only one row exists, so id + 1 matches nothing. Both calls leave the row equal to a
        // Reminder built from the same values with false as its last field.
        dao.markShown(id + 1);
        dao.deleteById(id + 1);
        assertEquals(List.of(new Reminder(id, "Puja", "2024-12-5", 1L, false)), dao.getAll());
    }
}
