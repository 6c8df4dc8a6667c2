package network;

/**
 * Callbacks of a feed request.
 */
public final class Result {
    private Result() {
    }

    public interface SuccessListener {
        void onSuccess(Object response);
    }

    public interface FailureListener {
        void onFailure();
    }
}
