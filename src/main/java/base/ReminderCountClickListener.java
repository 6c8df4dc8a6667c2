/*
 * Opens RemindersActivity when the day screen's reminder count badge is tapped.
 */
package base;

import android.content.Intent;
import android.view.View;

import lanvomex.common.activities.LanvomexInfo2Activity;
import lanvomex.common.activities.RemindersActivity;

/** The day screen's reminder count badge: opens the selected day's reminders. */
public class ReminderCountClickListener implements View.OnClickListener {
    private final LanvomexInfo2Activity activity;

    public ReminderCountClickListener(LanvomexInfo2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras, so nothing about the day travels with it.
        activity.startActivity(new Intent(activity, RemindersActivity.class));
    }
}
