// Stand-in for the Play services Task that Firebase Storage returns: already done when made; listeners run later on the main thread. A null result (no such file) never succeeds.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
        if (result != null) post(() -> listener.onSuccess(result));
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
