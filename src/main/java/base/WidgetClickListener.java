package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import lanvomex.common.activities.DindarshikaActivity;

/**
 * A tap on the dashboard's date header opens the calendar at today's day page (choice 0).
 */
public class WidgetClickListener implements View.OnClickListener {
    public final Activity activity;

    public WidgetClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DindarshikaActivity.class).putExtra("choice", 0));
    }
}
