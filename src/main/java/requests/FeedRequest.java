package requests;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

import network.BackoffPolicy;
import network.Result;

/**
 * GETs a JSON array feed; the parsed array goes to the success listener on the main thread, any error to the
 * failure listener.
 */
public class FeedRequest extends JsonArrayRequest {
    /** Set before the request is queued; the queue then uses it. */
    public BackoffPolicy retryPolicy;

    public FeedRequest(String url, Result.SuccessListener success, Result.FailureListener failure) {
        super(url, success::onSuccess, error -> failure.onFailure());
    }

    /** Called by RequestQueue.add, before any attempt. */
    @Override
    public Request<?> setRequestQueue(RequestQueue queue) {
        if (retryPolicy != null) {
            setRetryPolicy(retryPolicy);
        }
        return super.setRequestQueue(queue);
    }
}
