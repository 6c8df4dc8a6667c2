// Stand-in for a Firebase Storage task: already done when made; listeners run later on the main thread. A null result (no such file) never succeeds.
package storage;

import android.os.Handler;
import android.os.Looper;

public final class StorageTask<T> {
    private final T result;

    StorageTask(T result) {
        this.result = result;
    }

    public StorageTask<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
        if (result != null) post(() -> listener.onSuccess(result));
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
