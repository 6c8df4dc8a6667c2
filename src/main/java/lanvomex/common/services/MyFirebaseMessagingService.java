/*
 * Turns incoming push data messages into notifications. The app icon is downloaded synchronously
 * on the thread that delivers the message. The large picture is then fetched by a queued Volley
 * image request. Its success listener receives the content, title, text, a time-based notification
 * ID and the icon bitmap. Its error listener receives the same fields but not the icon.
 */
package lanvomex.common.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import db.NotificationErrorListener;
import db.NotificationImageListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;

import requests.RequestQueues;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String title = null;
        String text = null;
        String imageUrl = null;
        String iconUrl = null;
        String content = null;
        Bitmap bmp = null;
        String TAG = "MyFirebaseMessagingService";
        Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        // Messages with an empty data map are skipped, so nothing is shown for them here.
        if (remoteMessage.getData().size() > 0) {
            // Casting the millisecond clock to int keeps only its low 32 bits, so the ID can be
            // negative; messages arriving in different milliseconds still get different IDs.
            int notificationID = (int) System.currentTimeMillis();
            title = remoteMessage.getData().get("notification_title");
            text = remoteMessage.getData().get("notification_message");
            imageUrl = remoteMessage.getData().get("big_picture_url");
            iconUrl = remoteMessage.getData().get("app_icon_url");
            content = remoteMessage.getData().get("content");
            // A missing app_icon_url makes new URL(null) throw, as does any network failure; the
            // catch swallows it, bmp stays null, and the null is handed to the listener as is.
            try {
                URL url = new URL(iconUrl);
                // The connection is wrapped so that Firebase Performance records the request.
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, which also
                // leaves bmp null.
                bmp = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestQueue q = RequestQueues.of(MyFirebaseMessagingService.this);
            // A maxWidth and maxHeight of 0 make Volley decode at full size; RGB_565 uses 2 bytes
            // per pixel and has no alpha.
            ImageRequest request = new ImageRequest(imageUrl,
                    new NotificationImageListener(MyFirebaseMessagingService.this, MyFirebaseMessagingService.this, content, notificationID, title, text, bmp), 0, 0,
                    ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new NotificationErrorListener(MyFirebaseMessagingService.this, MyFirebaseMessagingService.this, content, notificationID, title, text));
            // The first attempt times out after 5000 ms, and up to 5 retries follow; each retry
            // adds the current timeout times 2.0, so the next timeout is 15000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 2.0F));
            q.add(request);
        }
    }

    @Override
    public final void onNewToken(String token) {
        Log.d("MyFirebaseMessagingService", "Refreshed token");
    }
}
