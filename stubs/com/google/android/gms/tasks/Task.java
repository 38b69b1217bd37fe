// Stand-in for Play services' Task (com.google.android.gms.tasks.Task): the stand-ins' tasks are
// complete when made; listeners are told on the main thread (posted to a main-looper Handler).
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    // addOnCompleteListener(listener)
    public Task<T> b(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    // addOnCompleteListener(activity, listener): dropped once the activity is gone
    public Task<T> c(Activity activity, OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isDestroyed()) {
                listener.onComplete(this);
            }
        });
        return this;
    }

    // isSuccessful
    public boolean o() {
        return exception == null;
    }

    // getResult
    public T l() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }
}
