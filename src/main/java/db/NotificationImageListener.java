/*
 * Handles a successful Volley load of a push notification's big picture. It keeps the
 * notification's content, id, texts and large icon until the bitmap arrives, then passes
 * everything to NotificationErrorListener.post, the same routine the failure path calls without
 * images.
 */
package db;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Response;

/** The push's big picture loaded: posts the notification with it. */
public class NotificationImageListener implements Response.Listener<Bitmap> {
    private final Context context;
    private final String content;
    private final int id;
    private final String title;
    private final String text;
    private final Bitmap largeIcon;

    public NotificationImageListener(Service service, Context context, String content, int id, String title, String text, Bitmap largeIcon) {
        this.context = context;
        this.content = content;
        this.id = id;
        this.title = title;
        this.text = text;
        this.largeIcon = largeIcon;
    }

    @Override
    public void onResponse(Bitmap picture) {
        NotificationErrorListener.post(context, content, id, title, text, largeIcon, picture);
    }
}
