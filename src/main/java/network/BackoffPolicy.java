package network;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's retry policy with the arguments in the order the screens give them.
 */
public class BackoffPolicy extends DefaultRetryPolicy {
    public BackoffPolicy(float backoffMultiplier, int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
