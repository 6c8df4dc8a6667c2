/*
 * Lazily builds one Volley queue on the application context and returns that same queue to every
 * later caller. It is synchronized so that two first calls create only one queue.
 */
package requests;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue.
 */
public final class RequestQueues {
    private static RequestQueue queue;

    private RequestQueues() {
    }

    public static synchronized RequestQueue of(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
