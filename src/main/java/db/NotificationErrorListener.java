/*
 * Posts a push notification after its big picture failed to load, and holds the shared post
 * routine that the image listener also calls on success. Both paths build the notification on one
 * high-importance channel, with a tap that opens NotificationsActivity carrying the push content;
 * the notification id ties the notification and its tap intent together.
 */
package db;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hindu.calendar.english.almanac.R;

import lanvomex.common.activities.NotificationsActivity;

/** The push's big picture did not load: posts the notification without it. */
public class NotificationErrorListener implements Response.ErrorListener {
    /**
     * Serves as both the channel id and its user-visible name.
     */
    static final String CHANNEL = "Notifications";
    private final Context context;
    private final String content;
    private final int id;
    private final String title;
    private final String text;

    public NotificationErrorListener(Service service, Context context, String content, int id, String title, String text) {
        this.context = context;
        this.content = content;
        this.id = id;
        this.title = title;
        this.text = text;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both bitmaps are null here, so the large icon is dropped as well as the big picture.
        post(context, content, id, title, text, null, null);
    }

    /** Posts title and text (with the large icon and big picture when given); a tap opens NotificationsActivity with the content. */
    static void post(Context context, String content, int id, String title, String text, Bitmap largeIcon, Bitmap picture) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26); creating a channel whose id
        // already exists does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_HIGH));
        }
        // NEW_TASK is required to start an activity from a non-activity context such as a service;
        // CLEAR_TOP reuses a NotificationsActivity already in the task and closes the screens
        // above it.
        Intent intent = new Intent(context, NotificationsActivity.class)
                .putExtra("content", content)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL);
        builder.mNotification.icon = R.drawable.ic_action_notification;
        builder.setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        }
        // Notifying again with the same id replaces the earlier notification instead of adding
        // one.
        manager.notify(id, builder.build());
    }
}
