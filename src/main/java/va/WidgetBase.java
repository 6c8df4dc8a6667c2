/*
 * Fills every placed copy of the widget with the same views on each update. It asks
 * AppInitializer.readDay for today's row, shows the formatted date and the row's tithi, and sets a
 * tap to start the main activity with request_from set to tithiwidget.
 */
package va;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import app.AppConstants;

import database.AppInitializer;

import hindu.calendar.english.almanac.R;

import java.util.Calendar;

/**
 * Home-screen widget of today's date and tithi; a tap opens the main screen, which opens the calendar.
 */
public class WidgetBase extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        Calendar today = Calendar.getInstance();
        // Calendar months run 0-11, so one is added: 5 March is read as month 3.
        ContentValues row = AppInitializer.readDay(context, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_date_tithi);
        views.setTextViewText(R.id.widget_date, DateFormat.format("d MMMM yyyy", today));
        // A null row leaves the tithi text empty rather than failing.
        views.setTextViewText(R.id.widget_tithi, row == null ? "" : row.getAsString("tithi"));
        Intent open = new Intent(context, AppConstants.mainActivityClass).putExtra("request_from", "tithiwidget")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all widgets and
        // refreshes its extras.
        views.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        manager.updateAppWidget(appWidgetIds, views);
    }
}
